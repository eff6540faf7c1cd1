// Stand-in for Minecraft's BlockEntity: a block's saved state, written to and read from a tag.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockState state;
    private Level level;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.state = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockState getBlockState() {
        return state;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** Marks the block entity for saving with its level; this stand-in keeps levels in memory only. */
    public void setChanged() {
    }

    /** The saved state without the position and type. */
    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    protected abstract void saveAdditional(CompoundTag tag, HolderLookup.Provider registries);

    public abstract void loadAdditional(CompoundTag tag, HolderLookup.Provider registries);
}
