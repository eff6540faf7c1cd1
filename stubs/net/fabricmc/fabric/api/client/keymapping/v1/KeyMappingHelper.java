// Stand-in for Fabric API's KeyMappingHelper: adds a mod's key mapping to the game's controls.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    /**
     * This only rebuilds the key lookup; Fabric API also rejects a mapping that is already
     * registered.
     */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        KeyMapping.resetMapping();
        return mapping;
    }
}
