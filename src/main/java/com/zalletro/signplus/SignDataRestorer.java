/*
 * Contract for copying sign data stored on an item back onto the sign block at a position,
 * reporting whether it was applied.
 */
package com.zalletro.signplus;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface SignDataRestorer {
    boolean restore(ServerLevel level, BlockPos pos, Player player, ItemStack stack);
}
