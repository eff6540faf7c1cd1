// Stand-in for Minecraft's BlockModelRenderState: the block model to draw.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelRenderState {
    BlockState state;

    public void submit(PoseStack poses, SubmitNodeCollector collector, int light, int overlay, int tint) {
        if (state != null) {
            collector.submit("block_model", state, poses);
        }
    }
}
