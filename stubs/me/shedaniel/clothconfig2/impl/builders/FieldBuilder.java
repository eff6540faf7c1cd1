// Stand-in for Cloth Config's field builders: one builder for every kind of entry. The stand-in
// screen has no reset button, range hint or restart prompt, so the default, bounds and restart
// flag are taken and not kept.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class FieldBuilder<T> {
    private final Component name;
    private final T value;
    private Component tooltip;
    private Function<T, Component> nameProvider = value -> Component.literal(String.valueOf(value));
    private Consumer<T> saveConsumer = value -> { };

    public FieldBuilder(Component name, T value) {
        this.name = name;
        this.value = value;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        return this;
    }

    public FieldBuilder<T> requireRestart() {
        return this;
    }

    public FieldBuilder<T> setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setEnumNameProvider(Function<T, Component> nameProvider) {
        this.nameProvider = nameProvider;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T> setKeySaveConsumer(Consumer<T> saveConsumer) {
        return setSaveConsumer(saveConsumer);
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(name, value, tooltip, nameProvider, saveConsumer);
    }
}
