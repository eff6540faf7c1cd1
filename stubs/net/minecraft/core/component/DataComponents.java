// Stand-in for Minecraft's DataComponents: the item data kinds the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class DataComponents {
    public static final DataComponentType<TypedEntityData<BlockEntityType<?>>> BLOCK_ENTITY_DATA =
            new DataComponentType<>("block_entity_data");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");
}
