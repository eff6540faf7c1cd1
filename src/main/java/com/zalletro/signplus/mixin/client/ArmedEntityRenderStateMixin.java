/*
 * Gives every armed entity render state a slot for the living entity it was extracted from. Later
 * render code, such as the held-item layer, can then reach that entity through the access
 * interface.
 */
package com.zalletro.signplus.mixin.client;

import com.zalletro.signplus.client.SignPlusRenderStateAccess;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ArmedEntityRenderState.class)
public abstract class ArmedEntityRenderStateMixin implements SignPlusRenderStateAccess {
    /**
     * Filled at the end of each extraction call. It stays null on any state that method never
     * filled.
     */
    @Unique private LivingEntity signplus$entity;

    /**
     * Static because the target method is static. The state argument is cast to the mixed-in
     * interface so the entity can be stored on it.
     */
    @Inject(method = "extractArmedEntityRenderState", at = @At("TAIL"))
    private static void signplus$captureEntity(
            LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver resolver,
            float tickDelta, CallbackInfo callback) {
        ((SignPlusRenderStateAccess) state).signplus$setEntity(entity);
    }

    @Override
    public LivingEntity signplus$getEntity() { return signplus$entity; }

    @Override
    public void signplus$setEntity(LivingEntity entity) { signplus$entity = entity; }
}
