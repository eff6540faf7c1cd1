// Stand-in for Minecraft's ItemStackRenderState: an item drawn flat.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;

    public void submit(PoseStack poses, SubmitNodeCollector collector, int light, int overlay, int seed) {
        // Submits even an empty stack, while Minecraft submits nothing.
        collector.submit("item", stack, poses);
    }
}
