// Stand-in for Minecraft's BlockEntityRenderState: what a block entity draws; a sign's lines,
// front then back.
package net.minecraft.client.renderer.blockentity.state;

import java.util.List;

public record BlockEntityRenderState(List<String> lines) {
}
