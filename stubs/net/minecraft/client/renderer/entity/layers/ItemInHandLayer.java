// Stand-in for Minecraft's ItemInHandLayer: draws the item in each hand of an entity.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer {
    public void submit(PoseStack poses, SubmitNodeCollector collector, int light, ArmedEntityRenderState state) {
        submitArmWithItem(state, state.rightHandItemState, state.rightHandItemStack, HumanoidArm.RIGHT, poses,
                collector, light);
        submitArmWithItem(state, state.leftHandItemState, state.leftHandItemStack, HumanoidArm.LEFT, poses,
                collector, light);
    }

    protected void submitArmWithItem(ArmedEntityRenderState state, ItemStackRenderState itemState, ItemStack stack,
            HumanoidArm arm, PoseStack poses, SubmitNodeCollector collector, int light) {
        if (stack.isEmpty()) {
            return;
        }
        // Uses a fixed offset, where the game moves to the hand through the entity model's arm.
        poses.pushPose();
        // From the body's center to the hand.
        poses.translate(arm == HumanoidArm.RIGHT ? 0.3125F : -0.3125F, 0.625F, -0.125F);
        itemState.submit(poses, collector, light, OverlayTexture.NO_OVERLAY, 0);
        poses.popPose();
    }
}
