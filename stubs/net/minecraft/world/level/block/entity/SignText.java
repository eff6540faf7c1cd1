// Stand-in for Minecraft's SignText: the four lines on one side of a sign.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

public final class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[] {
            Component.literal(""), Component.literal(""), Component.literal(""), Component.literal("")
        });
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    /**
     * Ignores filtered in this stub; the game then returns the line's filtered copy.
     */
    public Component getMessage(int line, boolean filtered) {
        return messages[line];
    }

    public SignText setMessage(int line, Component message) {
        Component[] changed = Arrays.copyOf(messages, messages.length);
        changed[line] = message;
        return new SignText(changed);
    }
}
