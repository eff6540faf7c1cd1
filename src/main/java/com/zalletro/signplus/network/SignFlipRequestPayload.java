/*
 * A client-to-server request with a single flag: whether the sender wants to show the back side of
 * the sign it holds. The codec writes and reads just that boolean under the signplus:flip_request
 * type.
 */
package com.zalletro.signplus.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SignFlipRequestPayload(boolean backSide) implements CustomPacketPayload {
    public static final Type<SignFlipRequestPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("signplus", "flip_request"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SignFlipRequestPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SignFlipRequestPayload::backSide, SignFlipRequestPayload::new);

    @Override
    public Type<SignFlipRequestPayload> type() { return TYPE; }
}
