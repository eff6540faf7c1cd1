/*
 * Draws held sign items as real sign models with their text, in first and third person. Both paths
 * set up a pose for the hand, add the flip angle from SignFlipAnimation, move the origin to the
 * model's centre, and hand off to one shared render step. That step takes a client-side sign block
 * entity from SignItemRenderCache, submits its block model, and then submits the block entity
 * renderer's state so the text appears.
 */
package com.zalletro.signplus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public final class HeldSignRenderer {
    private HeldSignRenderer() {
    }

    public static boolean isSign(ItemStack stack) {
        return SignItemRenderCache.isSign(stack);
    }

    public static void renderFirstPerson(
            LivingEntity entity,
            ItemStack stack,
            HumanoidArm arm,
            float equipProgress,
            float swing,
            PoseStack poseStack,
            SubmitNodeCollector submitNodes,
            int light
    ) {
        // Mirrors the X offsets and the Y and Z rotations, so a left-hand sign is a reflection of
        // a right-hand one.
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        // With signs in both hands, each is drawn smaller and closer to the centre so the two do
        // not overlap.
        boolean dualSign = isSign(entity.getMainHandItem()) && isSign(entity.getOffhandItem());
        float baseScale = dualSign ? 0.38F : 0.5F;
        float xOffset = dualSign ? 0.36F : 0.43F;
        // The lift peaks mid-swing: swing 0.25 gives sqrt 0.5 and sin(π/2) = 1, while swing 0 or 1
        // gives 0.
        float swingLift = Mth.sin(Mth.sqrt(swing) * (float) Math.PI);

        poseStack.pushPose();
        // equipProgress lowers the sign by up to 0.55 while it is being equipped; the swing nudges
        // it inward and down by at most 0.04.
        poseStack.translate(
                side * (xOffset - swingLift * 0.04F),
                -0.39F - equipProgress * 0.55F - Math.abs(swingLift) * 0.04F,
                -0.76F
        );
        poseStack.mulPose(Axis.XP.rotationDegrees(-8.0F + swingLift * 5.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(-side * 11.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(side * 10.0F + SignFlipAnimation.getAngle(entity, arm)));
        poseStack.scale(baseScale, baseScale, baseScale);
        // The block model occupies a unit cube from its corner. Shifting by half a block after
        // scaling makes the rotations and scale pivot on its centre.
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        render(stack, poseStack, submitNodes, light);
        poseStack.popPose();
    }

    public static boolean renderThirdPerson(
            LivingEntity entity,
            ItemStack stack,
            HumanoidArm arm,
            PoseStack poseStack,
            SubmitNodeCollector submitNodes,
            int light
    ) {
        // Returning false for non-players or non-sign stacks leaves the caller to draw the item
        // its usual way.
        if (!(entity instanceof Player) || !isSign(stack)) {
            return false;
        }

        poseStack.pushPose();
        poseStack.translate(0.0F, 0.1875F, 0.0625F);
        poseStack.scale(0.55F, 0.55F, 0.55F);
        poseStack.mulPose(Axis.YP.rotationDegrees(SignFlipAnimation.getAngle(entity, arm)));
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        render(stack, poseStack, submitNodes, light);
        poseStack.popPose();
        return true;
    }

    private static void render(
            ItemStack stack,
            PoseStack poseStack,
            SubmitNodeCollector submitNodes,
            int light
    ) {
        // Null when no client level exists or the item is not a sign block item; nothing is drawn
        // then.
        SignBlockEntity sign = SignItemRenderCache.get(stack);
        if (sign == null) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        BlockModelRenderState blockState = new BlockModelRenderState();
        new BlockModelResolver(minecraft.getModelManager())
                .update(blockState, sign.getBlockState(), BlockDisplayContext.create());
        // The model is drawn with no overlay, using the light value passed in.
        blockState.submit(poseStack, submitNodes, light, OverlayTexture.NO_OVERLAY, 0);

        BlockEntityRenderDispatcher dispatcher = minecraft.getBlockEntityRenderDispatcher();
        BlockEntityRenderState signState = dispatcher.tryExtractRenderState(
                sign,
                0.0F,
                null,
                false
        );
        // If the dispatcher produces no render state, only the plain sign model is drawn, without
        // text.
        if (signState != null) {
            dispatcher.submit(signState, poseStack, submitNodes, new CameraRenderState());
        }
    }
}
