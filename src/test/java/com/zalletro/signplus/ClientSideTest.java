/*
 * Tests the client flip key, the flip state that the server stores and broadcasts, the drawing of
 * held signs, and the config screen. Before each test the game is reset and a modded and a vanilla
 * client join. A sign is placed and broken so that its drop carries the text "held front" and
 * "held back". Key input goes through TestGame.press or KeyMapping followed by ticks, because
 * SignPlusClient only reacts on a tick. Rendering checks read the submits collected by
 * SubmitNodeCollector, either their kinds or the direction of their pose matrix.
 */
package com.zalletro.signplus;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.zalletro.signplus.client.SignPlusClient;
import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.config.SignPlusConfig.FlipMode;
import com.zalletro.signplus.network.SignFlipRequestPayload;
import com.zalletro.signplus.network.SignFlipStatePayload;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Submit;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The flip key, the flip state on the server and other clients, drawing held signs, the config screen. */
class ClientSideTest {
    private Minecraft game;
    private UUID me;
    /**
     * Stands for a client with SignPlus; its getReceived list records the flip-state payloads sent
     * to it.
     */
    private final ClientPacketListener friend = new ClientPacketListener(true);
    /**
     * Stands for a client without SignPlus; the tests expect it never to receive a flip state.
     */
    private final ClientPacketListener vanilla = new ClientPacketListener(false);
    private ServerPlayer friendPlayer;
    private ItemStack sign;

    @BeforeEach
    void setUp() throws Exception {
        game = TestGame.reset();
        me = game.player.getUUID();
        friendPlayer = TestGame.join(friend);
        TestGame.join(vanilla);
        TestGame.placeSign(Items.OAK_SIGN, BlockPos.ZERO, "held front", "held back");
        // Breaking with an empty tool under the default config keeps the text, so this stack
        // carries block entity data.
        sign = game.getSingleplayerServer().overworld().destroyBlock(BlockPos.ZERO, ItemStack.EMPTY).get(0);
    }

    private void holdSign() {
        game.player.setItemInHand(InteractionHand.OFF_HAND, sign);
        // The tick lets the client register the held sign; without it the flip key would act as if
        // no sign were held.
        game.tick();
    }

    @Test
    void togglePressesFlipAndEachChangeReachesModdedPlayersOnce() {
        holdSign();
        TestGame.press("key.keyboard.r");
        assertTrue(SignPlusClient.isBackSideRequested());
        TestGame.press("key.keyboard.r");
        assertFalse(SignPlusClient.isBackSideRequested());
        // Two presses send exactly two states, true then false, which shows that each change
        // reaches the modded friend once.
        assertEquals(List.of(new SignFlipStatePayload(me, true), new SignFlipStatePayload(me, false)),
                friend.getReceived());
        assertTrue(vanilla.getReceived().isEmpty());
    }

    @Test
    void holdShowsTheBackOnlyWhileTheKeyIsDown() {
        SignPlusConfig.get().setFlipMode(FlipMode.HOLD);
        holdSign();
        InputConstants.Key r = InputConstants.getKey("key.keyboard.r");
        // Only set is called, with no click, because hold mode follows whether the key is down
        // rather than counting clicks.
        KeyMapping.set(r, true);
        game.tick();
        assertTrue(SignPlusClient.isBackSideRequested());
        KeyMapping.set(r, false);
        game.tick();
        assertFalse(SignPlusClient.isBackSideRequested());
    }

    @Test
    void withoutASignNothingFlips() {
        TestGame.press("key.keyboard.r");
        assertFalse(SignPlusClient.isBackSideRequested());
        // A back request from a player holding no sign is treated as front; since front is already
        // the state, nothing is broadcast.
        friendPlayer.connection.handleCustomPayload(new SignFlipRequestPayload(true));
        assertTrue(friend.getReceived().isEmpty(), "a back request without a sign counts as front");
    }

    @Test
    void storedBackStatesReachLateJoinersAndALeavingPlayerIsResetToFront() {
        friendPlayer.setItemInHand(InteractionHand.MAIN_HAND, sign);
        // The stored back state of this player is what the late joiner receives on joining.
        friendPlayer.connection.handleCustomPayload(new SignFlipRequestPayload(true));
        ClientPacketListener late = new ClientPacketListener(true);
        TestGame.join(late);
        friendPlayer.connection.disconnect(Component.literal("left"));
        // The expected order is the stored true sent on join, then false sent when the holder
        // disconnects.
        assertEquals(List.of(new SignFlipStatePayload(friendPlayer.getUUID(), true),
                new SignFlipStatePayload(friendPlayer.getUUID(), false)), late.getReceived());
    }

