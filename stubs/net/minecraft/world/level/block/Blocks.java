// Stand-in for Minecraft's Blocks: the sign blocks the example and tests use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block OAK_SIGN = new SignBlock();
    public static final Block OAK_HANGING_SIGN = new CeilingHangingSignBlock();
}
