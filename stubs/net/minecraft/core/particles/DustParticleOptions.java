// Stand-in for Minecraft's DustParticleOptions: coloured dust.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {

    /**
     * Colour and size are dropped, unlike Minecraft, which keeps both.
     */
    public DustParticleOptions(Vector3f couleur, float taille) {}
    @Override
    public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
}
