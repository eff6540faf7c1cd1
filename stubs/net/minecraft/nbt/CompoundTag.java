// Stand-in for Minecraft's CompoundTag: named string values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public record CompoundTag(Map<String, String> values) {
    public CompoundTag() {
        this(new LinkedHashMap<>());
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getStringOr(String key, String defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }
}
