/*
 * Hooks the start of method_7710 on class_1822. On a server world, saved sign data on the stack is
 * restored into the newly placed sign there, before the rest of that method runs.
 */
package com.zalletro.signplus.mixin;

import com.zalletro.signplus.SignPlacementHandler;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1822;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1822.class)
public abstract class SignItemMixin {
    @Inject(method = "method_7710", at = @At("HEAD"), cancellable = true)
    private void signplus$restoreSignData(final class_2338 position, final class_1937 world, final class_1657 playerEntity,
            final class_1799 stack, final class_2680 state, final CallbackInfoReturnable<Boolean> callback) {
        // Restored signs skip the vanilla placement handling
        if ((Object) world instanceof class_3218 serverWorld && SignPlacementHandler.restore(serverWorld, position, stack)) {
            // Setting a return value cancels the rest of the method and reports true. On a client
            // world, or when restore returns false, the method runs unchanged.
            callback.setReturnValue(true);
        }
    }
}