    @Test
    void requireClientModDisconnectsOnlyClientsWithoutTheMod() {
        SignPlusConfig.get().setRequireClientMod(true);
        ClientPacketListener withoutMod = new ClientPacketListener(false);
        ServerPlayer kicked = TestGame.join(withoutMod);
        // The disconnect reason includes the mod version, and the kicked player is also removed
        // from the server's player list.
        assertEquals("This server requires SignPlus 1.0.0.", withoutMod.getDisconnectReason().getString());
        assertFalse(game.getSingleplayerServer().getPlayerList().getPlayers().contains(kicked));
        ClientPacketListener withMod = new ClientPacketListener(true);
        TestGame.join(withMod);
        assertNull(withMod.getDisconnectReason());
    }

    @Test
    void flipSoundPlaysOnlyWhenTheSideChanges() {
        // The list is held live, so its size after each step counts the sounds played since the
        // start.
        var played = game.getSoundManager().getPlayed();
        int before = played.size();
        holdSign();
        TestGame.press("key.keyboard.r");
        // The extra tick gives room for a second sound; the assertion requires exactly one for the
        // single flip.
        game.tick();
        assertEquals(before + 1, played.size());
        SignPlusConfig.get().setFlipSoundEnabled(false);
        // This press still flips the side, but no sound is expected because sound is disabled.
        TestGame.press("key.keyboard.r");
        assertEquals(before + 1, played.size());
    }

    @Test
    void aKeyReboundInTheControlsIsWrittenToTheConfig() throws Exception {
        SignPlusClient.getFlipKey().setKey(InputConstants.getKey("key.keyboard.g"));
        game.tick();
        // A rebind made through the KeyMapping is saved to the config file on the next tick.
        assertTrue(Files.readString(TestGame.CONFIG).contains("\"key.keyboard.g\""));
    }

