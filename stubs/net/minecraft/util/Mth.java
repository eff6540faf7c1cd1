// Stand-in for Minecraft's Mth: float math.
package net.minecraft.util;

public final class Mth {
    /**
     * Exact sine here, unlike the game's table lookup.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }
}
