/*
 * Contract for copying a sign block entity's saved data onto an item stack.
 */
package com.zalletro.signplus;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public interface SignDataWriter {
    void write(ItemStack stack, SignBlockEntity sign, ServerLevel level);
}
