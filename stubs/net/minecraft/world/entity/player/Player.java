// Stand-in for Minecraft's Player. The local client's player and its server player share one
// inventory, as the integrated server keeps them in step.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
    protected Player(UUID uuid) {
        super(uuid, new ItemStack[] {ItemStack.EMPTY, ItemStack.EMPTY});
    }

    protected Player(UUID uuid, ItemStack[] sharedHands) {
        super(uuid, sharedHands);
    }
}
