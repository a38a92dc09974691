// Stand-in for NeoForge's RenderHighlightEvent: the outline of the block looked at; cancelling hides it.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderHighlightEvent extends Event {

    public static class Block extends RenderHighlightEvent implements ICancellableEvent {

        public Block(BlockHitResult target) {}
    }
}
