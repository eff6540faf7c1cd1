// Stand-in for Minecraft's ServerLevel: a level with a seeded random, where blocks are broken.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class ServerLevel extends Level {
    private final RandomSource random;

    public ServerLevel(long seed) {
        random = RandomSource.create(seed);
    }

    public RandomSource getRandom() {
        return random;
    }

    /** Breaks the block with a tool and returns what it drops. */
    public List<ItemStack> destroyBlock(BlockPos pos, ItemStack tool) {
        // Drops are returned, not spawned in the level as the game's destroyBlock does.
        BlockState state = getBlockState(pos);
        LootParams.Builder params = new LootParams.Builder(this)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, getBlockEntity(pos))
                .withOptionalParameter(LootContextParams.TOOL, tool);
        List<ItemStack> drops = state.getDrops(params);
        removeBlock(pos);
        return drops;
    }
}
