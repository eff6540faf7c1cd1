// Stand-in for Minecraft's server: one level and the players that joined it.
package net.minecraft.server;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel level;

    public MinecraftServer(long seed) {
        level = new ServerLevel(seed);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return level;
    }

    /** Lets a player in through its client's connection, then runs the join handlers. */
    public ServerGamePacketListenerImpl connect(ServerPlayer player, ClientPacketListener client) {
        ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this, player, client);
        player.connection = connection;
        client.setServerConnection(connection);
        playerList.getPlayers().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, this);
        return connection;
    }
}
