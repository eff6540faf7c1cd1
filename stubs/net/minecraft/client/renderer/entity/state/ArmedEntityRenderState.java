// Stand-in for Minecraft's ArmedEntityRenderState: the items in an entity's right and left hands.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState {
    public final ItemStackRenderState rightHandItemState = new ItemStackRenderState();
    public final ItemStackRenderState leftHandItemState = new ItemStackRenderState();
    public ItemStack rightHandItemStack = ItemStack.EMPTY;
    public ItemStack leftHandItemStack = ItemStack.EMPTY;

    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state,
            ItemModelResolver resolver, float partialTick) {
        // Only the two stacks and their item states are filled here; Minecraft also records the
        // main arm and resolves each hand with its display context.
        boolean rightIsMain = entity.getMainArm() == HumanoidArm.RIGHT;
        state.rightHandItemStack = entity.getItemInHand(rightIsMain ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
        state.leftHandItemStack = entity.getItemInHand(rightIsMain ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        resolver.update(state.rightHandItemState, state.rightHandItemStack);
        resolver.update(state.leftHandItemState, state.leftHandItemStack);
    }
}
