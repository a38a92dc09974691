// Stand-in for Minecraft's MappedRegistry: the registry the stand-in fills.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> parId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> parValeur = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public T register(ResourceLocation id, T valeur) {
        // Unlike Minecraft, which refuses a repeated id or a frozen registry, this overwrites a
        // repeated id and leaves the old value's reverse entry in place.
        parId.put(id, valeur);
        parValeur.put(valeur, id);
        return valeur;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override
    public T get(ResourceLocation id) { return parId.get(id); }
    @Override
    public ResourceLocation getKey(T valeur) { return parValeur.get(valeur); }

    @Override
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> cle) {
        T valeur = parId.get(cle.location());
        if (valeur == null) {
            throw new IllegalStateException("Missing key in " + key.location() + ": " + cle.location());
        }
        return new Holder.Reference<>(valeur);
    }

    @Override
    public Iterator<T> iterator() { return parId.values().iterator(); }
}
