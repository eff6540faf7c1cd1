// Stand-in for Cloth Config's ConfigEntryBuilder: starts the entries the mod's screen uses.
package me.shedaniel.clothconfig2.api;

import com.mojang.blaze3d.platform.InputConstants;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public FieldBuilder<InputConstants.Key> startKeyCodeField(Component name, InputConstants.Key value) {
        return new FieldBuilder<>(name, value);
    }

    /**
     * The class argument is ignored in this stub, while Cloth Config reads its constants to cycle
     * through them.
     */
    public <E extends Enum<E>> FieldBuilder<E> startEnumSelector(Component name, Class<E> type, E value) {
        return new FieldBuilder<>(name, value);
    }

    public FieldBuilder<Boolean> startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder<>(name, value);
    }

    public FieldBuilder<Double> startDoubleField(Component name, double value) {
        return new FieldBuilder<>(name, value);
    }
}
