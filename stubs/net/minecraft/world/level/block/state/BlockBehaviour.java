// Stand-in for Minecraft's BlockBehaviour: a block state's drops.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootParams;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) {
            this.block = block;
        }

        public Block getBlock() {
            return block;
        }

        /** A block drops its own item. */
        public List<ItemStack> getDrops(LootParams.Builder params) {
            // Ignores the params in this stub; the game rolls the block's loot table with them
            // instead.
            List<ItemStack> drops = new ArrayList<>();
            drops.add(new ItemStack(block.asItem()));
            return drops;
        }
    }
}
