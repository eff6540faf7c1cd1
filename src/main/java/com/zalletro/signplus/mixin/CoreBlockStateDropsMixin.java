/*
 * Attaches sign data to the drop list whenever the loot parameters carry a sign block entity, with
 * no policy check, by hooking the return of the block state's drop computation.
 */
package com.zalletro.signplus.mixin;

import com.zalletro.signplus.SignDropHandler;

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
public abstract class CoreBlockStateDropsMixin {
    @Inject(method = "getDrops", at = @At("RETURN"))
    private void signplus$attachSignData(
            LootParams.Builder context,
            CallbackInfoReturnable<List<ItemStack>> callback) {
        BlockEntity blockEntity = context.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        // The block entity parameter is optional. When it is absent or is not a sign, the drops
        // come back unchanged.
        if (blockEntity instanceof SignBlockEntity) {
            // The list is passed by reference and never swapped out, so the handler's edits to it
            // are what the caller receives.
            SignDropHandler.attachSignData(
                    callback.getReturnValue(),
                    blockEntity,
                    context.getLevel());
        }
    }
}
