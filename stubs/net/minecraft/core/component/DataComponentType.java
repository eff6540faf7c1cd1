// Stand-in for Minecraft's DataComponentType: names one kind of data an item stack can carry.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
