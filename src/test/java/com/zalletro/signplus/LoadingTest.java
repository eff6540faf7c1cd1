package com.zalletro.signplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalletro.signplus.client.SignPlusClient;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class LoadingTest {
    private static final Map<String, String> TARGETS = Map.of(
            "BlockStateDropsMixin", "net.minecraft.world.level.block.state.BlockBehaviour$BlockStateBase",
            "CoreSignItemMixin", "net.minecraft.world.item.SignItem",
            "client.ArmedEntityRenderStateMixin", "net.minecraft.client.renderer.entity.state.ArmedEntityRenderState",
            "client.ItemInHandLayerMixin", "net.minecraft.client.renderer.entity.layers.ItemInHandLayer",
            "client.ItemInHandRendererMixin", "net.minecraft.client.renderer.ItemInHandRenderer");

    @Test
    void startRunsEachEntrypointOnceAndLoadsConfig() {
        assertEquals(
                java.util.List.of(SignPlus.class, SignPlusEnhanced.class, SignPlus1211.class, SignPlusClient.class),
                TestGame.GAME.getEntrypoints().stream().map(Object::getClass).toList());
        assertTrue(FabricLoader.getInstance().getConfigDir().resolve("signplus.json").toFile().isFile());
        assertEquals("key.keyboard.r", SignPlusClient.getFlipKey().saveString());
    }

    @Test
    void everyListedMixinIsAppliedToItsTarget() throws Exception {
        JsonObject config;
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/signplus.mixins.json"))) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Set<String> listed = new HashSet<>();
        for (String side : new String[] {"mixins", "client"}) {
            for (JsonElement name : config.getAsJsonArray(side)) {
                listed.add(name.getAsString());
            }
        }
        assertEquals(TARGETS.keySet(), listed);
        for (var entry : TARGETS.entrySet()) {
            String mixin = "com.zalletro.signplus.mixin." + entry.getKey();
            Method[] methods = Class.forName(entry.getValue()).getDeclaredMethods();
            assertTrue(Arrays.stream(methods).anyMatch(method -> method.isAnnotationPresent(MixinMerged.class)
                    && method.getAnnotation(MixinMerged.class).mixin().equals(mixin)), mixin + " is not applied");
        }
    }
}
