// Stand-in for Minecraft's SoundManager: plays a sound whose event its namespace's sounds.json
// defines, keeping what it played; warns for any other.
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoundManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("SoundManager");
    private final List<SimpleSoundInstance> played = new ArrayList<>();

    public void play(SimpleSoundInstance sound) {
        Identifier event = sound.sound().location();
        if (!isDefined(event)) {
            LOGGER.warn("Sound event {} is not defined in assets/{}/sounds.json", event, event.namespace());
            return;
        }
        played.add(sound);
    }

    public List<SimpleSoundInstance> getPlayed() {
        return played;
    }

    private static boolean isDefined(Identifier event) {
        String path = "assets/" + event.namespace() + "/sounds.json";
        // Only the first sounds.json for the namespace on the class path is read, again on every
        // call; Minecraft merges every resource pack's file once at reload.
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return false;
            }
            JsonObject sounds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            return sounds.has(event.path());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
