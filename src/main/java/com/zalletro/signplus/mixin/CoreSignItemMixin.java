/*
 * Lets a placed sign take its data from the item stack through the version restorer instead of the
 * usual block entity tag handling. This runs only on the server. When the restorer reports
 * success, the original method is cancelled and returns true; otherwise the original handling runs
 * as normal.
 */
package com.zalletro.signplus.mixin;

import com.zalletro.signplus.VersionSignDataRestorer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SignItem.class)
public abstract class CoreSignItemMixin {
    @Inject(method = "updateCustomBlockEntityTag", at = @At("HEAD"), cancellable = true)
    private void signplus$restoreSignData(
            BlockPos pos,
            Level level,
            Player player,
            ItemStack stack,
            BlockState state,
            CallbackInfoReturnable<Boolean> callback) {
        // Client-side levels fail the ServerLevel test, so on the client the original logic always
        // runs.
        if (level instanceof ServerLevel serverLevel
                && VersionSignDataRestorer.INSTANCE.restore(serverLevel, pos, player, stack)) {
            callback.setReturnValue(true);
        }
    }
}
