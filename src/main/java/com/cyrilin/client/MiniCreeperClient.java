/*
 * Runs the client-side effects of a mini creeper block entity each tick: the head follows the
 * nearest player while idle, the blast particles fire once the fuse runs out, the pieces are
 * stepped, and sounds and particles mark their return. State for each entity lives in an Etat kept
 * in the block entity's client field and shared with the renderer. Only tick creates the pieces,
 * so rendering finds none until tick has run.
 */
package com.cyrilin.client;

import com.cyrilin.Halloween;
import com.cyrilin.creeper.MiniCreeperBlock;
import com.cyrilin.creeper.MiniCreeperBlockEntity;

import java.util.Arrays;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.joml.Vector3f;

public final class MiniCreeperClient {

    /**
     * Holds the pieces, one-shot flags for the blast and the closing ring, the hops already
     * sounded per piece, and the head angles with their values from the previous tick.
     */
    static final class Etat {
        Morceaux morceaux;
        boolean explose;
        boolean remboite;
        final int[] bonds = new int[6];
        float lacet, tangage, lacetAvant, tangageAvant;
    }

    private MiniCreeperClient() {}

    /**
     * Reuses the Etat already stored on the block entity; any other value in that field, null
     * included, is replaced by a new one.
     */
    static Etat etat(MiniCreeperBlockEntity be) {
        if (be.client instanceof Etat etat) {
            return etat;
        }
        Etat etat = new Etat();
        be.client = etat;
        return etat;
    }

    public static void tick(MiniCreeperBlockEntity be) {
        Level monde = be.getLevel();
        if (monde == null) {
            return;
        }
        Etat etat = etat(be);
        regarder(be, etat);
        float ecoule = be.ecoule(0.0F);
        // Negative elapsed time means the creeper is idle; dropping the pieces makes the next fuse
        // build new ones.
        if (ecoule < 0.0F) {
            etat.morceaux = null;
            return;
        }
        // Pieces are rebuilt when the fuse start changes; if more than 33 ticks have already
        // passed, the blast counts as done and its effects are skipped.
        if (etat.morceaux == null || etat.morceaux.debut != be.debut()) {
            etat.morceaux = new Morceaux(be);
            etat.explose = ecoule > 33.0F;
            etat.remboite = false;
            Arrays.fill(etat.bonds, 0);
        }
        if (ecoule >= MiniCreeperBlockEntity.MECHE && !etat.explose) {
            etat.explose = true;
            exploser(be, monde);
        }
        if (ecoule >= MiniCreeperBlockEntity.MECHE) {
            // avancer runs any backlog of steps, so a client arriving mid-flight still reaches the
            // right positions.
            etat.morceaux.avancer(monde, ecoule, true);
        }
        // Once the pieces start returning, play a step sound on each new hop
        if (ecoule > MiniCreeperBlockEntity.MECHE + MiniCreeperBlockEntity.VOL) {
            for (int m = 0; m < 6; m++) {
                int bonds = etat.morceaux.bond(m, ecoule);
                // Sounding only when the count rises plays one sound per hop. The head is louder
                // and deeper, and the other pieces rise by 0.08 in pitch per index, so piece 5
                // plays at 1.4.
                if (bonds > etat.bonds[m]) {
                    etat.bonds[m] = bonds;
                    Vector3d depart = new Vector3d();
                    etat.morceaux.pose(m, ecoule, 0.0F, depart, new Quaternionf());
                    monde.playLocalSound(depart.x, depart.y, depart.z,
                            Halloween.SON_PAS.get(), SoundSource.BLOCKS,
                            m == 0 ? 0.7F : 0.45F, m == 0 ? 0.85F : 1.0F + 0.08F * m, false);
                }
            }
        }
        // At 159 ticks, eight particles spread evenly on a ring of radius 0.35 around the block;
        // remboite keeps this to once per set of pieces.
        if (ecoule >= 159.0F && !etat.remboite) {
            etat.remboite = true;
            double x = be.getBlockPos().getX() + 0.5, y = be.getBlockPos().getY() + 0.4, z = be.getBlockPos().getZ() + 0.5;
            for (int j = 0; j < 8; j++) {
                double angle = Math.PI * 2 * j / 8;
                monde.addParticle(ParticleTypes.HAPPY_VILLAGER,
                        x + Math.cos(angle) * 0.35, y + monde.random.nextDouble() * 0.4, z + Math.sin(angle) * 0.35,
                        0, 0, 0);
            }
        }
    }

