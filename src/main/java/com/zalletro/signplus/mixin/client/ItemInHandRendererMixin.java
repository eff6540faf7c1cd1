package com.zalletro.signplus.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalletro.signplus.client.HeldSignRenderer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ServerSideTest checks that this mixin's methods are merged into ItemInHandRenderer.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {
    /**
     * Draws a held sign as a real sign in first person; cancelling skips the flat item.
     */
    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void signplus$renderRealSign(
            AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
            float swingProgress, ItemStack stack, float equipProgress, PoseStack poses,
            SubmitNodeCollector submitNodes, int light, CallbackInfo callback) {
        // Other items fall through to the vanilla first-person drawing.
        if (HeldSignRenderer.isSign(stack)) {
            // The main hand is on the main arm, the off hand on the other.
            HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
            // Passing equipProgress and swingProgress on lets the sign follow the equip and swing
            // motion.
            HeldSignRenderer.renderFirstPerson(player, stack, arm, equipProgress, swingProgress, poses, submitNodes, light);
            // Cancelling at HEAD skips the whole vanilla body, so nothing else is drawn for this
            // hand.
            callback.cancel();
        }
    }
}
