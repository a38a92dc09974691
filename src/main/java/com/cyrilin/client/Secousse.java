package com.cyrilin.client;

import com.cyrilin.Halloween;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Secousse d'écran quand une explosion survient près du joueur.
 *
 * <p>S'applique à la caméra via {@link ViewportEvent.ComputeCameraAngles} (roulis + tangage),
 * le temps écoulé étant calculé depuis le {@code gameTime} du niveau. L'amplitude est maximale
 * au point d'explosion et décroît linéairement jusqu'à la portée maximale ; dans le temps,
 * elle retombe quadratiquement. Purement cosmétique, client uniquement.</p>
 */
@EventBusSubscriber(modid = Halloween.MODID, value = Dist.CLIENT)
public final class Secousse {

    /** Portée maximale de la secousse (rayon autour de l'explosion, en blocs). */
    private static final double PORTEE = 8.0;
    /** Durée de la secousse, en ticks. */
    private static final float DUREE = 12.0F;

    private static float force;
    /**
     * Starts far in the past, but force begins at 0, so camera() returns before this value is used
     * in a subtraction.
     */
    private static long depuis = Long.MIN_VALUE;

    private Secousse() {
    }

    /** Lance une secousse si le joueur est à portée de l'explosion. */
    static void explosion(double x, double y, double z) {
        LocalPlayer joueur = Minecraft.getInstance().player;
        if (joueur == null) {
            return;
        }
        double d = Math.sqrt(joueur.distanceToSqr(x, y, z));
        if (d < PORTEE) {
            // Linear fall-off with distance: 2.2 at the blast point, 1.1 at 4 blocks, 0 at 8
            // blocks and beyond. A new blast overwrites any shake already running.
            force = (float) (1.0 - d / PORTEE) * 2.2F;
            depuis = joueur.level().getGameTime();
        }
    }

    @SubscribeEvent
    static void camera(ViewportEvent.ComputeCameraAngles evenement) {
        ClientLevel monde = Minecraft.getInstance().level;
        if (monde == null || force <= 0.0F) {
            return;
        }
        // The partial tick makes the shake smooth between ticks. A negative t, when game time is
        // behind depuis, is ignored below.
        float t = (float) (monde.getGameTime() - depuis + evenement.getPartialTick());
        if (t < 0.0F || t > DUREE) {
            return;
        }
        // Décroissance quadratique : choc initial puis retombée rapide.
        float reste = 1.0F - t / DUREE;
        // At t = 6 the amplitude is a quarter of force, and 0 at t = 12.
        float a = force * reste * reste;
        // Roll and pitch use different frequencies and phases so they do not swing in step. Pitch
        // is scaled to 60%.
        evenement.setRoll(evenement.getRoll() + (float) Math.sin(t * 2.9) * a);
        evenement.setPitch(evenement.getPitch() + (float) Math.sin(t * 3.7 + 1.0) * a * 0.6F);
    }
}
