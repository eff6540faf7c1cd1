/*
 * A payload with no fields. The server checks whether a client can receive its channel to decide
 * whether that client has the mod. The unit codec writes no bytes and decodes to the shared
 * INSTANCE.
 */
package com.zalletro.signplus.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SignPlusPresencePayload() implements CustomPacketPayload {
    public static final SignPlusPresencePayload INSTANCE = new SignPlusPresencePayload();
    public static final Type<SignPlusPresencePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("signplus", "presence"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SignPlusPresencePayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<SignPlusPresencePayload> type() { return TYPE; }
}
