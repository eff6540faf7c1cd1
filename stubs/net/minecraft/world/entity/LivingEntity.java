// Stand-in for Minecraft's LivingEntity: the items in its two hands; the main arm is the right.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    private final ItemStack[] hands;

    protected LivingEntity(UUID uuid, ItemStack[] hands) {
        super(uuid);
        this.hands = hands;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /**
     * Always the right arm in this stub; in the game a player can set the left arm as main.
     */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }
}
