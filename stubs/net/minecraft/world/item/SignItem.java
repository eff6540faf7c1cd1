// Stand-in for Minecraft's SignItem: places its sign block, then offers the stack's data to the
// placed sign.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class SignItem extends BlockItem {
    public SignItem(Block block) {
        super(block);
    }

    /** Returns whether the stack's data was applied to the placed sign. */
    public boolean place(Level level, BlockPos pos, Player player, ItemStack stack) {
        BlockState state = getBlock().defaultBlockState();
        level.setBlock(pos, state);
        return updateCustomBlockEntityTag(pos, level, player, stack, state);
    }

    /** The game applies no sign text from an item: the placed sign starts empty. */
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack,
            BlockState state) {
        // No sign editor opens here; the game opens one when nothing was applied.
        return false;
    }
}
