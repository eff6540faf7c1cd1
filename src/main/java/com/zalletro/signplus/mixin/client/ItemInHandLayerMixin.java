/*
 * Swaps the usual held-item draw in third person for the held sign renderer whenever that renderer
 * accepts the item. The head hook stores the entity, stack and arm in a thread-local. The redirect
 * inside the method reads those values, and the return hook clears them, so the redirect only ever
 * sees values from the current call.
 */
package com.zalletro.signplus.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalletro.signplus.client.HeldSignRenderer;
import com.zalletro.signplus.client.SignPlusRenderStateAccess;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
public abstract class ItemInHandLayerMixin {
    /**
     * Kept per thread so that one thread's context never appears during another thread's
     * rendering. It is empty outside submitArmWithItem.
     */
    @Unique private static final ThreadLocal<RenderContext> SIGNPLUS_CONTEXT = new ThreadLocal<>();

    @Inject(method = "submitArmWithItem", at = @At("HEAD"))
    private void signplus$begin(
            ArmedEntityRenderState state, ItemStackRenderState itemState, ItemStack stack,
            HumanoidArm arm, PoseStack poses, SubmitNodeCollector submitNodes,
            int light, CallbackInfo callback) {
        // The entity comes from the render state slot filled during extraction, and it may be
        // null.
        SIGNPLUS_CONTEXT.set(new RenderContext(((SignPlusRenderStateAccess) state).signplus$getEntity(), stack, arm));
    }

    @Inject(method = "submitArmWithItem", at = @At("RETURN"))
    private void signplus$end(
            ArmedEntityRenderState state, ItemStackRenderState itemState, ItemStack stack,
            HumanoidArm arm, PoseStack poses, SubmitNodeCollector submitNodes,
            int light, CallbackInfo callback) {
        // Clearing the value stops a later draw outside this method from reusing this stack and
        // arm.
        SIGNPLUS_CONTEXT.remove();
    }

    @Redirect(
            method = "submitArmWithItem",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"))
    private void signplus$renderRealSign(
            ItemStackRenderState itemState, PoseStack poses, SubmitNodeCollector submitNodes,
            int light, int overlay, int seed) {
        RenderContext context = SIGNPLUS_CONTEXT.get();
        // The normal item submit runs when there is no context, no entity, or the sign renderer
        // returns false. When the renderer returns true, the vanilla submit is skipped, so only
        // one of the two draws happens.
        if (context == null || context.entity() == null
                || !HeldSignRenderer.renderThirdPerson(
                context.entity(), context.stack(), context.arm(), poses, submitNodes, light)) {
            itemState.submit(poses, submitNodes, light, overlay, seed);
        }
    }

    /**
     * Carries the arguments that the redirected submit call does not receive itself.
     */
    @Unique private record RenderContext(LivingEntity entity, ItemStack stack, HumanoidArm arm) {
    }
}
