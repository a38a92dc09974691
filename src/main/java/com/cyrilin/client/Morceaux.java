/*
 * Simulates the six creeper model parts as separate bodies: each is launched from its rest pose,
 * flies and tumbles under gravity against the world's blocks, and then glides home in hops. The
 * constructor seeds the launches from the block entity's seed. avancer integrates a fixed number
 * of steps per elapsed tick, up to the flight length. pose and bond turn elapsed time into a
 * drawable pose and a hop count; after the flight they read the last physics state and no longer
 * change it.
 */
package com.cyrilin.client;

import com.cyrilin.Halloween;
import com.cyrilin.creeper.MiniCreeperBlock;
import com.cyrilin.creeper.MiniCreeperBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.joml.Vector3f;

public final class Morceaux {

    public static final float S = 0.5F;

    public static final String[] PARTIES =
            {"head", "body", "right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg"};

    /**
     * Part centres in model pixels, with y measured downward, in the order of PARTIES.
     */
    static final float[][] CENTRES = {
            {0, 2, 0}, {0, 12, 0}, {-2, 21, 4}, {2, 21, 4}, {-2, 21, -4}, {2, 21, -4}};

    /**
     * Half extents in model pixels; Morceau converts them to blocks.
     */
    static final float[][] DEMI = {
            {4, 4, 4}, {4, 6, 2}, {2, 3, 2}, {2, 3, 2}, {2, 3, 2}, {2, 3, 2}};

    // Per part: start and end tick of the return, relative to the start of the return phase
    private static final int[][] RETOUR =
            {{30, 60}, {16, 48}, {0, 34}, {4, 38}, {2, 36}, {6, 40}};

    /**
     * Number of hops each part makes on the way home.
     */
    private static final int[] BONDS = {1, 2, 4, 4, 4, 4};

    private static final float[] HAUTEUR_BOND = {0.55F, 0.16F, 0.09F, 0.09F, 0.09F, 0.09F};

    private static final double PESANTEUR = 0.04;

    public final long debut;

    private final BlockPos ou;

    private final Quaternionf base;

    /**
     * Position, velocity and spin of each part are in world space; w is an axis whose length is
     * the turn in radians per step.
     */
    final Morceau[] morceaux = new Morceau[6];

    /**
     * Steps integrated so far since the fuse ran out.
     */
    private int pas;

    static final class Morceau {
        final int i;
        final Vector3d p = new Vector3d();
        final Vector3d pAvant = new Vector3d();
        final Vector3d v = new Vector3d();
        final Quaternionf q = new Quaternionf();
        final Quaternionf qAvant = new Quaternionf();
        final Vector3f w = new Vector3f();
        final Vector3d chez = new Vector3d();
        final Quaternionf qChez = new Quaternionf();
        final Vector3f demi;
        boolean sol;

        Morceau(int i) {
            this.i = i;
            this.demi = new Vector3f(DEMI[i][0], DEMI[i][1], DEMI[i][2]).mul(S / 16);
        }
    }

    public Morceaux(MiniCreeperBlockEntity be) {
        this.debut = be.debut();
        this.ou = be.getBlockPos();
        this.base = rotationDe(be.getBlockState().getValue(MiniCreeperBlock.ROTATION));
        // Seeding from the block entity makes the scatter repeat for the same seed.
        RandomSource hasard = RandomSource.create(be.graine());
        for (int i = 0; i < PARTIES.length; i++) {
            Morceau m = new Morceau(i);
            chez(i, m.chez, m.qChez);
            m.p.set(m.chez);
            m.pAvant.set(m.p);
            m.q.set(m.qChez);
            m.qAvant.set(m.q);
            lancer(m, hasard);
            morceaux[i] = m;
        }
    }

    public static Quaternionf rotationDe(int cran) {
        // The turn by π about Z flips the upside-down model upright; cran is a 16-step rotation,
        // so 4 gives 90°.
        return new Quaternionf().rotateZ((float) Math.PI).rotateY(RotationSegment.convertToDegrees(cran) * ((float) Math.PI / 180));
    }

    // Rest position and orientation of a part in world space
    private void chez(int i, Vector3d position, Quaternionf o) {
        // Subtracting 24 measures from the feet. For the head, (0, -22, 0) × 0.5/16 = -0.6875,
        // which becomes 0.6875 above the floor after the flip.
        Vector3f voulu = new Vector3f(CENTRES[i][0], CENTRES[i][1] - 24, CENTRES[i][2]).mul(S / 16);
        base.transform(voulu);
        position.set(ou.getX() + 0.5 + voulu.x, ou.getY() + voulu.y, ou.getZ() + 0.5 + voulu.z);
        o.set(base);
    }

