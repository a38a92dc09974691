// Stand-in for NeoForge's RegisterEvent: fired on the mod bus once per registry, for the entries to go in.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {

    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> cle, ResourceLocation nom, Supplier<T> valeur) {
        if (cle.equals(registryKey)) {
            ((MappedRegistry<T>) BuiltInRegistries.REGISTRY.get(cle.location())).register(nom, valeur.get());
        }
    }
}
