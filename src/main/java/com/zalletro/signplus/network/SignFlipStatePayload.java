/*
 * A server-to-client notice that a given player now shows, or no longer shows, the back side of a
 * held sign. The codec writes the player's UUID and then the flag, and reads them back in that
 * same order to build the record.
 */
package com.zalletro.signplus.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SignFlipStatePayload(UUID playerId, boolean backSide) implements CustomPacketPayload {
    public static final Type<SignFlipStatePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("signplus", "flip_state"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SignFlipStatePayload> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, SignFlipStatePayload::playerId,
            ByteBufCodecs.BOOL, SignFlipStatePayload::backSide,
            SignFlipStatePayload::new);

    @Override
    public Type<SignFlipStatePayload> type() { return TYPE; }
}
