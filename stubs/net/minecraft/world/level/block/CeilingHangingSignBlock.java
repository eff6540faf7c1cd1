// Stand-in for Minecraft's CeilingHangingSignBlock: a hanging sign under a ceiling.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class CeilingHangingSignBlock extends HangingSignBlock {
    public static final Property<Boolean> ATTACHED = new Property<>("attached");
}
