// Stand-in for Minecraft's TypedEntityData: saved block entity data and the type it belongs to.
package net.minecraft.world.item.component;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public record TypedEntityData<IdType>(IdType type, CompoundTag tag) {
    public static <IdType> TypedEntityData<IdType> of(IdType type, CompoundTag tag) {
        return new TypedEntityData<>(type, tag);
    }

    /** Loads the data into a block entity of the same type; refuses any other. */
    public boolean loadInto(BlockEntity blockEntity, HolderLookup.Provider registries) {
        if (blockEntity.getType() != type) {
            return false;
        }
        blockEntity.loadAdditional(tag, registries);
        return true;
    }
}
