// Stand-in for Minecraft's ItemStack: one item (counts play no part here).
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null);

    @Nullable
    private final Item objet;

    public ItemStack(@Nullable ItemLike objet) { this.objet = objet == null ? null : objet.asItem(); }
    public Item getItem() { return objet == null ? Items.AIR : objet; }
    public boolean isEmpty() { return getItem() == Items.AIR; }
}
