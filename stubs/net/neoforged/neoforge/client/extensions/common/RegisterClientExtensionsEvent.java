// Stand-in for NeoForge's RegisterClientExtensionsEvent: items get their client extensions.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {

    private final Map<Item, IClientItemExtensions> objets;

    public RegisterClientExtensionsEvent(Map<Item, IClientItemExtensions> objets) { this.objets = objets; }

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item i : items) {
            // A second extension for one item overwrites here; NeoForge throws on such a
            // duplicate.
            objets.put(i, extensions);
        }
    }
}
