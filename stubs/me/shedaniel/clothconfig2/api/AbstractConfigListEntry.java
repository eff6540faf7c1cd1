// Stand-in for Cloth Config's AbstractConfigListEntry: one entry of a config screen, holding the
// value the player sets until the screen is saved.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private final Component tooltip;
    private final Function<T, Component> nameProvider;
    private final Consumer<T> saveConsumer;
    private T value;

    public AbstractConfigListEntry(Component fieldName, T value, Component tooltip, Function<T, Component> nameProvider,
            Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.tooltip = tooltip;
        this.nameProvider = nameProvider;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public Component getTooltip() {
        return tooltip;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /** The value as the screen shows it. */
    public Component getValueName() {
        return nameProvider.apply(value);
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
