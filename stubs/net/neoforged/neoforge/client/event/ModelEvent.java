// Stand-in for NeoForge's ModelEvent: extra models to load.
package net.neoforged.neoforge.client.event;

import java.util.Set;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {

    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {

        private final Set<ModelResourceLocation> modeles;

        public RegisterAdditional(Set<ModelResourceLocation> modeles) { this.modeles = modeles; }
        public void register(ModelResourceLocation modele) { modeles.add(modele); }
    }
}
