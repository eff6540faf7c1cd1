/*
 * Gets and sets a living entity on any implementing type.
 */
package com.zalletro.signplus.client;

import net.minecraft.world.entity.LivingEntity;

public interface SignPlusRenderStateAccess {
    LivingEntity signplus$getEntity();

    void signplus$setEntity(LivingEntity entity);
}
