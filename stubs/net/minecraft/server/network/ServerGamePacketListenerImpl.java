// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of one player's
// connection. Payloads cross it written to bytes and read back through their registered codecs.
package net.minecraft.server.network;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements PacketSender {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final ClientPacketListener client;
    private boolean connected = true;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player, ClientPacketListener client) {
        this.server = server;
        this.player = player;
        this.client = client;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ClientPacketListener getClient() {
        return client;
    }

    /** Sends a payload to the client, which drops it when it has no receiver for its type. */
    @Override
    public void sendPacket(CustomPacketPayload payload) {
        CustomPacketPayload received = PayloadTypeRegistry.clientboundPlay().transfer(payload);
        // Delivered at once on the calling thread, unlike the game, which sends through the
        // network connection.
        if (connected && client.canReceive(payload.type())) {
            client.handle(received);
        }
    }

    /** A payload from the client. */
    public void handleCustomPayload(CustomPacketPayload payload) {
        if (connected) {
            ServerPlayNetworking.receive(server, player, PayloadTypeRegistry.serverboundPlay().transfer(payload));
        }
    }

    public void disconnect(Component reason) {
        if (!connected) {
            return;
        }
        connected = false;
        server.getPlayerList().getPlayers().remove(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, server);
        client.onDisconnect(reason);
    }
}
