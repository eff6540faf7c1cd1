/*
 * Holds the flip sound event and plays it as a UI sound for the local player only.
 */
package com.zalletro.signplus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

final class SignPlusSounds {
    private static final SoundEvent FLIP = SoundEvent.createVariableRangeEvent(
            Identifier.fromNamespaceAndPath("signplus", "flip")
    );

    private SignPlusSounds() {
    }

    /**
     * Called by SignPlusClient only when the back-side flag changes while a sign is held.
     */
    static void playFlip() {
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(FLIP, 1.0F, 0.75F)
        );
    }
}
