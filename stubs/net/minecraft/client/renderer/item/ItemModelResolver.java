// Stand-in for Minecraft's ItemModelResolver: fills an item's render state.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public void update(ItemStackRenderState state, ItemStack stack) {
        state.stack = stack;
    }
}
