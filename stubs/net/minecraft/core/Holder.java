// Stand-in for Minecraft's Holder: a value, registered under a key or bound directly without one.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public static <T> Holder<T> direct(T value) {
        return new Holder<>(null, value);
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.ofNullable(key);
    }
}
