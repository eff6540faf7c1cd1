/*
 * Builds and reuses client-side sign block entities so held sign items can be drawn with their
 * text. Each stack maps to a sign built from the item's block, positioned at the camera's block
 * and loaded from the item's BLOCK_ENTITY_DATA. The cached sign is reused while the item, level
 * and component are unchanged and the camera stays close. Otherwise a new one replaces it.
 */
package com.zalletro.signplus.client;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.HangingSignBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HangingSignBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

final class SignItemRenderCache {
    /**
     * Blocks the camera may move on each axis before a cached sign is rebuilt at the new anchor.
     */
    private static final int MAX_ANCHOR_DISTANCE = 8;
    private static final int MAX_CACHE_SIZE = 256;
    /**
     * Weak keys drop an entry once its stack is no longer reachable.
     */
    private static final Map<ItemStack, CacheEntry> CACHE = new WeakHashMap<>();

    private SignItemRenderCache() {
    }

    static boolean isSign(ItemStack stack) {
        return stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof SignBlock;
    }

    static SignBlockEntity get(ItemStack stack) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null || !(stack.getItem() instanceof BlockItem blockItem)) {
            return null;
        }

        Block block = blockItem.getBlock();
        if (!(block instanceof SignBlock)) {
            return null;
        }

        // A null component is valid: the sign is then built blank, and null also takes part in the
        // cache match.
        TypedEntityData<BlockEntityType<?>> component = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        BlockPos anchor = getRenderAnchor(minecraft);
        CacheEntry cached = CACHE.get(stack);
        // A cached sign is reused only when all four checks in matches pass.
        if (cached != null && cached.matches(stack.getItem(), component, level, anchor)) {
            return cached.sign();
        }

        SignBlockEntity sign = createSign(block, anchor);
        // The level is set before loading, so the sign is attached to the client level while its
        // data is read.
        sign.setLevel(level);
        if (component != null) {
            component.loadInto(sign, level.registryAccess());
        }

        // When full, every entry is dropped rather than one. Adding a new stack to 256 entries
        // leaves just that one.
        if (CACHE.size() >= MAX_CACHE_SIZE) {
            CACHE.clear();
        }

        CACHE.put(stack, new CacheEntry(stack.getItem(), component, level, anchor, sign));
        return sign;
    }

    private static SignBlockEntity createSign(Block block, BlockPos anchor) {
        BlockState state = block.defaultBlockState();
        if (block instanceof HangingSignBlock) {
            // Ceiling hanging signs are built with ATTACHED set to true instead of their default
            // state value.
            if (block instanceof CeilingHangingSignBlock) {
                state = state.setValue(CeilingHangingSignBlock.ATTACHED, true);
            }
            return new HangingSignBlockEntity(anchor, state);
        }

        return new SignBlockEntity(anchor, state);
    }

    private static BlockPos getRenderAnchor(Minecraft minecraft) {
        Entity camera = minecraft.getCameraEntity();
        // Without a camera entity, the sign is anchored at the world origin.
        return camera != null ? camera.blockPosition() : BlockPos.ZERO;
    }

    private record CacheEntry(
            Item item,
            TypedEntityData<BlockEntityType<?>> component,
            ClientLevel level,
            BlockPos anchor,
            SignBlockEntity sign
    ) {
        boolean matches(
                Item otherItem,
                TypedEntityData<BlockEntityType<?>> otherComponent,
                ClientLevel otherLevel,
                BlockPos otherAnchor
        ) {
            // Item and level must be the same objects, and the components equal. For an anchor
            // cached at (0, 64, 0), a camera at (8, 64, 0) still matches, but (9, 64, 0) rebuilds
            // the sign.
            return item == otherItem
                    && level == otherLevel
                    && Objects.equals(component, otherComponent)
                    && Math.abs(anchor.getX() - otherAnchor.getX()) <= MAX_ANCHOR_DISTANCE
                    && Math.abs(anchor.getY() - otherAnchor.getY()) <= MAX_ANCHOR_DISTANCE
                    && Math.abs(anchor.getZ() - otherAnchor.getZ()) <= MAX_ANCHOR_DISTANCE;
        }
    }
}
