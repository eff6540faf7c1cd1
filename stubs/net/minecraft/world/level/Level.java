// Stand-in for Minecraft's Level: block states and block entities by position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };

    public BlockState getBlockState(BlockPos pos) {
        // Gives null where no block was set, unlike the game, which gives air.
        return states.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Sets the block and gives it a new block entity where its kind holds one. */
    public void setBlock(BlockPos pos, BlockState state) {
        states.put(pos, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
        if (blockEntity == null) {
            blockEntities.remove(pos);
        } else {
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
    }

    public void removeBlock(BlockPos pos) {
        states.remove(pos);
        blockEntities.remove(pos);
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    /** Tells the clients to redraw a block; this stand-in's client reads the same level objects. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }
}
