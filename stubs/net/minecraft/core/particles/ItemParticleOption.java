// Stand-in for Minecraft's ItemParticleOption: bits of an item.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {

    private final ParticleType<ItemParticleOption> type;

    /**
     * The item is dropped here, while Minecraft keeps it.
     */
    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack objet) { this.type = type; }
    @Override
    public ParticleType<ItemParticleOption> getType() { return type; }
}
