package com.zalletro.signplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalletro.signplus.network.SignFlipRequestPayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenderTest {
    private Minecraft game;
    private ItemStack sign;

    @BeforeEach
    void setUp() throws Exception {
        game = TestGame.reset();
        BlockPos pos = new BlockPos(0, 70, 0);
        TestGame.placeSign(Items.OAK_SIGN, pos, "held front", "held back");
        sign = game.getSingleplayerServer().overworld().destroyBlock(pos, ItemStack.EMPTY).get(0);
    }

    private static List<SubmitNodeCollector.Submit> thirdPerson(LivingEntity entity) {
        ArmedEntityRenderState state = new ArmedEntityRenderState();
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, new ItemModelResolver(), 0.0F);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new ItemInHandLayer().submit(new PoseStack(), collector, 15, state);
        return collector.getSubmits();
    }

    private List<SubmitNodeCollector.Submit> firstPerson() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new ItemInHandRenderer().renderHandsWithItems(0.0F, new PoseStack(), collector, game.player, 15);
        return collector.getSubmits();
    }

    private static List<String> kinds(List<SubmitNodeCollector.Submit> submits) {
        return submits.stream().map(SubmitNodeCollector.Submit::kind).toList();
    }

    /** The x axis of the drawn sign model: positive facing front, negative turned round. */
    private static float facing(List<SubmitNodeCollector.Submit> submits) {
        return submits.get(0).pose().transformDirection(new Vector3f(1.0F, 0.0F, 0.0F)).x;
    }

    private static List<SubmitNodeCollector.Submit> lastOfFrames(java.util.function.Supplier<List<SubmitNodeCollector.Submit>> frame)
            throws InterruptedException {
        List<SubmitNodeCollector.Submit> submits = frame.get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            submits = frame.get();
        }
        return submits;
    }

    @Test
    void aHeldSignIsDrawnAsTheSignWithItsTextInBothViews() {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, sign);
        for (List<SubmitNodeCollector.Submit> submits : List.of(thirdPerson(game.player), firstPerson())) {
            assertEquals(List.of("block_model", "sign_text"), kinds(submits));
            assertTrue(submits.get(1).subject().toString().contains("held front"));
            assertTrue(submits.get(1).subject().toString().contains("held back"));
        }
    }

    @Test
    void nonPlayersAndOtherItemsAreDrawnFlat() {
        LivingEntity mob = new LivingEntity(UUID.randomUUID(), new ItemStack[] {sign, ItemStack.EMPTY}) {
        };
        assertEquals(List.of("item"), kinds(thirdPerson(mob)));
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        assertEquals(List.of("item"), kinds(thirdPerson(game.player)));
        assertEquals(List.of("item"), kinds(firstPerson()));
    }

    @Test
    void theLocalFlipTurnsTheSignOverFramesAndBack() throws InterruptedException {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, sign);
        game.tick();
        assertTrue(facing(lastOfFrames(this::firstPerson)) > 0.4F);
        TestGame.press("key.keyboard.r");
        assertTrue(facing(lastOfFrames(this::firstPerson)) < -0.4F);
        TestGame.press("key.keyboard.r");
        assertTrue(facing(lastOfFrames(this::firstPerson)) > 0.4F);
    }

    @Test
    void anotherPlayersReceivedFlipTurnsTheirSign() throws InterruptedException {
        ServerPlayer other = TestGame.join(new ClientPacketListener(true));
        other.setItemInHand(InteractionHand.MAIN_HAND, sign);
        AbstractClientPlayer seen = new AbstractClientPlayer(other.getUUID());
        seen.setItemInHand(InteractionHand.MAIN_HAND, sign);
        assertTrue(facing(lastOfFrames(() -> thirdPerson(seen))) > 0.4F);

        other.connection.handleCustomPayload(new SignFlipRequestPayload(true));
        assertTrue(facing(lastOfFrames(() -> thirdPerson(seen))) < -0.4F);
    }
}
