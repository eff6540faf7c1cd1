// Stand-in for Minecraft's InputConstants: keyboard keys by name, for letters and digits.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private static final String KEYBOARD = "key.keyboard.";

    public static Key getKey(String name) {
        // Unlike Minecraft, only letter and digit key names resolve.
        if (name.startsWith(KEYBOARD) && name.length() == KEYBOARD.length() + 1) {
            char character = name.charAt(KEYBOARD.length());
            if (character >= 'a' && character <= 'z' || character >= '0' && character <= '9') {
                // GLFW numbers letter and digit keys by their upper-case ASCII code.
                return Type.KEYSYM.getOrCreate(Character.toUpperCase(character));
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int keyCode) {
            return new Key(this, keyCode, KEYBOARD + Character.toLowerCase((char) keyCode));
        }
    }

    public record Key(Type type, int value, String name) {
        public String getName() {
            return name;
        }
    }
}
