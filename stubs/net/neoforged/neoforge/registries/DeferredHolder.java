// Stand-in for NeoForge's DeferredHolder: a registry entry looked up by id once registration has made it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {

    protected final ResourceKey<R> key;
    private T valeur;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registre, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registre, id));
    }

    /** Throws while the entry is not registered, as in the game. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (valeur == null) {
            Registry<?> registre = BuiltInRegistries.REGISTRY.get(key.registry());
            valeur = registre == null ? null : (T) registre.get(key.location());
        }
        if (valeur == null) {
            throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return valeur;
    }

    @Override
    public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
}
