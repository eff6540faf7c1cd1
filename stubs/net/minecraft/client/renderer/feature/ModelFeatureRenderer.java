// Stand-in for Minecraft's ModelFeatureRenderer: its crumbling overlay.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress, PoseStack.Pose cameraPose) {
    }
}
