/*
 * Turns the flip key into a per-tick "show back side" flag for held signs and keeps the server and
 * other players' flip states in sync. Each client tick reads the configured mode, drains key
 * clicks, checks whether either hand holds a sign, and derives backSideRequested from a held key
 * (HOLD) or a latched toggle (TOGGLE). The result is sent to the server only when it changes.
 * Incoming state payloads feed SignFlipAnimation per player. Joining or leaving a server clears
 * all local and remote flip state.
 */
package com.zalletro.signplus.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.network.SignFlipRequestPayload;
import com.zalletro.signplus.network.SignFlipStatePayload;
import com.zalletro.signplus.network.SignPlusPresencePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public final class SignPlusClient implements ClientModInitializer {

    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("signplus", "main"));

    /**
     * Stays null until onInitializeClient registers it; tick and applyConfiguredKey return early
     * while it is null.
     */
    private static KeyMapping flipKey;
    /**
     * Latched back-side choice for TOGGLE mode; cleared on a mode change, when no sign is held,
     * and on join or disconnect.
     */
    private static boolean toggleBackSide;
    /**
     * Effective result of the latest tick, read by other classes through isBackSideRequested.
     */
    private static boolean backSideRequested;
    /**
     * Mode seen on the previous tick; null, set by refreshMode, makes the next tick treat the mode
     * as changed.
     */
    private static SignPlusConfig.FlipMode previousMode;
    /**
     * Last value sent to the server; null means nothing has been sent since the last join or
     * disconnect, so the next tick sends.
     */
    private static Boolean publishedBackSide;
    /**
     * Lets tick reset the animation once, on the tick a sign stops being held, rather than on
     * every tick.
     */
    private static boolean heldSignLastTick;

    @Override
    public void onInitializeClient() {
        flipKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.signplus.flip",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_R,
                CATEGORY
        ));
        // Must run after flipKey is assigned, since applyConfiguredKey does nothing while the
        // mapping is null.
        applyConfiguredKey();
        previousMode = SignPlusConfig.get().getFlipMode();

        ClientTickEvents.END_CLIENT_TICK.register(SignPlusClient::tick);

        ClientPlayNetworking.registerGlobalReceiver(
                SignPlusPresencePayload.TYPE,
                (payload, context) -> { }
        );
        // Remote states are keyed by the sender's player id, so each player's sign flips on its
        // own.
        ClientPlayNetworking.registerGlobalReceiver(
                SignFlipStatePayload.TYPE,
                (payload, context) -> SignFlipAnimation.setRemoteState(payload.playerId(), payload.backSide())
        );

        // Resetting on both join and disconnect keeps one server's flip state from leaking into
        // the next and forces a fresh send.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> resetNetworkState());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> resetNetworkState());
    }

    public static boolean isBackSideRequested() {
        return backSideRequested;
    }

    public static KeyMapping getFlipKey() {
        return flipKey;
    }

    /**
     * If the stored key name cannot be parsed, falls back to the default key and writes that name
     * back to the config without saving it. resetMapping rebuilds the key lookup so the new
     * binding takes effect at once.
     */
    public static void applyConfiguredKey() {
        if (flipKey == null) return;

        InputConstants.Key key;
        try {
            key = InputConstants.getKey(SignPlusConfig.get().getFlipKey());
        } catch (IllegalArgumentException exception) {
            key = InputConstants.getKey(SignPlusConfig.DEFAULT_FLIP_KEY);
            SignPlusConfig.get().setFlipKey(key.getName());
        }
        flipKey.setKey(key);
        KeyMapping.resetMapping();
    }

    /**
     * Clears previousMode so the next tick sees a mode change and drops any latched toggle.
     */
    public static void refreshMode() {
        previousMode = null;
    }

    private static void tick(Minecraft client) {
        if (flipKey == null) return;

        SignPlusConfig config = SignPlusConfig.get();
        SignPlusConfig.FlipMode mode = config.getFlipMode();
        // A mode change clears the toggle latch, so switching HOLD to TOGGLE never starts with the
        // sign already flipped.
        if (mode != previousMode) {
            toggleBackSide = false;
            previousMode = mode;
        }

        // An even number of clicks within one tick cancels out.
        boolean pressed = false;
        while (flipKey.consumeClick()) pressed = !pressed;

        // Either hand counts; for example, a sign in the off hand with a sword in the main hand
        // still allows flipping.
        boolean holding = client.player != null
                && (HeldSignRenderer.isSign(client.player.getMainHandItem())
                || HeldSignRenderer.isSign(client.player.getOffhandItem()));
        // Captured before any update so the sound plays only when the flag actually changes.
        boolean previous = backSideRequested;

        if (!holding) {
            toggleBackSide = false;
            backSideRequested = false;
            if (heldSignLastTick && client.player != null) {
                SignFlipAnimation.reset(client.player);
            }
        } else {
            // In HOLD mode clicks are still drained above but ignored, so presses made in HOLD
            // cannot flip the toggle later.
            if (mode == SignPlusConfig.FlipMode.TOGGLE && pressed) toggleBackSide = !toggleBackSide;
            backSideRequested = mode == SignPlusConfig.FlipMode.HOLD ? flipKey.isDown() : toggleBackSide;
            // The sound only plays while a sign is held, so putting a flipped sign away turns it
            // back silently.
            if (backSideRequested != previous && config.isFlipSoundEnabled()) {
                SignPlusSounds.playFlip();
            }
        }
        heldSignLastTick = holding;
        publishFlipState(holding);

        // Copies a key rebound through the game's own controls into the config, saving only when
        // the stored name differs.
        String current = flipKey.saveString();
        if (!current.equals(config.getFlipKey())) {
            config.setFlipKey(current);
            config.save();
        }
    }

    /**
     * Sends only on change; when the server cannot receive the payload, publishedBackSide is left
     * as it was so the send is retried on every tick.
     */
    private static void publishFlipState(boolean holding) {
        boolean state = holding && backSideRequested;
        if (publishedBackSide != null && publishedBackSide == state) return;
        if (ClientPlayNetworking.canSend(SignFlipRequestPayload.TYPE)) {
            ClientPlayNetworking.send(new SignFlipRequestPayload(state));
            publishedBackSide = state;
        }
    }

    private static void resetNetworkState() {
        publishedBackSide = null;
        toggleBackSide = false;
        backSideRequested = false;
        heldSignLastTick = false;
        SignFlipAnimation.clearRemoteStates();
    }
}
