package com.zalletro.signplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.config.SignPlusConfig.DropCondition;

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

class SignDataTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final BlockPos OTHER = new BlockPos(3, 64, 0);
    private ServerLevel level;
    private SignPlusConfig config;

    @BeforeEach
    void setUp() throws Exception {
        level = TestGame.reset().getSingleplayerServer().overworld();
        config = SignPlusConfig.get();
    }

    @Test
    void brokenSignsDropTheirTextAndPlacingTheDropRestoresIt() {
        for (Item item : List.of(Items.OAK_SIGN, Items.OAK_HANGING_SIGN)) {
            TestGame.placeSign(item, POS, "front words", "back words");
            List<ItemStack> drops = level.destroyBlock(POS, ItemStack.EMPTY);
            assertNull(level.getBlockEntity(POS));

            assertTrue(((SignItem) item).place(level, OTHER, null, drops.get(0)), "vanilla handling not skipped");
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
        assertFalse(breakKeepsText(level, enchanted(Holder.direct("silk_touch"))));
        assertFalse(breakKeepsText(level, enchanted(keyed("efficiency"))));
        assertTrue(breakKeepsText(level, enchanted(keyed("silk_touch"))));
    }

    @Test
    void chanceFollowsTheLevelRandomAndItsEndsSkipTheRoll() {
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
        assertEquals(expected.nextDouble() * 100.0 < 50.0, breakKeepsText(seeded, ItemStack.EMPTY));
    }

    @Test
    void onlyTheFirstSignItemOfTheSameKindGetsTheData() {
        SignBlockEntity hanging = TestGame.placeSign(Items.OAK_HANGING_SIGN, POS, "a", "b");
        List<ItemStack> drops = List.of(new ItemStack(Items.OAK_SIGN), new ItemStack(Items.OAK_HANGING_SIGN),
                new ItemStack(Items.OAK_HANGING_SIGN));
        SignDropHandler.attachSignData(drops, hanging, level);
        assertNull(drops.get(0).get(DataComponents.BLOCK_ENTITY_DATA));
        assertNotNull(drops.get(1).get(DataComponents.BLOCK_ENTITY_DATA));
        assertNull(drops.get(2).get(DataComponents.BLOCK_ENTITY_DATA));
    }

    @Test
    void stacksWithoutDataOrWithTheOtherKindsDataTakeVanillaPlacement() {
        SignItem standing = (SignItem) Items.OAK_SIGN;
        assertFalse(standing.place(level, OTHER, null, new ItemStack(standing)));

        TestGame.placeSign(Items.OAK_HANGING_SIGN, POS, "hanging", "text");
        ItemStack wrongKind = new ItemStack(standing);
        wrongKind.set(DataComponents.BLOCK_ENTITY_DATA,
                level.destroyBlock(POS, ItemStack.EMPTY).get(0).get(DataComponents.BLOCK_ENTITY_DATA));
        assertFalse(standing.place(level, OTHER, null, wrongKind));
        assertEquals("", TestGame.text((SignBlockEntity) level.getBlockEntity(OTHER), true));
    }

    private static boolean breakKeepsText(ServerLevel level, ItemStack tool) {
        ((SignItem) Items.OAK_SIGN).place(level, POS, null, new ItemStack(Items.OAK_SIGN));
        return level.destroyBlock(POS, tool).get(0).get(DataComponents.BLOCK_ENTITY_DATA) != null;
    }

    private static Holder<String> keyed(String name) {
        return new Holder<>(new ResourceKey<>(Identifier.withDefaultNamespace(name)), name);
    }

    private static ItemStack enchanted(Holder<String> enchantment) {
        ItemStack tool = new ItemStack(Items.DIAMOND_PICKAXE);
        tool.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(enchantment, 1)));
        return tool;
    }
}
