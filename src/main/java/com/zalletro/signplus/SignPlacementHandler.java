/*
 * Copies block entity data saved on an item stack into a sign just placed in a server world.
 * restore checks, in order, that the stack carries non-empty data, that the position holds a sign
 * block entity whose kind matches the item, and that the saved id names that entity's type. Only
 * then does it apply the data and notify the world. Any failed check returns false and leaves the
 * sign untouched.
 */
package com.zalletro.signplus;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2478;
import net.minecraft.class_2586;
import net.minecraft.class_2625;
import net.minecraft.class_3218;
import net.minecraft.class_7713;
import net.minecraft.class_7715;
import net.minecraft.class_7717;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class SignPlacementHandler {
    private SignPlacementHandler() {
    }

    public static boolean restore(final class_3218 world, final class_2338 position, final class_1799 stack) {
        final class_9279 blockEntityData = stack.method_57824(class_9334.field_49611);
        if (blockEntityData == null || blockEntityData.method_57458()) {
            return false;
        }

        final class_2586 blockEntity = world.method_8321(position);
        if (!(blockEntity instanceof class_2625 signBlockEntity) || !isCompatible(stack, signBlockEntity)) {
            return false;
        }

        // Saved data must belong to the same block entity type as the placed sign
        final String expectedId = class_7923.field_41181.method_10221(signBlockEntity.method_11017()).toString();
        if (!expectedId.equals(blockEntityData.method_57463().method_10558("id"))) {
            return false;
        }
        if (!blockEntityData.method_57449(signBlockEntity, world.method_30349())) {
            SignPlus.LOGGER.warn("Could not restore saved sign data at {}", position);
            return false;
        }

        // Marking the entity changed and passing its current state as both old and new state sends
        // an update without altering the block itself.
        signBlockEntity.method_5431();
        world.method_8413(position, signBlockEntity.method_11010(), signBlockEntity.method_11010(), 3);
        return true;
    }

    private static boolean isCompatible(final class_1799 stack, final class_2625 blockEntity) {
        if (!(stack.method_7909() instanceof class_1747 blockItem) || !(blockItem.method_7711() instanceof class_2478)) {
            return false;
        }
        // Hanging sign data only fits hanging signs, standard sign data only standard signs
        final boolean entitySign = blockEntity instanceof class_7717;
        final boolean itemSign = blockItem.method_7711() instanceof class_7713
                || blockItem.method_7711() instanceof class_7715;
        // For example, a hanging sign item placed over a block entity that is not a hanging sign
        // gives true against false, so the data is refused.
        return entitySign == itemSign;
    }
}
