// Stand-in for Minecraft's SignBlockEntity: front and back text.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityType.SIGN, pos, state);
    }

    protected SignBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public SignText getText(boolean front) {
        return front ? frontText : backText;
    }

    public void setText(SignText text, boolean front) {
        if (front) {
            frontText = text;
        } else {
            backText = text;
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Writes only each line's plain text under flat keys; the game saves each side as a nested
        // tag with formatted messages, color, glow and waxing.
        for (int line = 0; line < 4; line++) {
            tag.putString("front_text." + line, frontText.getMessage(line, false).getString());
            tag.putString("back_text." + line, backText.getMessage(line, false).getString());
        }
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        for (int line = 0; line < 4; line++) {
            frontText = frontText.setMessage(line, Component.literal(tag.getStringOr("front_text." + line, "")));
            backText = backText.setMessage(line, Component.literal(tag.getStringOr("back_text." + line, "")));
        }
    }
}
