// Stand-in for Minecraft's client and the game's start: runs the mods' main and client
// entrypoints, then joins its integrated server as the local player. Holds the client level, the
// sound manager and the renderers, and fires the end of each client tick.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Minecraft {
    private static Minecraft instance;

    public AbstractClientPlayer player;
    public ClientLevel level = new ClientLevel();
    private final MinecraftServer server;
    private final List<Object> entrypoints = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private ClientPacketListener connection;

    private Minecraft(long seed) {
        server = new MinecraftServer(seed);
    }

    public static Minecraft start(long seed) {
        instance = new Minecraft(seed);
        FabricLoader loader = FabricLoader.getInstance();
        for (ModInitializer entrypoint : loader.getEntrypoints("main", ModInitializer.class)) {
            entrypoint.onInitialize();
            instance.entrypoints.add(entrypoint);
        }
        for (ClientModInitializer entrypoint : loader.getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
            instance.entrypoints.add(entrypoint);
        }
        instance.joinServer();
        return instance;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    private void joinServer() {
        UUID id = UUID.randomUUID();
        ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
        player = new AbstractClientPlayer(id, hands);
        connection = new ClientPacketListener(true);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, this);
        server.connect(new ServerPlayer(id, hands), connection);
    }

    /** The entrypoints the start ran, in order. */
    public List<Object> getEntrypoints() {
        return entrypoints;
    }

    /**
     * Fires only Fabric's end-of-tick event; in the game a full client tick runs first, with
     * START_CLIENT_TICK fired before it.
     */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public ClientPacketListener getConnection() {
        return connection != null && connection.isConnected() ? connection : null;
    }

    /**
     * Always the server made at start here, while Minecraft gives null when not playing
     * singleplayer.
     */
    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /**
     * Always the local player in this stub, while Minecraft's camera entity can be set to another
     * entity, as when spectating one.
     */
    public Entity getCameraEntity() {
        return player;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }
}
