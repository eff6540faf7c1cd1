/*
 * Copies a broken sign's saved data onto the matching sign item among its loot drops. The sign
 * block entity is passed in with the drop list, and the data is written through the shared
 * version-specific writer. Nothing happens when the block entity is not a sign or when no drop
 * fits.
 */
package com.zalletro.signplus;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HangingSignBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HangingSignBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public final class SignDropHandler {
    private SignDropHandler() {
    }

    /**
     * Drops are changed in place. Only the first compatible stack receives the data, so a second
     * matching sign item in the same list stays plain.
     */
    public static void attachSignData(List<ItemStack> drops, BlockEntity blockEntity, ServerLevel level) {
        if (!(blockEntity instanceof SignBlockEntity sign)) {
            return;
        }

        for (ItemStack drop : drops) {
            if (isCompatibleVanillaSignItem(drop, sign)) {
                VersionSignDataWriter.INSTANCE.write(drop, sign, level);
                return;
            }
        }
    }

    private static boolean isCompatibleVanillaSignItem(ItemStack stack, SignBlockEntity sign) {
        if (stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof SignBlock) {
            boolean hangingSign = sign instanceof HangingSignBlockEntity;
            boolean hangingItem = blockItem.getBlock() instanceof HangingSignBlock;
            // Hanging and standing signs are kept apart, so a hanging sign's data is never put on
            // a standing sign item, nor the reverse.
            return hangingSign == hangingItem;
        }

        return false;
    }
}
