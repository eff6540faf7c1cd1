// Stand-in for Minecraft's BlockEntityRenderDispatcher: draws a sign's text and its crumbling
// overlay, if any.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public class BlockEntityRenderDispatcher {
    /** The state to draw, or null for a block entity without a renderer; only signs have one here. */
    public BlockEntityRenderState tryExtractRenderState(BlockEntity blockEntity, float partialTick,
            ModelFeatureRenderer.CrumblingOverlay crumbling, boolean flag) {
        if (!(blockEntity instanceof SignBlockEntity sign)) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        for (boolean front : new boolean[] {true, false}) {
            for (int line = 0; line < 4; line++) {
                lines.add(sign.getText(front).getMessage(line, false).getString());
            }
        }
        return new BlockEntityRenderState(lines, crumbling);
    }

    public void submit(BlockEntityRenderState state, PoseStack poses, SubmitNodeCollector collector,
            CameraRenderState camera) {
        collector.submit("sign_text", state.lines(), poses);
        if (state.breakProgress() != null) {
            collector.submit("crumbling", state.breakProgress().progress(), poses);
        }
    }
}
