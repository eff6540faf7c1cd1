/*
 * Holds one game for all test classes, started when this class first loads, and puts it back to a
 * fresh state before each test. reset disconnects every player except the local one and empties
 * both of its hands. It then throws away the cached config and its file, re-applies the default
 * flip key, drains leftover clicks and ticks once. The remaining helpers press a key, join a
 * client, place a sign with text on row 0 of each side, and read that row back.
 */
package com.zalletro.signplus;

import com.mojang.blaze3d.platform.InputConstants;
import com.zalletro.signplus.client.SignPlusClient;
import com.zalletro.signplus.config.SignPlusConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.block.entity.SignBlockEntity;

/** The game, started once for all tests as the agent loads it, and put back to a fresh state. */
final class TestGame {
    /**
     * Started once in static initialisation and shared by every test class.
     */
    static final Minecraft GAME = Minecraft.start(0L);
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("signplus.json");

    private TestGame() {
    }

    /** Only the local player on the server, with empty hands; defaults from a new config file. */
    static Minecraft reset() throws Exception {
        // The loop runs over a copy, because disconnecting a player removes it from the live
        // player list.
        for (ServerPlayer player : List.copyOf(GAME.getSingleplayerServer().getPlayerList().getPlayers())) {
            if (!player.getUUID().equals(GAME.player.getUUID())) {
                player.connection.disconnect(Component.literal("test over"));
            }
        }
        GAME.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        GAME.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // The config is rebuilt before the key is applied, so the flip key comes from the new
        // defaults and not from an earlier test's rebind.
        reloadConfig(true);
        SignPlusClient.applyConfiguredKey();
        while (SignPlusClient.getFlipKey().consumeClick()) {
            // Drops clicks an earlier test left.
        }
        // The tick lets the client settle on the reset state before the test starts.
        GAME.tick();
        return GAME;
    }

    static SignPlusConfig reloadConfig(boolean deleteFile) throws Exception {
        var field = SignPlusConfig.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Clearing the static instance field forces the next get to read the file again; when the
        // file is deleted as well, the defaults are written anew.
        field.set(null, null);
        if (deleteFile) {
            Files.deleteIfExists(CONFIG);
        }
        return SignPlusConfig.get();
    }

    static void press(String keyName) {
        InputConstants.Key key = InputConstants.getKey(keyName);
        KeyMapping.set(key, true);
        // The click registers a press for toggle mode, and the tick while the key is down serves
        // hold mode; the second tick then processes the release.
        KeyMapping.click(key);
        GAME.tick();
        KeyMapping.set(key, false);
        GAME.tick();
    }

    static ServerPlayer join(ClientPacketListener client) {
        ServerPlayer player = new ServerPlayer(UUID.randomUUID());
        GAME.getSingleplayerServer().connect(player, client);
        return player;
    }

    /** Places a sign of the item's kind reading front on its front and back on its back. */
    static SignBlockEntity placeSign(Item item, BlockPos pos, String front, String back) {
        var level = GAME.getSingleplayerServer().overworld();
        ((SignItem) item).place(level, pos, null, new ItemStack(item));
        SignBlockEntity sign = (SignBlockEntity) level.getBlockEntity(pos);
        // Only row 0 of each side is written; the other rows keep what the newly placed sign had.
        sign.setText(sign.getText(true).setMessage(0, Component.literal(front)), true);
        sign.setText(sign.getText(false).setMessage(0, Component.literal(back)), false);
        return sign;
    }

    /**
     * Reads row 0 only, matching what placeSign writes.
     */
    static String text(SignBlockEntity sign, boolean front) {
        return sign.getText(front).getMessage(0, false).getString();
    }
}
