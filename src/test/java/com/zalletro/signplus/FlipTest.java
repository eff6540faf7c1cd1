package com.zalletro.signplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.zalletro.signplus.client.SignPlusClient;
import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.network.SignFlipRequestPayload;
import com.zalletro.signplus.network.SignFlipStatePayload;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlipTest {
    private Minecraft game;
    private UUID me;
    private final ClientPacketListener friend = new ClientPacketListener(true);
    private final ClientPacketListener vanilla = new ClientPacketListener(false);
    private ServerPlayer friendPlayer;

    @BeforeEach
    void setUp() throws Exception {
        game = TestGame.reset();
        me = game.player.getUUID();
        friendPlayer = TestGame.join(friend);
        TestGame.join(vanilla);
    }

    private void holdSign() {
        game.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.OAK_SIGN));
        game.tick();
    }

    @Test
    void togglePressesFlipAndEachChangeReachesModdedPlayersOnly() {
        holdSign();
        TestGame.press("key.keyboard.r");
        assertTrue(SignPlusClient.isBackSideRequested());
        assertEquals(List.of(new SignFlipStatePayload(me, true)), friend.getReceived());
        TestGame.press("key.keyboard.r");
        assertFalse(SignPlusClient.isBackSideRequested());
        assertEquals(List.of(new SignFlipStatePayload(me, true), new SignFlipStatePayload(me, false)),
                friend.getReceived());
        assertTrue(vanilla.getReceived().isEmpty());
    }

    @Test
    void holdShowsTheBackOnlyWhileTheKeyIsDown() {
        SignPlusConfig.get().setFlipMode(SignPlusConfig.FlipMode.HOLD);
        holdSign();
        InputConstants.Key r = InputConstants.getKey("key.keyboard.r");
        KeyMapping.set(r, true);
        game.tick();
        game.tick();
        assertTrue(SignPlusClient.isBackSideRequested());
        KeyMapping.set(r, false);
        game.tick();
        assertFalse(SignPlusClient.isBackSideRequested());
        assertEquals(new SignFlipStatePayload(me, false), friend.getReceived().get(1));
    }

    @Test
    void withoutASignNothingFlips() {
        TestGame.press("key.keyboard.r");
        assertFalse(SignPlusClient.isBackSideRequested());
        assertTrue(friend.getReceived().isEmpty());

        friendPlayer.connection.handleCustomPayload(new SignFlipRequestPayload(true));
        assertTrue(friend.getReceived().isEmpty(), "a back request without a sign counts as front");
    }

    @Test
    void storedBackStatesReachLateJoinersAndALeavingPlayerIsResetToFront() {
        friendPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.OAK_HANGING_SIGN));
        friendPlayer.connection.handleCustomPayload(new SignFlipRequestPayload(true));
        ClientPacketListener late = new ClientPacketListener(true);
        TestGame.join(late);
        assertEquals(List.of(new SignFlipStatePayload(friendPlayer.getUUID(), true)), late.getReceived());

        friendPlayer.connection.disconnect(Component.literal("left"));
        assertEquals(new SignFlipStatePayload(friendPlayer.getUUID(), false), late.getReceived().get(1));
        List<?> mine = game.getConnection().getReceived();
        assertEquals(new SignFlipStatePayload(friendPlayer.getUUID(), false), mine.get(mine.size() - 1));
    }

    @Test
    void requireClientModDisconnectsClientsWithoutTheMod() {
        SignPlusConfig.get().setRequireClientMod(true);
        ClientPacketListener withoutMod = new ClientPacketListener(false);
        ServerPlayer kicked = TestGame.join(withoutMod);
        assertEquals("This server requires SignPlus 1.0.0.", withoutMod.getDisconnectReason().getString());
        assertFalse(game.getSingleplayerServer().getPlayerList().getPlayers().contains(kicked));

        ClientPacketListener withMod = new ClientPacketListener(true);
        TestGame.join(withMod);
        assertNull(withMod.getDisconnectReason());
    }

    @Test
    void flipSoundPlaysOnlyWhenTheSideChanges() {
        var played = game.getSoundManager().getPlayed();
        int before = played.size();
        holdSign();
        TestGame.press("key.keyboard.r");
        game.tick();
        assertEquals(before + 1, played.size());
        assertEquals("signplus:flip", played.get(before).sound().location().toString());

        SignPlusConfig.get().setFlipSoundEnabled(false);
        TestGame.press("key.keyboard.r");
        assertEquals(before + 1, played.size());
    }

    @Test
    void aKeyReboundInTheControlsIsWrittenToTheConfig() throws Exception {
        SignPlusClient.getFlipKey().setKey(InputConstants.getKey("key.keyboard.g"));
        KeyMapping.resetMapping();
        game.tick();
        assertEquals("key.keyboard.g", SignPlusConfig.get().getFlipKey());
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("signplus.json"))
                .contains("key.keyboard.g"));
    }
}
