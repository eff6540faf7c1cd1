package com.zalletro.signplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.config.SignPlusConfig.DropCondition;
import com.zalletro.signplus.config.SignPlusConfig.FlipMode;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("signplus.json");

    @AfterEach
    void tearDown() throws Exception {
        TestGame.reset();
    }

    private static SignPlusConfig loadFrom(String json) throws Exception {
        TestGame.reloadConfig(false);
        Files.writeString(FILE, json);
        return SignPlusConfig.get();
    }

    @Test
    void firstStartWritesTheSixDefaults() throws Exception {
        TestGame.reloadConfig(true);
        SignPlusConfig.get();
        var json = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals(6, json.size());
        assertEquals("key.keyboard.r", json.get("flipKey").getAsString());
        assertEquals("TOGGLE", json.get("flipMode").getAsString());
        assertTrue(json.get("flipSound").getAsBoolean());
        assertFalse(json.get("requireClientMod").getAsBoolean());
        assertEquals("UNCONDITIONAL", json.get("dropCondition").getAsString());
        assertEquals(100.0, json.get("preservationChance").getAsDouble());
    }

    @Test
    void loadedValuesAreNormalised() throws Exception {
        SignPlusConfig config = loadFrom(
                "{\"flipKey\": \"KEY.KEYBOARD.G\", \"preservationChance\": 150, \"dropCondition\": null}");
        assertEquals("key.keyboard.g", config.getFlipKey());
        assertEquals(100.0, config.getPreservationChance());
        assertEquals(DropCondition.UNCONDITIONAL, config.getDropCondition());

        config = loadFrom("{\"flipKey\": \"  \", \"preservationChance\": NaN}");
        assertEquals(SignPlusConfig.DEFAULT_FLIP_KEY, config.getFlipKey());
        assertEquals(100.0, config.getPreservationChance());

        assertEquals(42.35, loadFrom("{\"preservationChance\": 42.3456}").getPreservationChance());
    }

    @Test
    void emptyOrBrokenFilesGiveDefaults() throws Exception {
        for (String json : new String[] {"", "{\"flipMode\": HOLD,,"}) {
            SignPlusConfig config = loadFrom(json);
            assertEquals(FlipMode.TOGGLE, config.getFlipMode());
            assertEquals(SignPlusConfig.DEFAULT_FLIP_KEY, config.getFlipKey());
        }
    }

    @Test
    void saveWritesPrettyJsonThatLoadsBack() throws Exception {
        SignPlusConfig config = SignPlusConfig.get();
        config.setFlipMode(FlipMode.HOLD);
        config.setDropCondition(DropCondition.SILK_TOUCH);
        config.setPreservationChance(12.5);
        config.setRequireClientMod(true);
        config.save();
        assertTrue(Files.readString(FILE).contains("\n  \"flipMode\": \"HOLD\""));
        assertFalse(Files.exists(FILE.resolveSibling("signplus.json.tmp")));

        TestGame.reloadConfig(false);
        SignPlusConfig loaded = SignPlusConfig.get();
        assertEquals(FlipMode.HOLD, loaded.getFlipMode());
        assertEquals(DropCondition.SILK_TOUCH, loaded.getDropCondition());
        assertEquals(12.5, loaded.getPreservationChance());
        assertTrue(loaded.isRequireClientMod());
    }
}
