/*
 * Saves a sign block entity into an item's BLOCK_ENTITY_DATA component, tagged with the sign's
 * block entity type. The public entry takes a ServerLevel only to get its registry access. The
 * package-level helper takes registries directly.
 */
package com.zalletro.signplus;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public final class VersionSignDataWriter implements SignDataWriter {
    public static final VersionSignDataWriter INSTANCE = new VersionSignDataWriter();

    private VersionSignDataWriter() {
    }

    @Override
    public void write(ItemStack stack, SignBlockEntity sign, ServerLevel level) {
        writeWithRegistries(stack, sign, level.registryAccess());
    }

    /**
     * Any block entity data already on the stack is replaced, not merged. saveWithoutMetadata
     * leaves out the block position and id, so the tag holds the sign's contents rather than where
     * it stood.
     */
    static void writeWithRegistries(ItemStack stack, SignBlockEntity sign, HolderLookup.Provider registries) {
        CompoundTag nbt = sign.saveWithoutMetadata(registries);
        stack.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.of(sign.getType(), nbt));
    }
}
