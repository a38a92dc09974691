// Stand-in for Minecraft's Item: an item kind, used in the air or on a block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {

    /** The item of each block, filled as block items are built. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    /**
     * Ignores its properties; Minecraft reads stack size, durability and the rest from them.
     */
    public Item(Properties proprietes) {}
    @Override
    public Item asItem() { return this; }

    public InteractionResultHolder<ItemStack> use(Level monde, Player joueur, InteractionHand main) {
        return InteractionResultHolder.pass(joueur.getItemInHand(main));
    }

    public InteractionResult useOn(UseOnContext contexte) { return InteractionResult.PASS; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    public static class Properties {
    }
}
