// Stand-in for Minecraft's ItemEnchantments: the enchantments on an item and their levels.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<?>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public Set<Holder<?>> keySet() {
        return levels.keySet();
    }
}