    /**
     * Renders the entity's hands in third person with light 15 and a fresh pose stack, and returns
     * what was submitted.
     */
    private static List<Submit> thirdPerson(LivingEntity entity) {
        ArmedEntityRenderState state = new ArmedEntityRenderState();
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, new ItemModelResolver(), 0.0F);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new ItemInHandLayer().submit(new PoseStack(), collector, 15, state);
        return collector.getSubmits();
    }

    /**
     * Renders the local player's first-person hands at partial tick 0.
     */
    private List<Submit> firstPerson() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new ItemInHandRenderer().renderHandsWithItems(0.0F, new PoseStack(), collector, game.player, 15);
        return collector.getSubmits();
    }

    private static List<String> kinds(List<Submit> submits) {
        return submits.stream().map(Submit::kind).toList();
    }

    /** The drawn sign's x axis after half a second of frames: positive facing front, negative turned. */
    private static float facingAfterFrames(Supplier<List<Submit>> frame) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            frame.get();
            Thread.sleep(20);
        }
        // After 30 frames 20 ms apart, about 0.6 s, the turn has had time to settle; the x axis of
        // the first submit's pose is then positive for a front-facing sign and negative once it
        // has turned to the back, and the tests use plus or minus 0.4 as the limits.
        return frame.get().get(0).pose().transformDirection(new Vector3f(1.0F, 0.0F, 0.0F)).x;
    }

    @Test
    void aHeldSignIsDrawnWithItsTextInBothViewsAndOtherwiseFlat() {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, sign);
        for (List<Submit> submits : List.of(thirdPerson(game.player), firstPerson())) {
            // A held sign is submitted as its block model followed by its text, in both views.
            assertEquals(List.of("block_model", "sign_text"), kinds(submits));
            // The text submit lists the four front rows and then the four back rows, with only row
            // 0 filled on each side.
            assertEquals("[held front, , , , held back, , , ]", submits.get(1).subject().toString());
        }
        // A non-player entity holding a sign still gets the flat item, as does a player holding
        // something other than a sign.
        LivingEntity mob = new LivingEntity(UUID.randomUUID(), new ItemStack[] {sign, ItemStack.EMPTY}) {
        };
        assertEquals(List.of("item"), kinds(thirdPerson(mob)));
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        assertEquals(List.of("item"), kinds(firstPerson()));
    }

    @Test
    void flipsTurnTheDrawnSignOverFrames() throws InterruptedException {
        holdSign();
        // After holdSign's tick the sign is moved to the main hand only, so firstPerson draws just
        // that sign and submit 0 belongs to it.
        game.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, sign);
        assertTrue(facingAfterFrames(this::firstPerson) > 0.4F);
        TestGame.press("key.keyboard.r");
        assertTrue(facingAfterFrames(this::firstPerson) < -0.4F);
        TestGame.press("key.keyboard.r");
        assertTrue(facingAfterFrames(this::firstPerson) > 0.4F);

        friendPlayer.setItemInHand(InteractionHand.MAIN_HAND, sign);
        // A client-side player with the friend's UUID is drawn turned once the friend's back
        // request is accepted, because the flip state is keyed by UUID.
        AbstractClientPlayer seen = new AbstractClientPlayer(friendPlayer.getUUID());
        seen.setItemInHand(InteractionHand.MAIN_HAND, sign);
        friendPlayer.connection.handleCustomPayload(new SignFlipRequestPayload(true));
        assertTrue(facingAfterFrames(() -> thirdPerson(seen)) < -0.4F);
    }

    @Test
    @SuppressWarnings("unchecked")
    void theModMenuScreenShowsEnglishAndItsSaveTakesEffect() throws Exception {
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // The screen comes from the modmenu entrypoint's factory, opened with a null parent
        // screen.
        ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
        holdSign();
        TestGame.press("key.keyboard.r");
        screen.saveAll();
        game.tick();
        // Saving the config resets the flip state to front even after a press has shown the back.
        assertFalse(SignPlusClient.isBackSideRequested(), "saving starts the mode anew");

        List<Component> shown = new ArrayList<>(List.of(screen.getTitle(), Component.translatable("key.signplus.flip"),
                Component.translatable("key.category.signplus.main")));
        List<AbstractConfigListEntry<Object>> entries = new ArrayList<>();
        for (ConfigCategory category : screen.getCategories()) {
            shown.add(category.getName());
            category.getEntries().forEach(entry -> entries.add((AbstractConfigListEntry<Object>) entry));
        }
        entries.forEach(entry -> shown.addAll(List.of(entry.getFieldName(), entry.getTooltip(), entry.getValueName())));
        for (Enum<?> value : List.of(FlipMode.HOLD, SignPlusConfig.DropCondition.SILK_TOUCH,
                SignPlusConfig.DropCondition.NEVER)) {
            // Entry 1 is the flip mode and entry 4 the drop condition; setting their values makes
            // the screen show each enum's display name.
            AbstractConfigListEntry<Object> entry = entries.get(value instanceof FlipMode ? 1 : 4);
            entry.setValue(value);
            shown.add(entry.getValueName());
        }
        assertEquals(List.of(2, 6), List.of(screen.getCategories().size(), entries.size()));
        // Any shown text that still looks like a dotted lower-case translation key means a
        // translation is missing.
        shown.forEach(text -> assertFalse(text.getString().matches("[a-z_]+(\\.[a-z_]+)+"), text.getString()));

        entries.get(0).setValue(InputConstants.getKey("key.keyboard.g"));
        entries.get(1).setValue(FlipMode.HOLD);
        entries.get(4).setValue(SignPlusConfig.DropCondition.NEVER);
        // Entries 0, 1, 4 and 5 hold the key, the mode, the drop condition and the chance; a
        // chance of 150 is saved clamped to 100.0.
        entries.get(5).setValue(150.0);
        screen.saveAll();
        var json = JsonParser.parseString(Files.readString(TestGame.CONFIG)).getAsJsonObject();
        assertEquals(List.of("\"key.keyboard.g\"", "\"HOLD\"", "\"NEVER\"", "100.0"), List.of(json.get("flipKey").toString(),
                json.get("flipMode").toString(), json.get("dropCondition").toString(), json.get("preservationChance").toString()));

        holdSign();
        KeyMapping.set(InputConstants.getKey("key.keyboard.g"), true);
        game.tick();
        // The rebound key in hold mode now works straight after saving, with no restart.
        assertTrue(SignPlusClient.isBackSideRequested());
        KeyMapping.set(InputConstants.getKey("key.keyboard.g"), false);
        game.tick();
        assertFalse(SignPlusClient.isBackSideRequested());
    }
}
