// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(UUID uuid) {
        super(uuid);
    }

    public AbstractClientPlayer(UUID uuid, ItemStack[] sharedHands) {
        super(uuid, sharedHands);
    }
}
