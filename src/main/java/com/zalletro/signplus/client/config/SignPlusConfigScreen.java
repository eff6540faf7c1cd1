/*
 * Builds a Cloth Config screen with client and server categories over the shared SignPlusConfig
 * instance. Each entry starts from the current config value, and its save consumer writes back
 * through the config's setters, which normalize the input. The saving runnable then persists the
 * file and tells SignPlusClient to reapply the key binding and reset the mode latch.
 */
package com.zalletro.signplus.client.config;

import com.mojang.blaze3d.platform.InputConstants;
import com.zalletro.signplus.client.SignPlusClient;
import com.zalletro.signplus.config.SignPlusConfig;

import java.util.Locale;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class SignPlusConfigScreen {
    private SignPlusConfigScreen() {
    }

    static Screen create(Screen parent) {
        SignPlusConfig config = SignPlusConfig.get();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.signplus.title"));
        ConfigEntryBuilder entries = builder.entryBuilder();

        ConfigCategory client = builder.getOrCreateCategory(
                Component.translatable("config.signplus.category.client")
        );
        // The save consumer stores key.getName(), the same name form that applyConfiguredKey
        // parses back into a key.
        client.addEntry(entries.startKeyCodeField(
                        Component.translatable("config.signplus.flip_key"),
                        InputConstants.getKey(config.getFlipKey())
                )
                .setDefaultValue(InputConstants.getKey(SignPlusConfig.DEFAULT_FLIP_KEY))
                .setKeySaveConsumer(key -> config.setFlipKey(key.getName()))
                .setTooltip(Component.translatable("config.signplus.flip_key.tooltip"))
                .build());

        // Option labels come from lower-cased enum names; for example, HOLD looks up
        // config.signplus.flip_mode.hold.
        client.addEntry(entries.startEnumSelector(
                        Component.translatable("config.signplus.flip_mode"),
                        SignPlusConfig.FlipMode.class,
                        config.getFlipMode()
                )
                .setDefaultValue(SignPlusConfig.FlipMode.TOGGLE)
                .setEnumNameProvider(value -> Component.translatable(
                        "config.signplus.flip_mode." + value.name().toLowerCase(Locale.ROOT)
                ))
                .setSaveConsumer(config::setFlipMode)
                .setTooltip(Component.translatable("config.signplus.flip_mode.tooltip"))
                .build());

        client.addEntry(entries.startBooleanToggle(
                        Component.translatable("config.signplus.flip_sound"),
                        config.isFlipSoundEnabled()
                )
                .setDefaultValue(true)
                .setSaveConsumer(config::setFlipSoundEnabled)
                .setTooltip(Component.translatable("config.signplus.flip_sound.tooltip"))
                .build());

        ConfigCategory server = builder.getOrCreateCategory(
                Component.translatable("config.signplus.category.server")
        );
        // Marked as needing a restart, so a changed value does not take effect in the running
        // game.
        server.addEntry(entries.startBooleanToggle(
                        Component.translatable("config.signplus.require_client"),
                        config.isRequireClientMod()
                )
                .setDefaultValue(false)
                .setSaveConsumer(config::setRequireClientMod)
                .setTooltip(Component.translatable("config.signplus.require_client.tooltip"))
                .requireRestart()
                .build());

        // Labels follow the same rule as the flip mode; for example, SILK_TOUCH looks up
        // config.signplus.drop_condition.silk_touch.
        server.addEntry(entries.startEnumSelector(
                        Component.translatable("config.signplus.drop_condition"),
                        SignPlusConfig.DropCondition.class,
                        config.getDropCondition()
                )
                .setDefaultValue(SignPlusConfig.DropCondition.UNCONDITIONAL)
                .setEnumNameProvider(value -> Component.translatable(
                        "config.signplus.drop_condition." + value.name().toLowerCase(Locale.ROOT)
                ))
                .setSaveConsumer(config::setDropCondition)
                .setTooltip(Component.translatable("config.signplus.drop_condition.tooltip"))
                .build());

        // The field enforces the 0 to 100 range, and setPreservationChance also rounds to two
        // decimals, so 33.3333 is stored as 33.33.
        server.addEntry(entries.startDoubleField(
                        Component.translatable("config.signplus.preservation_chance"),
                        config.getPreservationChance()
                )
                .setDefaultValue(SignPlusConfig.DEFAULT_PRESERVATION_CHANCE)
                .setMin(0.0D)
                .setMax(100.0D)
                .setSaveConsumer(config::setPreservationChance)
                .setTooltip(Component.translatable("config.signplus.preservation_chance.tooltip"))
                .build());

        // The order matters: save writes the values the save consumers set, applyConfiguredKey
        // rebinds the live key mapping, and refreshMode makes the next tick clear the toggle
        // latch.
        builder.setSavingRunnable(() -> {
            config.save();
            SignPlusClient.applyConfiguredKey();
            SignPlusClient.refreshMode();
        });
        return builder.build();
    }
}
