// Stand-in for Minecraft's ItemInstance: what the loot tool parameter is read through.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;

public interface ItemInstance {
    int count();

    <T> T getOrDefault(DataComponentType<T> type, T defaultValue);
}
