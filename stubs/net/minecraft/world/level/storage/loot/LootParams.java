// Stand-in for Minecraft's LootParams: the level and parameters of one block's drops.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;

public final class LootParams {
    public static final class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> parameters = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withOptionalParameter(ContextKey<T> key, T value) {
            if (value != null) {
                parameters.put(key, value);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T getOptionalParameter(ContextKey<T> key) {
            return (T) parameters.get(key);
        }

        public ServerLevel getLevel() {
            return level;
        }
    }
}
