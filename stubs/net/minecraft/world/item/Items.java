// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {

    /**
     * Plain item here; Minecraft's is an AirItem bound to Blocks.AIR.
     */
    public static final Item AIR = inscrire("air");
    public static final Item GUNPOWDER = inscrire("gunpowder");

    private Items() {}

    private static Item inscrire(String nom) {
        return ((MappedRegistry<Item>) BuiltInRegistries.ITEM)
                .register(ResourceLocation.withDefaultNamespace(nom), new Item(new Item.Properties()));
    }
}
