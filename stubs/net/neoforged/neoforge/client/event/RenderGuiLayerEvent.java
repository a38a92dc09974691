// Stand-in for NeoForge's RenderGuiLayerEvent: a HUD layer about to be drawn; cancelling hides it.
package net.neoforged.neoforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiLayerEvent extends Event {

    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {

        public Pre(ResourceLocation name) {}
    }
}
