// Stand-in for Minecraft's ResourceKey: an entry's id within the registry it belongs to.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {

    private static final ResourceLocation RACINE = ResourceLocation.withDefaultNamespace("root");

    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location, location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(RACINE, location);
    }

    public ResourceLocation registry() { return registry; }
    public ResourceLocation location() { return location; }

    /**
     * Minecraft interns keys and compares them by identity; this compares registry and location by
     * value.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }

    @Override
    public int hashCode() { return registry.hashCode() * 31 + location.hashCode(); }
    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
