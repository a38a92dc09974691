package com.cyrilin.client;

import com.cyrilin.Halloween;
import com.cyrilin.deco.DecoBlock;
import com.cyrilin.deco.DecoBlockEntity;
import com.cyrilin.deco.Gabarits;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Les effets côté client autour de chaque décoration : la flamme
 * et la fumée quand elle est allumée, les bulles du chaudron, et le bruitage
 * en boucle.
 */
public final class DecoEffets {

    private DecoEffets() {}

    // Les bulles vertes du chaudron.
    private static final DustParticleOptions BULLE_VERTE =
            new DustParticleOptions(new Vector3f(0.35f, 0.95f, 0.25f), 0.9f);

    /**
     * Est appelé à chaque tick d’une décoration. {@code soufflePret}
     * dit quand la fumée du souffle doit sortir.
     */
    public static void tick(DecoBlockEntity be, boolean enMarche, boolean soufflePret) {
        // The level is null until the block entity sits in a world, and there is nothing to draw
        // then.
        Level monde = be.getLevel();
        if (monde == null) {
            return;
        }
        Gabarits.Gabarit g = be.gabarit();
        // The facing turns template coordinates into world positions through ici.
        Direction face = be.getBlockState().getValue(DecoBlock.FACE);
        RandomSource h = monde.random;

        // These are per-tick chances for each flame point. At 20 ticks a second, 0.08 gives about
        // 1.6 flames a second per point and 0.02 about 0.4 puffs of smoke.
        if (enMarche) {
            for (float[] f : g.flammes()) {
                Vec3 p = ici(be, f[0], f[1], f[2], face);
                if (h.nextFloat() < 0.08f) {
                    monde.addParticle(ParticleTypes.SMALL_FLAME, p.x, p.y, p.z, 0, 0.004, 0);
                }
                if (h.nextFloat() < 0.02f) {
                    monde.addParticle(ParticleTypes.SMOKE, p.x, p.y + 0.06, p.z, 0, 0.01, 0);
                }
            }
        }

        // A burst of four puffs per flame point, drifting at most 0.005 sideways and rising at
        // 0.02 to 0.04.
        if (soufflePret) {
            for (float[] f : g.flammes()) {
                Vec3 p = ici(be, f[0], f[1], f[2], face);
                for (int k = 0; k < 4; k++) {
                    monde.addParticle(ParticleTypes.SMOKE, p.x, p.y + 0.02, p.z,
                            (h.nextDouble() - 0.5) * 0.01, 0.02 + h.nextDouble() * 0.02,
                            (h.nextDouble() - 0.5) * 0.01);
                }
            }
        }

        if (be.gabarit().genre().equals("chaudron") && enMarche) {
            chaudron(be, monde, face, h);
        }
    }

    // Les bulles naissent au hasard à la surface du bassin ; le bouillonnement
    // est relancé en boucle s’il s’est arrêté.
    private static void chaudron(DecoBlockEntity be, Level monde, Direction face, RandomSource h) {
        float[] b = be.gabarit().bassin();
        // The basin must hold six values, with b[0..2] and b[3..5] as opposite corners and b[4] as
        // the surface height. Any other length skips the particles but still keeps the sound loop
        // going.
        if (b.length == 6) {
            if (h.nextFloat() < 0.35f) {
                Vec3 p = ici(be, b[0] + h.nextFloat() * (b[3] - b[0]), b[4],
                        b[2] + h.nextFloat() * (b[5] - b[2]), face);
                monde.addParticle(BULLE_VERTE, p.x, p.y + 0.02, p.z, 0, 0.02, 0);
            }
            if (h.nextFloat() < 0.06f) {
                Vec3 p = ici(be, b[0] + h.nextFloat() * (b[3] - b[0]), b[4],
                        b[2] + h.nextFloat() * (b[5] - b[2]), face);
                monde.addParticle(ParticleTypes.BUBBLE_POP, p.x, p.y + 0.05, p.z, 0, 0.01, 0);
            }
            if (h.nextFloat() < 0.03f) {
                Vec3 p = ici(be, (b[0] + b[3]) / 2, b[4] + 4, (b[2] + b[5]) / 2, face);
                monde.addParticle(ParticleTypes.WITCH, p.x, p.y, p.z, 0, 0.05, 0);
            }
        }
        // A loop is started only when there is none or the last one has stopped, or the sound
        // engine no longer plays it (a reload, a muted volume). Storing it on the block entity stops
        // a new one from starting every tick.
        if (!(be.boucle instanceof Boucle boucle) || boucle.isStopped()
                || !Minecraft.getInstance().getSoundManager().isActive(boucle)) {
            Boucle nouvelle = new Boucle(be, Halloween.SON_BOUILLON.get());
            be.boucle = nouvelle;
            Minecraft.getInstance().getSoundManager().play(nouvelle);
        }
    }

    /**
     * A name containing "araignee" takes priority over the part's mode. Otherwise mode "approche"
     * gives the creak and anything else the scratch. Pitch falls between 0.9 and 1.1.
     */
    public static void reveil(DecoBlockEntity be, Gabarits.Partie p) {
        Level monde = be.getLevel();
        String nom = be.gabarit().nom();
        SoundEvent son = nom.contains("araignee") ? Halloween.SON_ARAIGNEE.get()
                : p.mode().equals("approche") ? Halloween.SON_GRINCEMENT.get() : Halloween.SON_GRATTEMENT.get();
        BlockPos o = be.getBlockPos();
        monde.playLocalSound(o.getX() + 0.5, o.getY() + 0.5, o.getZ() + 0.5, son,
                SoundSource.BLOCKS, 0.8f, 0.9f + monde.random.nextFloat() * 0.2f, false);
    }

    private static Vec3 ici(DecoBlockEntity be, double x, double y, double z, Direction face) {
        return Vec3.atLowerCornerOf(be.getBlockPos()).add(DecoBlock.point(x, y, z, face));
    }

    /** Bruitage en boucle, sur la décoration : plus la mécanique s’emballe, plus ça gonfle. */
    static final class Boucle extends AbstractTickableSoundInstance {

        private final DecoBlockEntity be;

        /**
         * Volume starts near zero and is set from elan on the first tick. The position is fixed at
         * the block centre, 0.8 up, and is never updated.
         */
        Boucle(DecoBlockEntity be, SoundEvent son) {
            super(son, SoundSource.BLOCKS, RandomSource.create());
            this.be = be;
            this.looping = true;
            this.delay = 0;
            this.volume = 0.01f;
            BlockPos p = be.getBlockPos();
            this.x = p.getX() + 0.5;
            this.y = p.getY() + 0.8;
            this.z = p.getZ() + 0.5;
        }

        @Override
        public void tick() {
            // At elan 0.6 the volume is 0.3. Once elan is at or below 0.01, or the block entity is
            // removed, the sound stops, which lets chaudron start a new loop later.
            float elan = be.elan(1.0f);
            if (be.isRemoved() || elan <= 0.01f) {
                stop();
                return;
            }
            this.volume = 0.5f * elan;
        }
    }
}
