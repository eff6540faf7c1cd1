// Stand-in for Minecraft's ClientPacketListener: one client's end of its connection. A client
// with the mod receives the payload types that the mod registers receivers for; the local client
// hands them to those receivers. Every client keeps what it received.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ClientPacketListener implements PacketSender {
    private final boolean modded;
    private final List<CustomPacketPayload> received = new ArrayList<>();
    private ServerGamePacketListenerImpl server;
    private Component disconnectReason;

    public ClientPacketListener(boolean modded) {
        this.modded = modded;
    }

    public void setServerConnection(ServerGamePacketListenerImpl server) {
        this.server = server;
    }

    public boolean isConnected() {
        return server != null && disconnectReason == null;
    }

    public boolean canReceive(CustomPacketPayload.Type<?> type) {
        return modded && ClientPlayNetworking.hasReceiver(type);
    }

    public void handle(CustomPacketPayload payload) {
        received.add(payload);
        if (Minecraft.getInstance().getConnection() == this) {
            ClientPlayNetworking.receive(Minecraft.getInstance(), payload);
        }
    }

    public List<CustomPacketPayload> getReceived() {
        return received;
    }

    /** Sends a payload to the server. */
    @Override
    public void sendPacket(CustomPacketPayload payload) {
        // Hands the payload straight to the server's handler within this call, where the game
        // sends it over the network.
        server.handleCustomPayload(payload);
    }

    public void onDisconnect(Component reason) {
        if (Minecraft.getInstance().getConnection() == this) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, Minecraft.getInstance());
        }
        disconnectReason = reason;
    }

    public Component getDisconnectReason() {
        return disconnectReason;
    }
}
