// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_ALL = 3;

    private Item item;

    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of());
    }

    public Item asItem() {
        // Null until an item sets it; the game gives air.
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /** The block entity a placed block of this kind holds, or null for none. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }
}
