/*
 * Eases a held sign between front and back for each entity and hand, returning a Y rotation from 0
 * to 180 degrees. The local player's target side comes from SignPlusClient; other players' comes
 * from a UUID map set by setRemoteState. Each call advances that hand's progress by the real time
 * since its last call, so the angle is driven by how often rendering asks for it.
 */
package com.zalletro.signplus.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

final class SignFlipAnimation {
    /**
     * Rate of the exponential approach toward the target side; higher values flip faster.
     */
    private static final double RESPONSE_PER_SECOND = 14.0;
    /**
     * Caps one step's elapsed time, so after a stall the sign moves part of the way instead of
     * jumping.
     */
    private static final double MAX_FRAME_SECONDS = 0.1;
    /**
     * Weak keys let an entity's animation state go once nothing else refers to the entity.
     */
    private static final Map<LivingEntity, EntityAnimation> ANIMATIONS = new WeakHashMap<>();
    /**
     * Only back-facing players are stored; absence means front, which getOrDefault supplies.
     */
    private static final Map<UUID, Boolean> REMOTE_STATES = new HashMap<>();

    private SignFlipAnimation() {
    }

    static float getAngle(LivingEntity entity, HumanoidArm arm) {
        EntityAnimation animation = ANIMATIONS.computeIfAbsent(entity, _entity -> new EntityAnimation());
        int hand = arm == HumanoidArm.RIGHT ? 0 : 1;
        float progress = animation.update(hand, wantsBackSide(entity));
        // Smoothstep eases the start and end: progress 0.5 stays 0.5 (90 degrees), and 0.25
        // becomes 0.15625 (about 28 degrees).
        float smoothProgress = progress * progress * (3.0F - 2.0F * progress);
        return smoothProgress * 180.0F;
    }

    static void setRemoteState(UUID playerId, boolean showingBack) {
        if (showingBack) {
            REMOTE_STATES.put(playerId, Boolean.TRUE);
        } else {
            REMOTE_STATES.remove(playerId);
        }
    }

    static void clearRemoteStates() {
        REMOTE_STATES.clear();
        ANIMATIONS.clear();
    }

    static void reset(LivingEntity entity) {
        ANIMATIONS.remove(entity);
    }

    private static boolean wantsBackSide(LivingEntity entity) {
        Minecraft minecraft = Minecraft.getInstance();
        if (entity == minecraft.player) {
            return SignPlusClient.isBackSideRequested();
        }

        return REMOTE_STATES.getOrDefault(entity.getUUID(), Boolean.FALSE);
    }

    private static final class EntityAnimation {
        private final float[] progress = new float[2];
        private final long[] lastUpdateNanos = new long[2];

        float update(int hand, boolean showingBack) {
            long now = System.nanoTime();
            long previous = lastUpdateNanos[hand];
            lastUpdateNanos[hand] = now;
            // The first call for a hand has no earlier time, so it only records the clock and
            // returns the stored progress.
            if (previous == 0L) {
                return progress[hand];
            }

            double seconds = Math.min((now - previous) / 1_000_000_000.0, MAX_FRAME_SECONDS);
            float target = showingBack ? 1.0F : 0.0F;
            // At 60 frames per second, seconds is about 0.0167 and alpha about 0.208, closing
            // roughly a fifth of the gap each frame. A 1-second stall is clamped to 0.1, giving
            // alpha about 0.753.
            float alpha = (float) (1.0 - Math.exp(-RESPONSE_PER_SECOND * seconds));
            progress[hand] += (target - progress[hand]) * alpha;
            // Snaps to the exact target once within 0.001, so progress settles on 0 or 1 instead
            // of approaching it forever.
            if (Math.abs(target - progress[hand]) < 0.001F) {
                progress[hand] = target;
            }

            return progress[hand];
        }
    }
}
