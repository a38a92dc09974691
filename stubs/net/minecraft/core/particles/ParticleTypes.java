// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod adds.
package net.minecraft.core.particles;

public final class ParticleTypes {

    /**
     * None of these is registered here, unlike Minecraft, which puts each in the particle type
     * registry.
     */
    public static final SimpleParticleType SMALL_FLAME = new SimpleParticleType();
    public static final SimpleParticleType SMOKE = new SimpleParticleType();
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType();
    public static final SimpleParticleType BUBBLE_POP = new SimpleParticleType();
    public static final SimpleParticleType WITCH = new SimpleParticleType();
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType();
    public static final SimpleParticleType POOF = new SimpleParticleType();
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType();
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>();
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>();

    private ParticleTypes() {}
}
