/*
 * Adjusts the player model after its own angle setup finishes. Each hand holding a sign gets its
 * arm raised and slightly turned, and the sleeves then copy both arm poses. The entity's main arm
 * maps to the main hand, and its opposite maps to the off hand.
 */
package com.zalletro.signplus.mixin.client;

import com.zalletro.signplus.client.HeldSignRenderer;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_591.class)
public abstract class PlayerEntityModelMixin {
    @Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V", at = @At("TAIL"))
    private void signplus$poseSignArms(final class_1309 livingEntity, final float limbAngle, final float limbDistance,
            final float animationProgress, final float headYaw, final float headPitch, final CallbackInfo callback) {
        final boolean mainHeld = HeldSignRenderer.isSign(livingEntity.method_6047());
        final boolean offHeld = HeldSignRenderer.isSign(livingEntity.method_6079());
        if (!mainHeld && !offHeld) {
            return;
        }

        final class_591<?> model = (class_591<?>) (Object) this;
        if (mainHeld) {
            poseArm(model, livingEntity.method_6068(), mainHeld && offHeld);
        }
        if (offHeld) {
            poseArm(model, livingEntity.method_6068().method_5928(), mainHeld && offHeld);
        }
        // Keep the sleeves aligned with the reposed arms
        model.field_3486.method_17138(model.field_3401);
        model.field_3484.method_17138(model.field_27433);
    }

    private static void poseArm(final class_591<?> model, final class_1306 arm, final boolean twoSigns) {
        final class_630 part = arm == class_1306.field_6183 ? model.field_3401 : model.field_27433;
        final float side = arm == class_1306.field_6183 ? 1.0F : -1.0F;
        part.field_3654 = -1.25F;
        // The turn is wider when both hands hold signs. For the arm equal to field_6183, side is
        // 1, giving a yaw of -0.22 with two signs or -0.12 with one, and a roll of -0.05. The
        // other arm gets the same values with the sign flipped.
        part.field_3675 = -side * (twoSigns ? 0.22F : 0.12F);
        part.field_3674 = -side * 0.05F;
    }
}
