// Stand-in for Minecraft's ResourceKey: the identifier a registry entry is kept under.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
