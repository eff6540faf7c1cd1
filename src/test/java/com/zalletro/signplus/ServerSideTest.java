/*
 * Tests the server side: which entrypoints start and which mixins are merged, how broken signs
 * keep their text and how placing the drop restores it, the drop condition and the chance roll,
 * and how the config file is read and written. Each test starts from TestGame.reset, which also
 * rebuilds the config from a deleted file, so every test begins with the defaults. breakKeepsText
 * places an empty oak sign at POS, breaks it and reports whether the drop carries block entity
 * data.
 */
package com.zalletro.signplus;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.zalletro.signplus.client.SignPlusClient;
import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.config.SignPlusConfig.DropCondition;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** Loading, breaking and placing signs, and the config file. */
class ServerSideTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * OTHER is kept apart from POS, so a sign placed there from a drop never lands on the block
     * being broken.
     */
    private static final BlockPos OTHER = new BlockPos(3, 64, 0);
    private ServerLevel level;
    private SignPlusConfig config;

    @BeforeEach
    void setUp() throws Exception {
        level = TestGame.reset().getSingleplayerServer().overworld();
        config = SignPlusConfig.get();
    }

    @Test
    void startRunsEachEntrypointOnceAndAppliesEveryListedMixin() throws Exception {
        // The entrypoints must come out in this exact order, each listed once.
        assertEquals(List.of(SignPlus.class, SignPlusEnhanced.class, SignPlus1211.class, SignPlusClient.class),
                TestGame.GAME.getEntrypoints().stream().map(Object::getClass).toList());
        var mixins = JsonParser.parseString(new String(getClass().getResourceAsStream("/signplus.mixins.json")
                .readAllBytes())).getAsJsonObject();
        // Only the two common mixins are in the "mixins" array; the client ones in the map below
        // are listed under the client prefix.
        assertEquals("[\"BlockStateDropsMixin\",\"CoreSignItemMixin\"]", mixins.get("mixins").toString());
        Map<String, String> targets = Map.of(
                "BlockStateDropsMixin", "net.minecraft.world.level.block.state.BlockBehaviour$BlockStateBase",
                "CoreSignItemMixin", "net.minecraft.world.item.SignItem",
                "client.ArmedEntityRenderStateMixin", "net.minecraft.client.renderer.entity.state.ArmedEntityRenderState",
                "client.ItemInHandLayerMixin", "net.minecraft.client.renderer.entity.layers.ItemInHandLayer",
                "client.ItemInHandRendererMixin", "net.minecraft.client.renderer.ItemInHandRenderer");
        for (var entry : targets.entrySet()) {
            String mixin = "com.zalletro.signplus.mixin." + entry.getKey();
            Method[] methods = Class.forName(entry.getValue()).getDeclaredMethods();
            // A mixin counts as applied when some method of its target class carries a MixinMerged
            // annotation that names the mixin's full class name.
            assertTrue(Arrays.stream(methods).anyMatch(method -> method.isAnnotationPresent(MixinMerged.class)
                    && method.getAnnotation(MixinMerged.class).mixin().equals(mixin)), mixin + " is not applied");
        }
    }

    @Test
    void brokenSignsDropTheirTextAndPlacingTheDropRestoresIt() {
        for (Item item : List.of(Items.OAK_SIGN, Items.OAK_HANGING_SIGN)) {
            TestGame.placeSign(item, POS, "front words", "back words");
            ItemStack drop = level.destroyBlock(POS, ItemStack.EMPTY).get(0);
            // place returning true shows that the stored text was loaded and normal placement
            // still ran.
            assertTrue(((SignItem) item).place(level, OTHER, null, drop), "vanilla handling not skipped");
            SignBlockEntity placed = (SignBlockEntity) level.getBlockEntity(OTHER);
            assertEquals("front words", TestGame.text(placed, true));
            assertEquals("back words", TestGame.text(placed, false));
        }
    }

    @Test
    void dropConditionDecidesWhetherTheTextIsKept() {
        config.setDropCondition(DropCondition.NEVER);
        assertFalse(breakKeepsText(level, ItemStack.EMPTY));
        config.setDropCondition(DropCondition.SILK_TOUCH);
        assertFalse(breakKeepsText(level, ItemStack.EMPTY));
        // A holder made directly, with no resource key, is not counted as silk touch even though
        // its value is "silk_touch"; only the keyed holder below is, so the check goes by the key.
        assertFalse(breakKeepsText(level, enchanted(Holder.direct("silk_touch"))));
        assertTrue(breakKeepsText(level, enchanted(
                new Holder<>(new ResourceKey<>(Identifier.withDefaultNamespace("silk_touch")), "silk_touch"))));
    }

    @Test
    void chanceFollowsTheLevelRandomAndItsEndsSkipTheRoll() {
        // The level and expected share seed 7, so each break at 50 percent consumes one nextDouble
        // and keeps the text when that value times 100 is below 50.
        ServerLevel seeded = new ServerLevel(7L);
        RandomSource expected = RandomSource.create(7L);
        config.setPreservationChance(50.0);
        for (int i = 0; i < 8; i++) {
            assertEquals(expected.nextDouble() * 100.0 < 50.0, breakKeepsText(seeded, ItemStack.EMPTY));
        }
        config.setPreservationChance(0.0);
        assertFalse(breakKeepsText(seeded, ItemStack.EMPTY));
        config.setPreservationChance(100.0);
        assertTrue(breakKeepsText(seeded, ItemStack.EMPTY));
        config.setPreservationChance(50.0);
        // This still matches the next expected value only if the breaks at 0 and 100 drew nothing,
        // which shows that those ends skip the roll.
        assertEquals(expected.nextDouble() * 100.0 < 50.0, breakKeepsText(seeded, ItemStack.EMPTY));
    }

    @Test
    void dataGoesOnlyOnTheFirstSignItemOfItsKindAndNeverLoadsIntoTheOtherKind() {
        SignBlockEntity hanging = TestGame.placeSign(Items.OAK_HANGING_SIGN, POS, "hanging", "text");
        List<ItemStack> drops = List.of(new ItemStack(Items.OAK_SIGN), new ItemStack(Items.OAK_HANGING_SIGN),
                new ItemStack(Items.OAK_HANGING_SIGN));
        // Only index 1 should get the data: index 0 is a standing sign, the wrong kind for a
        // hanging sign, and index 2 comes after the first match.
        SignDropHandler.attachSignData(drops, hanging, level);
        assertNull(drops.get(0).get(DataComponents.BLOCK_ENTITY_DATA));
        assertNull(drops.get(2).get(DataComponents.BLOCK_ENTITY_DATA));

        SignItem standing = (SignItem) Items.OAK_SIGN;
        // A stack with no stored data returns false from place.
        assertFalse(standing.place(level, OTHER, null, new ItemStack(standing)));
        ItemStack wrongKind = new ItemStack(standing);
        wrongKind.set(DataComponents.BLOCK_ENTITY_DATA, drops.get(1).get(DataComponents.BLOCK_ENTITY_DATA));
        // Hanging-sign data on a standing sign item is not loaded, so the placed sign stays blank.
        assertFalse(standing.place(level, OTHER, null, wrongKind));
        assertEquals("", TestGame.text((SignBlockEntity) level.getBlockEntity(OTHER), true));
    }

    @Test
    void configFileIsWrittenWithDefaultsAndReadNormalised() throws Exception {
        // Deleting the file in reset makes a fresh get write every default.
        assertEquals(JsonParser.parseString("{\"flipKey\": \"key.keyboard.r\", \"flipMode\": \"TOGGLE\","
                        + " \"flipSound\": true, \"requireClientMod\": false, \"dropCondition\": \"UNCONDITIONAL\","
                        + " \"preservationChance\": 100.0}"),
                JsonParser.parseString(Files.readString(TestGame.CONFIG)));

        Files.writeString(TestGame.CONFIG,
                "{\"flipKey\": \"KEY.KEYBOARD.G\", \"preservationChance\": 150, \"dropCondition\": null}");
        config = TestGame.reloadConfig(false);
        assertEquals("key.keyboard.g", config.getFlipKey());
        assertEquals(100.0, config.getPreservationChance());
        assertEquals(DropCondition.UNCONDITIONAL, config.getDropCondition());

        // A blank key name falls back to the default, and a NaN chance becomes 100.0.
        Files.writeString(TestGame.CONFIG, "{\"flipKey\": \" \", \"preservationChance\": NaN}");
        config = TestGame.reloadConfig(false);
        assertEquals(SignPlusConfig.DEFAULT_FLIP_KEY, config.getFlipKey());
        assertEquals(100.0, config.getPreservationChance());

        // Both an empty file and malformed JSON load as defaults instead of failing.
        for (String broken : new String[] {"", "{\"dropCondition\": NEVER,,"}) {
            Files.writeString(TestGame.CONFIG, broken);
            assertEquals(DropCondition.UNCONDITIONAL, TestGame.reloadConfig(false).getDropCondition());
        }
    }

    @Test
    void savedConfigIsPrettyJsonThatLoadsBack() throws Exception {
        config.setDropCondition(DropCondition.SILK_TOUCH);
        config.setPreservationChance(42.3456);
        config.save();
        // The file is indented by two spaces, and no temporary sibling file is left behind after
        // saving.
        assertTrue(Files.readString(TestGame.CONFIG).contains("\n  \"dropCondition\": \"SILK_TOUCH\""));
        assertFalse(Files.exists(TestGame.CONFIG.resolveSibling("signplus.json.tmp")));
        config = TestGame.reloadConfig(false);
        assertEquals(DropCondition.SILK_TOUCH, config.getDropCondition());
        // 42.3456 comes back as 42.35, rounded to two decimals.
        assertEquals(42.35, config.getPreservationChance());
    }

    /**
     * The sign is placed from an item without data, so the drop has block entity data only if the
     * break itself attached it.
     */
    private static boolean breakKeepsText(ServerLevel level, ItemStack tool) {
        ((SignItem) Items.OAK_SIGN).place(level, POS, null, new ItemStack(Items.OAK_SIGN));
        return level.destroyBlock(POS, tool).get(0).get(DataComponents.BLOCK_ENTITY_DATA) != null;
    }

    private static ItemStack enchanted(Holder<String> enchantment) {
        ItemStack tool = new ItemStack(Items.DIAMOND_PICKAXE);
        // Enchants a diamond pickaxe with the given enchantment at level 1.
        tool.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(enchantment, 1)));
        return tool;
    }
}
