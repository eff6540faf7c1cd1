/*
 * Decides, from the configured drop condition and preservation chance, whether a broken sign's
 * data should be kept on its drop. Checks run in a fixed order, and each can end the decision
 * early: NEVER refuses, a silk-touch requirement needs an enchanted tool, and the chance
 * percentage settles the rest.
 */
package com.zalletro.signplus;

import com.zalletro.signplus.config.SignPlusConfig;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class SignDropPolicy {
    private static final Identifier SILK_TOUCH_ID = Identifier.withDefaultNamespace("silk_touch");

    private SignDropPolicy() {
    }

    /**
     * The random roll happens only after every other check passes, so a 0 or 100 chance never uses
     * the level's random source.
     */
    public static boolean shouldPreserveData(LootParams.Builder context) {
        SignPlusConfig config = SignPlusConfig.get();
        SignPlusConfig.DropCondition condition = config.getDropCondition();
        if (condition == SignPlusConfig.DropCondition.NEVER) {
            return false;
        }

        if (condition == SignPlusConfig.DropCondition.SILK_TOUCH
                && !hasSilkTouch(context.getOptionalParameter(LootContextParams.TOOL))) {
            return false;
        }

        double chance = config.getPreservationChance();
        if (chance <= 0.0) {
            return false;
        }

        if (chance >= 100.0) {
            return true;
        }

        // nextDouble gives [0,1), so the product lies in [0,100). With a chance of 25 the roll
        // passes for values below 25, about one break in four.
        return context.getLevel().getRandom().nextDouble() * 100.0 < chance;
    }

    private static boolean hasSilkTouch(ItemInstance tool) {
        // A missing tool, as with breaking by hand or explosions, or an empty stack never counts
        // as silk touch.
        if (tool == null || tool.count() <= 0) {
            return false;
        }

        ItemEnchantments enchantments = tool.getOrDefault(
                DataComponents.ENCHANTMENTS,
                ItemEnchantments.EMPTY
        );

        // The enchantment is matched by its registry identifier. An enchantment holder with no key
        // counts as no match rather than failing.
        return enchantments.keySet().stream()
                .anyMatch(enchantment -> enchantment.unwrapKey()
                        .map(key -> key.identifier().equals(SILK_TOUCH_ID))
                        .orElse(false));
    }
}