    private void lancer(Morceau m, RandomSource h) {
        double dx = m.chez.x - (ou.getX() + 0.5), dz = m.chez.z - (ou.getZ() + 0.5);
        double d = Math.sqrt(dx * dx + dz * dz);
        // Head and body sit on the vertical axis, so they get a random outward direction.
        if (d < 0.02) {
            double angle = h.nextDouble() * Math.PI * 2;
            dx = Math.cos(angle);
            dz = Math.sin(angle);
        } else {
            dx /= d;
            dz /= d;
        }
        double force = m.i == 0 ? 0.08 : m.i == 1 ? 0.07 : 0.13;
        double haut = m.i == 0 ? 0.40 : m.i == 1 ? 0.27 : 0.24;
        // Up to ±0.045 of horizontal jitter and an extra 0–0.1 of lift are added to each launch.
        m.v.set(dx * force + (h.nextDouble() - 0.5) * 0.09,
                haut + h.nextDouble() * 0.10,
                dz * force + (h.nextDouble() - 0.5) * 0.09);
        float tourne = m.i == 0 ? 0.35F : 0.5F;
        m.w.set((h.nextFloat() - 0.5F) * 2 * tourne,
                (h.nextFloat() - 0.5F) * 2 * tourne,
                (h.nextFloat() - 0.5F) * 2 * tourne);
    }

    public void avancer(Level monde, float ecoule, boolean vivant) {
        // Only whole ticks up to VOL are run. Once the flight ends, the state freezes and the
        // return starts from there.
        int voulu = (int) Math.min(ecoule - MiniCreeperBlockEntity.MECHE, MiniCreeperBlockEntity.VOL);
        while (pas < voulu) {
            pas++;
            for (Morceau m : morceaux) {
                // Impact sounds play only on the last step of each call, so a catch-up of many
                // steps makes no burst.
                pas(monde, m, vivant && pas == voulu);
            }
        }
    }

    private void pas(Level monde, Morceau m, boolean sons) {
        m.pAvant.set(m.p);
        m.qAvant.set(m.q);

        m.v.y -= PESANTEUR;
        m.v.mul(0.98);
        Vec3 voulu = new Vec3(m.v.x, m.v.y, m.v.z);
        // With a null entity, collideBoundingBox clips the motion against the blocks around the
        // part's box.
        Vec3 fait = Entity.collideBoundingBox(null, voulu, boite(m, m.p), monde, List.of());
        m.p.add(fait.x, fait.y, fait.z);

        boolean sol = false;
        double choc = 0;
        if (fait.y != voulu.y) {
            if (voulu.y < 0) {
                sol = true;
                choc = -voulu.y;
                // When falling is stopped, the part bounces at 42% of the impact speed if that
                // speed exceeds 0.07: falling at 0.3 rebounds at 0.126. Anything slower stops.
                m.v.y = choc > 0.07 ? choc * 0.42 : 0;
            } else {
                m.v.y = 0;
            }
        }
        if (fait.x != voulu.x) {
            choc = Math.max(choc, Math.abs(voulu.x));
            // Walls reflect horizontal motion at 40%.
            m.v.x = -voulu.x * 0.4;
        }
        if (fait.z != voulu.z) {
            choc = Math.max(choc, Math.abs(voulu.z));
            m.v.z = -voulu.z * 0.4;
        }
        m.sol = sol;

        float rayon = Math.min(m.demi.x, Math.min(m.demi.y, m.demi.z));
        if (sol) {
            m.v.x *= 0.8;
            m.v.z *= 0.8;
            // The rolling rate is (up × v) divided by the smallest half extent, so a grounded part
            // turns as if rolling without sliding.
            Vector3f roule = new Vector3f((float) m.v.z, 0, (float) -m.v.x).div(rayon);
            m.w.lerp(roule, 0.6F);
            if (choc > 0.12) {
                float k = (float) choc * 1.2F;
                // Landings harder than 0.12 add a wobble, varied by step and part.
                m.w.add((float) Math.sin(pas * 7.1 + m.i) * k, 0,
                                (float) Math.cos(pas * 5.3 + m.i) * k);
            }
        } else {
            m.w.mul(0.99F);
        }

        if (sons && choc > 0.09) {
            // The volume runs from 0.35 to 0.85: an impact of 0.2 gives a force of 0.6 and a
            // volume of 0.65.
            float force = (float) Math.min(1.0, choc * 3.0);
            monde.playLocalSound(m.p.x, m.p.y, m.p.z, Halloween.SON_TOC.get(),
                    SoundSource.BLOCKS, 0.35F + 0.50F * force, m.i == 0 ? 0.8F : m.i == 1 ? 0.95F : 1.25F, false);
        }

        float angle = m.w.length();
        if (angle > 1e-4F) {
            Quaternionf dq = new Quaternionf().rotateAxis(angle, m.w.x / angle, m.w.y / angle, m.w.z / angle);
            // premul applies the turn in world space, matching w.
            m.q.premul(dq).normalize();
        }

        double vitesse = Math.sqrt(m.v.x * m.v.x + m.v.z * m.v.z);
        // A grounded part that is nearly still eases 30% per step toward lying flat, and its spin
        // halves.
        if (sol && vitesse < 0.04 && angle < 0.25F) {
            m.q.slerp(aPlat(m.q), 0.3F);
            m.w.mul(0.5F);
        }

        // Push the part up out of any block it ended up inside
        for (int k = 0; k < 15 && !monde.noCollision(boite(m, m.p)); k++) {
            m.p.y += 0.02;
        }
    }

