// The README's short example: the game's part of one player's session with SignPlus on the
// stand-in game. Arguments are the sign's front lines, then --back and its back lines.
import com.mojang.blaze3d.platform.InputConstants;
import com.zalletro.signplus.client.SignPlusClient;
import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.network.SignFlipStatePayload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

public final class SignPlusExample {
    private SignPlusExample() {
    }

    public static void main(String[] args) {
        List<String> arguments = Arrays.asList(args.length > 0 ? args : new String[] {"Hello", "from", "--back", "SignPlus"});
        int split = arguments.contains("--back") ? arguments.indexOf("--back") : arguments.size();
        List<String> front = arguments.subList(0, split);
        List<String> back = split < arguments.size() ? arguments.subList(split + 1, arguments.size()) : List.of();

        Minecraft game = Minecraft.start(0L);
        System.out.println("Started with " + game.getEntrypoints().size() + " entrypoints; config "
                + FabricLoader.getInstance().getConfigDir().resolve("signplus.json") + ", drop condition "
                + SignPlusConfig.get().getDropCondition() + ", flip mode " + SignPlusConfig.get().getFlipMode());
        MinecraftServer server = game.getSingleplayerServer();
        ServerLevel level = server.overworld();
        ClientPacketListener modded = new ClientPacketListener(true);
        server.connect(new ServerPlayer(UUID.randomUUID()), modded);
        ClientPacketListener vanilla = new ClientPacketListener(false);
        server.connect(new ServerPlayer(UUID.randomUUID()), vanilla);
        Map<UUID, String> names = Map.of(game.player.getUUID(), "you");
        System.out.println("Players on the server: " + server.getPlayerList().getPlayers().size()
                + " (you, a player with SignPlus, a player without it)");

        BlockPos pos = new BlockPos(0, 64, 0);
        ServerPlayer you = server.getPlayerList().getPlayers().get(0);
        SignItem signItem = (SignItem) Items.OAK_SIGN;
        signItem.place(level, pos, you, new ItemStack(signItem));
        SignBlockEntity sign = (SignBlockEntity) level.getBlockEntity(pos);
        sign.setText(write(front), true);
        sign.setText(write(back), false);
        System.out.println("1. Placed a sign: " + read(sign));

        List<ItemStack> drops = level.destroyBlock(pos, ItemStack.EMPTY);
        ItemStack drop = drops.get(0);
        System.out.println("2. Broke it: dropped " + drops.size() + " item, "
                + (drop.get(DataComponents.BLOCK_ENTITY_DATA) != null ? "carrying the sign's text" : "without text"));

        BlockPos again = new BlockPos(2, 64, 0);
        boolean restored = signItem.place(level, again, you, drop);
        System.out.println("3. Placed the drop: " + (restored ? "text restored: " : "no text restored: ")
                + read((SignBlockEntity) level.getBlockEntity(again)));

        game.player.setItemInHand(InteractionHand.MAIN_HAND, drop);
        game.tick();
        InputConstants.Key key = InputConstants.getKey(SignPlusClient.getFlipKey().saveString());
        for (int press = 1; press <= 2; press++) {
            KeyMapping.set(key, true);
            KeyMapping.click(key);
            game.tick();
            KeyMapping.set(key, false);
            game.tick();
            System.out.println((3 + press) + ". Pressed " + key.getName() + " with the sign in hand: showing the "
                    + (SignPlusClient.isBackSideRequested() ? "back" : "front") + "; the player with SignPlus got "
                    + states(modded, names) + ", the player without it got " + vanilla.getReceived().size() + " payloads");
            modded.getReceived().clear();
        }
        System.out.println("Sounds played: " + game.getSoundManager().getPlayed().size());
    }

    private static SignText write(List<String> lines) {
        SignText text = new SignText();
        for (int line = 0; line < Math.min(4, lines.size()); line++) {
            text = text.setMessage(line, Component.literal(lines.get(line)));
        }
        return text;
    }

    private static String read(SignBlockEntity sign) {
        List<String> sides = new ArrayList<>();
        for (boolean front : new boolean[] {true, false}) {
            List<String> lines = new ArrayList<>();
            for (int line = 0; line < 4; line++) {
                lines.add(sign.getText(front).getMessage(line, false).getString());
            }
            sides.add((front ? "front " : "back ") + lines);
        }
        return String.join(", ", sides);
    }

    private static String states(ClientPacketListener client, Map<UUID, String> names) {
        List<String> states = new ArrayList<>();
        for (Object payload : client.getReceived()) {
            if (payload instanceof SignFlipStatePayload state) {
                states.add(names.getOrDefault(state.playerId(), "another player") + " back=" + state.backSide());
            }
        }
        return states.toString();
    }
}
