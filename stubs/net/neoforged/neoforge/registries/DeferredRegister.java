// Stand-in for NeoForge's DeferredRegister: entries noted at class load, made when their registry's RegisterEvent fires on the bus it was attached to.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entrees = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }

    /**
     * A repeated name is not refused in this stub, unlike NeoForge, which throws on duplicate
     * registration.
     */
    public <I extends T> DeferredHolder<T, I> register(String nom, Supplier<? extends I> fabrique) {
        DeferredHolder<T, I> holder = createHolder(registryKey, ResourceLocation.fromNamespaceAndPath(namespace, nom));
        entrees.put(holder, fabrique);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<? extends Registry<T>> registre, ResourceLocation id) {
        return DeferredHolder.create(registre, id);
    }

    /**
     * Attaching to a second bus is allowed here and would register each entry twice; NeoForge
     * throws instead.
     */
    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, this::inscrire); }

    private void inscrire(RegisterEvent evenement) {
        entrees.forEach((holder, fabrique) -> evenement.register(registryKey, holder.getId(), fabrique::get));
    }

    public static class Blocks extends DeferredRegister<Block> {

        protected Blocks(String namespace) { super(Registries.BLOCK, namespace); }

        @SuppressWarnings("unchecked")
        public <B extends Block> DeferredBlock<B> registerBlock(String nom, Function<BlockBehaviour.Properties, ? extends B> fabrique,
                                                                BlockBehaviour.Properties proprietes) {
            return (DeferredBlock<B>) this.<B>register(nom, () -> fabrique.apply(proprietes));
        }

        @Override
        protected <I extends Block> DeferredHolder<Block, I> createHolder(ResourceKey<? extends Registry<Block>> registre,
                                                                          ResourceLocation id) {
            return DeferredBlock.createBlock(id);
        }
    }

    public static class Items extends DeferredRegister<Item> {

        protected Items(String namespace) { super(Registries.ITEM, namespace); }

        /** An item named as its block, which places it. */
        public DeferredItem<BlockItem> registerSimpleBlockItem(Holder<Block> bloc) {
            // A holder that is not a DeferredHolder fails this cast here, unlike NeoForge, which
            // reads the path from the holder's key.
            String nom = ((DeferredHolder<Block, ?>) bloc).getId().getPath();
            return registerItem(nom, p -> new BlockItem(bloc.value(), p));
        }

        @SuppressWarnings("unchecked")
        public <I extends Item> DeferredItem<I> registerItem(String nom, Function<Item.Properties, ? extends I> fabrique) {
            return (DeferredItem<I>) this.<I>register(nom, () -> fabrique.apply(new Item.Properties()));
        }

        @Override
        protected <I extends Item> DeferredHolder<Item, I> createHolder(ResourceKey<? extends Registry<Item>> registre,
                                                                        ResourceLocation id) {
            return DeferredItem.createItem(id);
        }
    }
}