    private static AABB boite(Morceau m, Vector3d p) {
        // The world box must contain the turned box: each extent is the absolute rotation row
        // dotted with the half extents. A 0.125 cube turned 45° about Y gets 0.177 along x.
        Matrix3f r = new Matrix3f().rotation(m.q);
        float ex = Math.abs(r.m00) * m.demi.x + Math.abs(r.m10) * m.demi.y + Math.abs(r.m20) * m.demi.z;
        float ey = Math.abs(r.m01) * m.demi.x + Math.abs(r.m11) * m.demi.y + Math.abs(r.m21) * m.demi.z;
        float ez = Math.abs(r.m02) * m.demi.x + Math.abs(r.m12) * m.demi.y + Math.abs(r.m22) * m.demi.z;
        return new AABB(p.x - ex, p.y - ey, p.z - ez, p.x + ex, p.y + ey, p.z + ez);
    }

    // Rotation that lays the part flat on its face closest to vertical
    private static Quaternionf aPlat(Quaternionf q) {
        Vector3f meilleur = null;
        for (Vector3f axe : new Vector3f[] {new Vector3f(1, 0, 0), new Vector3f(0, 1, 0), new Vector3f(0, 0, 1)}) {
            // transform rewrites each axis in place into world space.
            q.transform(axe);
            if (meilleur == null || Math.abs(axe.y) > Math.abs(meilleur.y)) {
                meilleur = axe;
            }
        }
        Vector3f vise = new Vector3f(0, Math.signum(meilleur.y), 0);
        // The correction is applied on top of q, so only the part's tilt changes.
        return new Quaternionf().rotationTo(meilleur, vise).mul(q);
    }

    public void pose(int i, float ecoule, float partiel, Vector3d position, Quaternionf o) {
        Morceau m = morceaux[i];
        float retour = ecoule - MiniCreeperBlockEntity.MECHE - MiniCreeperBlockEntity.VOL;
        if (retour <= 0) {
            // During flight, the pose is interpolated between the last two steps by the partial
            // tick.
            position.set(m.pAvant).lerp(m.p, partiel);
            m.qAvant.slerp(m.q, partiel, o);
            return;
        }
        // Each part moves only inside its own window of the return. For the head, 45 ticks into it
        // gives s = 0.5 and an eased value of 0.5.
        float s = Mth.clamp((retour - RETOUR[i][0]) / (float) (RETOUR[i][1] - RETOUR[i][0]), 0, 1);
        float lisse = s * s * (3 - 2 * s);
        position.set(m.p).lerp(m.chez, lisse);
        float bond = (float) Math.abs(Math.sin(Math.PI * BONDS[i] * s));
        // |sin| traces one arc per hop. The head at s = 0.5 rides 0.55 above its path, while a leg
        // with four hops touches down there.
        position.y += HAUTEUR_BOND[i] * bond;
        // The orientation reaches rest at s = 0.625.
        m.q.slerp(m.qChez, Math.min(1f, s * 1.6f), o);
        if (s > 0 && s < 1 && i >= 2) {
            // The legs swing about X while moving, fading toward the end.
            o.rotateX((float) Math.sin(retour * 1.3F) * 0.35F * (1 - s));
        }
    }

    public int bond(int i, float ecoule) {
        float retour = ecoule - MiniCreeperBlockEntity.MECHE - MiniCreeperBlockEntity.VOL;
        float s = Mth.clamp((retour - RETOUR[i][0]) / (float) (RETOUR[i][1] - RETOUR[i][0]), 0, 1);
        // Counts completed hops: a leg at s = 0.26 gives floor(1.04) = 1. The 1e-4 absorbs
        // rounding at exact hop ends.
        return (int) Math.floor(s * BONDS[i] + 1e-4);
    }

    public Vector3d centre(int i) {
        // Returns the part's own vector, so a change to it moves the part.
        return morceaux[i].p;
    }
}
