package com.zalletro.signplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.zalletro.signplus.client.SignPlusClient;
import com.zalletro.signplus.config.SignPlusConfig.DropCondition;
import com.zalletro.signplus.config.SignPlusConfig.FlipMode;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    @AfterEach
    void tearDown() throws Exception {
        TestGame.reset();
    }

    @Test
    void theModMenuScreenShowsEnglishAndItsSaveTakesEffect() throws Exception {
        Minecraft game = TestGame.reset();
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);

        List<Component> shown = new ArrayList<>(List.of(screen.getTitle(), Component.translatable("key.signplus.flip"),
                Component.translatable("key.category.signplus.main")));
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
        for (ConfigCategory category : screen.getCategories()) {
            shown.add(category.getName());
            entries.addAll(category.getEntries());
        }
        for (AbstractConfigListEntry<?> entry : entries) {
            shown.addAll(List.of(entry.getFieldName(), entry.getTooltip(), entry.getValueName()));
        }
        assertEquals(2, screen.getCategories().size());
        assertEquals(6, entries.size());
        for (Component text : shown) {
            assertFalse(text.getString().matches("[a-z_]+(\\.[a-z_]+)+"), "untranslated: " + text.getString());
        }

        set(entries.get(0), InputConstants.getKey("key.keyboard.g"));
        set(entries.get(1), FlipMode.HOLD);
        set(entries.get(4), DropCondition.NEVER);
        set(entries.get(5), 150.0);
        screen.saveAll();

        var json = JsonParser.parseString(Files.readString(
                FabricLoader.getInstance().getConfigDir().resolve("signplus.json"))).getAsJsonObject();
        assertEquals("key.keyboard.g", json.get("flipKey").getAsString());
        assertEquals("HOLD", json.get("flipMode").getAsString());
        assertEquals("NEVER", json.get("dropCondition").getAsString());
        assertEquals(100.0, json.get("preservationChance").getAsDouble());

        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.OAK_SIGN));
        KeyMapping.set(InputConstants.getKey("key.keyboard.g"), true);
        game.tick();
        assertTrue(SignPlusClient.isBackSideRequested());
        KeyMapping.set(InputConstants.getKey("key.keyboard.g"), false);
        game.tick();
        assertFalse(SignPlusClient.isBackSideRequested());
    }

    @SuppressWarnings("unchecked")
    private static void set(AbstractConfigListEntry<?> entry, Object value) {
        ((AbstractConfigListEntry<Object>) entry).setValue(value);
    }
}
