/*
 * Holds the mod's settings as a lazily created singleton backed by signplus.json in the Fabric
 * config directory. get loads the file on first use. The setters and load run values through the
 * same normalizers, so every stored key, mode, condition and chance is in range. save serializes
 * the instance's fields with Gson, writing to a temporary file and then moving it over the real
 * one.
 */
package com.zalletro.signplus.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.zalletro.signplus.SignPlus;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

public final class SignPlusConfig {
    public static final String DEFAULT_FLIP_KEY = "key.keyboard.r";
    public static final double DEFAULT_PRESERVATION_CHANCE = 100.0D;
    /**
     * Gson serializes the non-static instance fields below, so their names are the keys in the
     * JSON file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("signplus.json");

    private static SignPlusConfig instance;

    private String flipKey = DEFAULT_FLIP_KEY;
    private FlipMode flipMode = FlipMode.TOGGLE;
    private boolean flipSound = true;
    private boolean requireClientMod;
    private DropCondition dropCondition = DropCondition.UNCONDITIONAL;
    private double preservationChance = DEFAULT_PRESERVATION_CHANCE;

    private SignPlusConfig() {
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized SignPlusConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    public String getFlipKey() {
        return flipKey;
    }

    public void setFlipKey(String value) {
        flipKey = normalizeKey(value);
    }

    public FlipMode getFlipMode() {
        return flipMode;
    }

    public void setFlipMode(FlipMode value) {
        flipMode = value == null ? FlipMode.TOGGLE : value;
    }

    public boolean isFlipSoundEnabled() {
        return flipSound;
    }

    public void setFlipSoundEnabled(boolean value) {
        flipSound = value;
    }

    public boolean isRequireClientMod() {
        return requireClientMod;
    }

    public void setRequireClientMod(boolean value) {
        requireClientMod = value;
    }

    public DropCondition getDropCondition() {
        return dropCondition;
    }

    public void setDropCondition(DropCondition value) {
        dropCondition = value == null ? DropCondition.UNCONDITIONAL : value;
    }

    public double getPreservationChance() {
        return preservationChance;
    }

    public void setPreservationChance(double value) {
        preservationChance = normalizeChance(value);
    }

    /**
     * Writes to signplus.json.tmp and then moves it into place, trying an atomic move first and
     * falling back to a plain replace when that fails. Any IO error is logged and never thrown.
     */
    public synchronized void save() {
        Path temporary = CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".tmp");
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(temporary)) {
                GSON.toJson(this, writer);
            }
            try {
                Files.move(
                        temporary,
                        CONFIG_PATH,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE
                );
            } catch (IOException ignoredAtomicMoveFailure) {
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            SignPlus.LOGGER.error("Could not save SignPlus config to {}", CONFIG_PATH, exception);
        }
    }

    /**
     * A missing file yields defaults that are written out at once. An empty file makes Gson return
     * null, which yields defaults without saving. A read or parse error also yields defaults and
     * leaves the file untouched.
     */
    private static SignPlusConfig load() {
        if (!Files.exists(CONFIG_PATH)) {
            SignPlusConfig config = new SignPlusConfig();
            config.save();
            return config;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            SignPlusConfig config = GSON.fromJson(reader, SignPlusConfig.class);
            if (config == null) return new SignPlusConfig();

            // Explicit nulls or out-of-range values in the file are repaired here the same way the
            // setters repair them.
            config.flipKey = normalizeKey(config.flipKey);
            if (config.flipMode == null) config.flipMode = FlipMode.TOGGLE;
            if (config.dropCondition == null) config.dropCondition = DropCondition.UNCONDITIONAL;
            config.preservationChance = normalizeChance(config.preservationChance);
            return config;
        } catch (IOException | JsonParseException exception) {
            SignPlus.LOGGER.error(
                    "Could not read SignPlus config from {}; using defaults",
                    CONFIG_PATH,
                    exception
            );
            return new SignPlusConfig();
        }
    }

    /**
     * Null or blank becomes the default key; anything else is lower-cased, so "KEY.KEYBOARD.F"
     * becomes "key.keyboard.f".
     */
    private static String normalizeKey(String value) {
        return value == null || value.isBlank() ? DEFAULT_FLIP_KEY : value.toLowerCase(Locale.ROOT);
    }

    /**
     * NaN and infinities become 100. Other values are clamped to 0 to 100 and rounded to two
     * decimals: 150 becomes 100, -5 becomes 0, and 12.3456 becomes 12.35.
     */
    private static double normalizeChance(double value) {
        if (!Double.isFinite(value)) return DEFAULT_PRESERVATION_CHANCE;
        return Math.round(Math.max(0.0D, Math.min(100.0D, value)) * 100.0D) / 100.0D;
    }

    /**
     * In SignPlusClient, HOLD shows the back side while the key is down and TOGGLE flips it on
     * each press.
     */
    public enum FlipMode {
        HOLD,
        TOGGLE
    }

    public enum DropCondition {
        UNCONDITIONAL,
        SILK_TOUCH,
        NEVER
    }
}
