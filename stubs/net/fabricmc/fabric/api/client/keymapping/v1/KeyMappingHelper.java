// Stand-in for Fabric API's KeyMappingHelper: adds a mod's key mapping to the game's controls.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final Set<String> REGISTERED = new HashSet<>();

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        if (!REGISTERED.add(mapping.getName())) {
            throw new IllegalArgumentException("Key mapping " + mapping.getName() + " is already registered");
        }
        KeyMapping.resetMapping();
        return mapping;
    }
}
