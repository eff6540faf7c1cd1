// Stand-in for Minecraft's Entity: an id; every entity stands at the world origin here.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public abstract class Entity {
    private final UUID uuid;

    protected Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public BlockPos blockPosition() {
        return BlockPos.ZERO;
    }
}