    /**
     * Fires the blast from the block centre: 28 puffs thrown outward at 0.08 to 0.24 per tick,
     * rising smoke, and gunpowder tossed upward.
     */
    private static void exploser(MiniCreeperBlockEntity be, Level monde) {
        RandomSource h = monde.random;
        double x = be.getBlockPos().getX() + 0.5, y = be.getBlockPos().getY() + 0.45, z = be.getBlockPos().getZ() + 0.5;
        monde.addParticle(ParticleTypes.EXPLOSION, x, y + 0.2, z, 0, 0, 0);
        for (int j = 0; j < 28; j++) {
            double angle = h.nextDouble() * Math.PI * 2, vitesse = 0.08 + h.nextDouble() * 0.16;
            monde.addParticle(ParticleTypes.POOF, x, y, z,
                    Math.cos(angle) * vitesse, h.nextDouble() * 0.12, Math.sin(angle) * vitesse);
        }
        for (int j = 0; j < 8; j++) {
            monde.addParticle(ParticleTypes.LARGE_SMOKE,
                    x + (h.nextDouble() - 0.5) * 0.4, y, z + (h.nextDouble() - 0.5) * 0.4,
                    0, 0.03 + h.nextDouble() * 0.03, 0);
        }
        var poudre = new ItemParticleOption(ParticleTypes.ITEM, new ItemStack(Items.GUNPOWDER));
        for (int j = 0; j < 12; j++) {
            monde.addParticle(poudre, x, y, z,
                    (h.nextDouble() - 0.5) * 0.35, 0.15 + h.nextDouble() * 0.2, (h.nextDouble() - 0.5) * 0.35);
        }
        Secousse.explosion(x, y, z);
    }

    // Head smoothly turns toward the nearest player while the creeper is idle
    private static void regarder(MiniCreeperBlockEntity be, Etat etat) {
        // The previous angles are saved first so the renderer can interpolate between ticks.
        etat.lacetAvant = etat.lacet;
        etat.tangageAvant = etat.tangage;
        float voulu = 0, vouluTangage = 0;
        Player cible = be.getLevel().getNearestPlayer(be.getBlockPos().getX() + 0.5,
                be.getBlockPos().getY() + 0.5, be.getBlockPos().getZ() + 0.5, 8.0, false);
        // Outside the idle state both targets stay 0, so the head eases back to straight.
        if (cible != null && be.ecoule(0.0F) < 0.0F) {
            Quaternionf base = Morceaux.rotationDe(be.getBlockState().getValue(MiniCreeperBlock.ROTATION));
            Vector3f vers = new Vector3f(
                    (float) (cible.getX() - be.getBlockPos().getX() - 0.5),
                    (float) (cible.getEyeY() - be.getBlockPos().getY() - 0.5625),
                    (float) (cible.getZ() - be.getBlockPos().getZ() - 0.5));
            // The conjugate undoes the block's rotation, which expresses the direction in the
            // model's own frame, where yaw and pitch are measured.
            base.conjugate().transform(vers);
            voulu = Mth.clamp((float) Math.atan2(-vers.x, -vers.z), -1.2F, 1.2F);
            vouluTangage = Mth.clamp((float) Math.atan2(vers.y, Math.sqrt(vers.x * vers.x + vers.z * vers.z)), -0.6F, 0.6F);
        }
        // Each tick closes 15% of the gap: heading for 1.0 from 0, yaw reads 0.15, then 0.2775.
        etat.lacet += (voulu - etat.lacet) * 0.15F;
        etat.tangage += (vouluTangage - etat.tangage) * 0.15F;
    }
}
