/*
 * Writes sign data carried by an item back onto a freshly placed sign block, then pushes the
 * change to clients. It returns false, without touching the world, when the item has no block
 * entity data, the block at the position is not a sign, the types or sign kinds disagree, or
 * loading fails. Only after a successful load is the sign marked changed and the block update
 * sent.
 */
package com.zalletro.signplus;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HangingSignBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HangingSignBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public final class VersionSignDataRestorer implements SignDataRestorer {
    public static final VersionSignDataRestorer INSTANCE = new VersionSignDataRestorer();

    private VersionSignDataRestorer() {
    }

    @Override
    public boolean restore(ServerLevel level, BlockPos pos, Player player, ItemStack stack) {
        // Items without a BLOCK_ENTITY_DATA component, such as a plain crafted sign, end here.
        TypedEntityData<BlockEntityType<?>> data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (data == null) {
            return false;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof SignBlockEntity sign)) {
            return false;
        }

        // Both checks are needed. The stored type must equal the placed sign's type, and the item
        // must be a sign item of the same hanging or standing kind as the block entity.
        if (data.type() != sign.getType() || !isCompatible(stack, sign)) {
            return false;
        }

        // When loadInto reports failure, no save mark or client update is made.
        if (!data.loadInto(sign, level.registryAccess())) {
            return false;
        }

        // Marks the sign for saving, then sends the update with UPDATE_ALL so clients redraw the
        // restored text.
        sign.setChanged();
        level.sendBlockUpdated(pos, sign.getBlockState(), sign.getBlockState(), Block.UPDATE_ALL);
        return true;
    }

    /**
     * Same rule the drop handler uses: a sign block item matches only when its hanging kind
     * matches the block entity's.
     */
    private static boolean isCompatible(ItemStack stack, SignBlockEntity sign) {
        if (stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof SignBlock) {
            boolean hangingSign = sign instanceof HangingSignBlockEntity;
            boolean hangingItem = blockItem.getBlock() instanceof HangingSignBlock;
            return hangingSign == hangingItem;
        }

        return false;
    }
}
