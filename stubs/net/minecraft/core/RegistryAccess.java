// Stand-in for Minecraft's RegistryAccess: the built-in registries plus the world's own.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {

    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);

    /** The built-in registries, with the given ones in front. */
    @SuppressWarnings("unchecked")
    static RegistryAccess of(Registry<?>... propres) {
        return new RegistryAccess() {
            @Override
            public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
                for (Registry<?> r : propres) {
                    if (r.key().equals(key)) {
                        return (Registry<E>) r;
                    }
                }
                Registry<?> r = BuiltInRegistries.REGISTRY.get(key.location());
                if (r == null) {
                    throw new IllegalStateException("Missing registry: " + key.location());
                }
                return (Registry<E>) r;
            }
        };
    }
}
