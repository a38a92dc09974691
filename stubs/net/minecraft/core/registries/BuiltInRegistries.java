// Stand-in for Minecraft's BuiltInRegistries: the registries that registration fills.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {

    public static final MappedRegistry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));

    public static final Registry<SoundEvent> SOUND_EVENT = registre(Registries.SOUND_EVENT);
    /**
     * Minecraft's block and item registries are defaulted and answer an unknown id with air; these
     * plain ones give null.
     */
    public static final Registry<Block> BLOCK = registre(Registries.BLOCK);
    public static final Registry<Item> ITEM = registre(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registre(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registre(Registries.CREATIVE_MODE_TAB);

    private BuiltInRegistries() {}

    private static <T> Registry<T> registre(ResourceKey<? extends Registry<T>> cle) {
        MappedRegistry<T> registre = new MappedRegistry<>(cle);
        REGISTRY.register(cle.location(), registre);
        return registre;
    }
}
