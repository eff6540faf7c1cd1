// Stand-in for Minecraft's BlockEntityRenderState: what a block entity draws; a sign's lines,
// front then back, and the crumbling overlay drawn over it, if any.
package net.minecraft.client.renderer.blockentity.state;

import java.util.List;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;

public record BlockEntityRenderState(List<String> lines, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
}
