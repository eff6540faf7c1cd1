// The README's short example: the game's part of a session with SignPlus on the stand-in game.
// Arguments are the sign's front lines, then --back and its back lines.
import com.mojang.blaze3d.platform.InputConstants;
import com.zalletro.signplus.client.SignPlusClient;
import com.zalletro.signplus.config.SignPlusConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public final class SignPlusExample {
    private SignPlusExample() {
    }

    public static void main(String[] args) {
        // With no arguments the sign reads "Hello" on the front and "SignPlus" on the back, since
        // the "--back" token divides the two sides.
        List<String> lines = Arrays.asList(args.length > 0 ? args : new String[] {"Hello", "--back", "SignPlus"});
        // The split is the position of the "--back" token, or the list size when there is none, so
        // then every argument is a front line; for "A B --back C" the split is 2.
        int split = lines.contains("--back") ? lines.indexOf("--back") : lines.size();

        Minecraft game = Minecraft.start(0L);
        SignPlusConfig config = SignPlusConfig.get();
        System.out.println("Started " + game.getEntrypoints().size() + " entrypoints as player " + game.player.getUUID()
                + "; config/signplus.json: drop "
                + config.getDropCondition() + ", chance " + config.getPreservationChance() + ", " + config.getFlipMode());
        MinecraftServer server = game.getSingleplayerServer();
        ServerPlayer you = server.getPlayerList().getPlayers().get(0);
        // A listener built with true stands for a client that has SignPlus and one built with
        // false for a client without it; joining both lets the output compare what each one
        // receives.
        ClientPacketListener modded = new ClientPacketListener(true);
        ClientPacketListener vanilla = new ClientPacketListener(false);
        server.connect(new ServerPlayer(UUID.randomUUID()), modded);
        server.connect(new ServerPlayer(UUID.randomUUID()), vanilla);

        SignItem item = (SignItem) Items.OAK_SIGN;
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockPos east = new BlockPos(1, 64, 0);
        item.place(server.overworld(), pos, you, new ItemStack(item));
        SignBlockEntity sign = (SignBlockEntity) server.overworld().getBlockEntity(pos);
        for (int line = 0; line < lines.size(); line++) {
            boolean front = line < split;
            // Back rows count from the line after the token, so with a split of 2, argument 3
            // becomes back row 0.
            int row = front ? line : line - split - 1;
            // The token itself is skipped, and any fifth or later line on a side is dropped
            // because a sign has four rows.
            if (line != split && row < 4) {
                sign.setText(sign.getText(front).setMessage(row, Component.literal(lines.get(line))), front);
            }
        }
        System.out.println("1. Placed a sign: " + read(sign));

        // Breaking with an empty tool passes the drop condition under the default config, which
        // has no silk-touch requirement and a 100 percent chance.
        ItemStack drop = server.overworld().destroyBlock(pos, ItemStack.EMPTY).get(0);
        System.out.println("2. Broke it; the drop " + (drop.get(DataComponents.BLOCK_ENTITY_DATA) != null
                ? "carries the sign's text" : "carries no text"));

        // The boolean that place returns is printed as whether the stored text was loaded into the
        // new sign.
        boolean restored = item.place(server.overworld(), east, you, drop);
        System.out.println("3. Placed the drop, text " + (restored ? "restored: " : "not restored: ")
                + read((SignBlockEntity) server.overworld().getBlockEntity(east)));

        game.player.setItemInHand(InteractionHand.MAIN_HAND, drop);
        // This tick lets the client notice the held sign before any key is pressed.
        game.tick();
        InputConstants.Key key = InputConstants.getKey(config.getFlipKey());
        for (int press = 4; press <= 5; press++) {
            // Each press goes down, clicks, ticks, then releases and ticks, the same sequence as
            // TestGame.press; under the default toggle mode press 4 shows the back and press 5 the
            // front.
            KeyMapping.set(key, true);
            KeyMapping.click(key);
            game.tick();
            KeyMapping.set(key, false);
            game.tick();
            System.out.println(press + ". Pressed " + key.getName() + ": the held sign shows its "
                    + (SignPlusClient.isBackSideRequested() ? "back" : "front") + "; broadcast to the modded player: "
                    + modded.getReceived() + "; to the player without SignPlus: " + vanilla.getReceived());
            // Only the modded list is cleared, so each line shows only that press's broadcast; the
            // vanilla list is printed uncleared.
            modded.getReceived().clear();
        }
    }

    /**
     * Reads all four rows of the front and then the back into one list of eight, and splits it at
     * index 4 for printing.
     */
    private static String read(SignBlockEntity sign) {
        List<String> sides = new ArrayList<>();
        for (boolean front : new boolean[] {true, false}) {
            for (int line = 0; line < 4; line++) {
                sides.add(sign.getText(front).getMessage(line, false).getString());
            }
        }
        return "front " + sides.subList(0, 4) + ", back " + sides.subList(4, 8);
    }
}
