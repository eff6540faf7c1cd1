// Stand-in for Minecraft's Items: the items the example and tests use.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = new Item();
    public static final Item DIAMOND_PICKAXE = new Item();
    public static final Item OAK_SIGN = new SignItem(Blocks.OAK_SIGN);
    public static final Item OAK_HANGING_SIGN = new SignItem(Blocks.OAK_HANGING_SIGN);
}
