// Stand-in for Minecraft's KeyMapping: a named control bound to a key, with its clicks and held
// state. The game's input calls click and set for the key that is pressed or released.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Map<InputConstants.Key, KeyMapping> BY_KEY = new HashMap<>();

    private InputConstants.Key key;
    private int clickCount;
    private boolean down;

    /**
     * The name and category are dropped in this stub, while Minecraft's KeyMapping keeps both for
     * the controls screen and for saving the binding in the options.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    public static void resetMapping() {
        BY_KEY.clear();
        for (KeyMapping mapping : ALL) {
            BY_KEY.put(mapping.key, mapping);
        }
    }

    public static void click(InputConstants.Key key) {
        KeyMapping mapping = BY_KEY.get(key);
        if (mapping != null) {
            mapping.clickCount++;
        }
    }

    public static void set(InputConstants.Key key, boolean down) {
        KeyMapping mapping = BY_KEY.get(key);
        if (mapping != null) {
            mapping.down = down;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public String saveString() {
        return key.getName();
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
