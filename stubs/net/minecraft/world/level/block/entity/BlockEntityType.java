// Stand-in for Minecraft's BlockEntityType: the sign kinds of block entity.
package net.minecraft.world.level.block.entity;

public record BlockEntityType<T extends BlockEntity>(String name) {
    public static final BlockEntityType<SignBlockEntity> SIGN = new BlockEntityType<>("sign");
    public static final BlockEntityType<HangingSignBlockEntity> HANGING_SIGN = new BlockEntityType<>("hanging_sign");
}
