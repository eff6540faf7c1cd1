// Stand-in for Minecraft's BlockModelResolver: picks the block model of a block state.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelResolver {
    public BlockModelResolver(ModelManager models) {
    }

    public void update(BlockModelRenderState renderState, BlockState state, BlockDisplayContext context) {
        renderState.state = state;
    }
}
