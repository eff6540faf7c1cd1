/*
 * Adds saved sign data to the drop list of a broken block, but only when the drop policy agrees
 * for these loot parameters. The hook reads the optional block entity from the loot parameters and
 * passes the computed drop list to the sign drop handler.
 */
package com.zalletro.signplus.mixin;

import com.zalletro.signplus.SignDropHandler;
import com.zalletro.signplus.SignDropPolicy;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateDropsMixin {
    /**
     * Runs at RETURN so the drops already exist. The return value is never replaced, so the
     * handler's changes must be made to this same list to reach the caller.
     */
    @Inject(method = "getDrops", at = @At("RETURN"))
    private void signplus$attachSignData(LootParams.Builder context, CallbackInfoReturnable<List<ItemStack>> callback) {
        BlockEntity blockEntity = context.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        if (blockEntity instanceof SignBlockEntity && SignDropPolicy.shouldPreserveData(context)) {
            SignDropHandler.attachSignData(callback.getReturnValue(), blockEntity, context.getLevel());
        }
    }
}
