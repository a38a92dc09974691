// Stand-in for Minecraft's ClientLevel: the client's copy of the world, and the particles added to it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    /** Every particle added: what a player would see. */
    public final List<Particle> particles = new ArrayList<>();

    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}

    public ClientLevel(RegistryAccess registres) { super(registres); }
    @Override
    public boolean isClientSide() { return true; }
    public void addPlayer(LocalPlayer joueur) { joueurs.add(joueur); }

    @Override
    public void addParticle(ParticleOptions particule, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particule, x, y, z, dx, dy, dz));
    }

    /** Follows the server's time, then ticks the client block entities. */
    public void tick(Level serveur) {
        gameTime = serveur.getGameTime();
        dayTime = serveur.getDayTime();
        tickBlockEntities();
    }
}
