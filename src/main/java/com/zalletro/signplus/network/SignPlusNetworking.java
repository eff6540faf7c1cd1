/*
 * Registers the mod's payload types on the server and tracks which players show a sign's back
 * side. Flip requests update a shared map and are broadcast to connected players. A joining player
 * receives the current map, and a disconnect clears that player's entry and tells everyone else.
 * The join handler can also turn away clients that lack the presence channel when the config
 * requires it.
 */
package com.zalletro.signplus.network;

import com.zalletro.signplus.config.SignPlusConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SignBlock;

public final class SignPlusNetworking {
    /**
     * Makes repeat calls to initializeServer return early, so the types and handlers are
     * registered only once.
     */
    private static boolean initialized;
    /**
     * Holds only players who show the back side. A missing key means the front side, so a false
     * value is never stored.
     */
    private static final Map<UUID, Boolean> FLIP_STATES = new HashMap<>();

    private SignPlusNetworking() {
    }

    public static synchronized void initializeServer() {
        if (initialized) {
            return;
        }
        initialized = true;

        PayloadTypeRegistry.clientboundPlay().register(SignPlusPresencePayload.TYPE, SignPlusPresencePayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(SignFlipRequestPayload.TYPE, SignFlipRequestPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(SignFlipStatePayload.TYPE, SignFlipStatePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SignFlipRequestPayload.TYPE,
                (payload, context) -> updateFlipState(context.server(), context.player(), payload.backSide()));

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // A client counts as having the mod when it has declared that it can receive the
            // presence channel.
            if (SignPlusConfig.get().isRequireClientMod()
                    && !ServerPlayNetworking.canSend(handler.getPlayer(), SignPlusPresencePayload.TYPE)) {
                handler.disconnect(Component.literal("This server requires SignPlus 1.0.0."));
                return;
            }
            // Tell the joining client which players currently show the back side
            if (ServerPlayNetworking.canSend(handler.getPlayer(), SignFlipStatePayload.TYPE)) {
                FLIP_STATES.forEach((id, back) ->
                        ServerPlayNetworking.send(handler.getPlayer(), new SignFlipStatePayload(id, back)));
            }
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID id = handler.getPlayer().getUUID();
            if (FLIP_STATES.remove(id) != null) {
                // Other players are told the leaving player is back to the front side. The leaving
                // player is excluded from this message.
                broadcast(server, new SignFlipStatePayload(id, false), id);
            }
        });
    }

    private static void updateFlipState(MinecraftServer server, ServerPlayer player, boolean requested) {
        // A back-side request is honoured only while a sign is in either hand. For example, a
        // request for true made with empty hands resolves to false.
        boolean back = requested && isHoldingSign(player);
        UUID id = player.getUUID();
        // A missing entry reads as false, so a request that changes nothing sends no packet.
        if (FLIP_STATES.getOrDefault(id, false) == back) {
            return;
        }
        if (back) {
            FLIP_STATES.put(id, true);
        } else {
            FLIP_STATES.remove(id);
        }
        // A null excluded id matches no player, so the requester also receives the update.
        broadcast(server, new SignFlipStatePayload(id, back), null);
    }

    private static boolean isHoldingSign(ServerPlayer player) {
        return isSign(player.getMainHandItem()) || isSign(player.getOffhandItem());
    }

    private static boolean isSign(ItemStack stack) {
        return stack.getItem() instanceof BlockItem item && item.getBlock() instanceof SignBlock;
    }

    private static void broadcast(MinecraftServer server, SignFlipStatePayload payload, UUID excluded) {
        for (ServerPlayer target : server.getPlayerList().getPlayers()) {
            if (!target.getUUID().equals(excluded) && ServerPlayNetworking.canSend(target, SignFlipStatePayload.TYPE)) {
                ServerPlayNetworking.send(target, payload);
            }
        }
    }
}
