// Stand-in for Minecraft's ItemInHandRenderer: draws the local player's held items in first person.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();

    public void renderHandsWithItems(float partialTick, PoseStack poses, SubmitNodeCollector collector,
            AbstractClientPlayer player, int light) {
        for (InteractionHand hand : InteractionHand.values()) {
            // Pitch, swing and equip progress go in as zero, so the held item never bobs or
            // animates; Minecraft works them out from the player each frame.
            renderArmWithItem(player, partialTick, 0.0F, hand, 0.0F, player.getItemInHand(hand), 0.0F, poses, collector,
                    light);
        }
    }

    private void renderArmWithItem(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
            float swingProgress, ItemStack stack, float equipProgress, PoseStack poses, SubmitNodeCollector collector,
            int light) {
        if (stack.isEmpty()) {
            return;
        }
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        poses.pushPose();
        // From the eye to the hand at the bottom corner of the view.
        poses.translate(arm == HumanoidArm.RIGHT ? 0.56F : -0.56F, -0.52F - equipProgress * 0.6F, -0.72F);
        ItemStackRenderState state = new ItemStackRenderState();
        itemModelResolver.update(state, stack);
        state.submit(poses, collector, light, OverlayTexture.NO_OVERLAY, 0);
        poses.popPose();
    }
}
