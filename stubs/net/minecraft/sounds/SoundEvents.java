// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {

    public static final SoundEvent CREEPER_PRIMED = son("entity.creeper.primed");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = new Holder.Reference<>(son("entity.generic.explode"));
    public static final SoundEvent FIRECHARGE_USE = son("item.firecharge.use");

    private SoundEvents() {}

    /**
     * Unregistered here, unlike Minecraft, so the sound registry knows none of them.
     */
    private static SoundEvent son(String nom) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(nom));
    }
}
