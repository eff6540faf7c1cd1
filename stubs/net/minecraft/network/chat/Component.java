// Stand-in for Minecraft's Component: literal text, or a translation key resolved from the
// en_us lang files of the mods on the class path, falling back to the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public record Component(String text, String key) {
    private static Map<String, String> language;

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key) {
        return new Component(null, key);
    }

    public String getString() {
        return key == null ? text : language().getOrDefault(key, key);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : FabricLoader.getInstance().getModJsons()) {
                // Only each mod's own en_us file is read, once, and a key defined twice keeps the
                // value read last; Minecraft uses the chosen language across vanilla and resource
                // packs.
                String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                try (InputStream in = Component.class.getClassLoader().getResourceAsStream(path)) {
                    if (in != null) {
                        new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class)
                                .entrySet()
                                .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        }
        return language;
    }
}
