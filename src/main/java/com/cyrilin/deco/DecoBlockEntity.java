package com.cyrilin.deco;

import com.cyrilin.Halloween;
import com.cyrilin.client.DecoEffets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Décor animé.
 *
 * <p>Côté serveur, la bougie s'éteint quand un joueur s'approche et se rallume après un
 * moment sans personne. Côté client, chaque partie du gabarit s'anime selon son mode.</p>
 */
public class DecoBlockEntity extends BlockEntity {

    /** Pas de montée ou de descente de l'élan, par tick client. */
    private static final float RAMPE = 0.05f;
    /**
     * Radius in blocks, measured from the block centre, within which a non-spectator player blows
     * the candle out.
     */
    private static final double SOUFFLE = 2.5d;
    /** Ticks sans joueur proche avant le rallumage (~3 s). */
    private static final int RALLUME = 60;

    private float elan;
    private float elanAvant;

    private float phase;
    private float[] valeurs = new float[0];
    private float[] valeursAvant = new float[0];
    private float[] ouvert = new float[0];
    private float[] yeuxX = new float[0];
    private float[] yeuxY = new float[0];
    private float[] yeuxXAvant = new float[0];
    private float[] yeuxYAvant = new float[0];
    private boolean allumeAvant;

    // Ticks passés sans joueur proche (serveur).
    private int seul;

    public Object boucle;

    public DecoBlockEntity(BlockPos ou, BlockState etat) {
        super(Deco.DECO_BE.get(), ou, etat);
    }

    public Gabarits.Gabarit gabarit() {
        return ((DecoBlock) getBlockState().getBlock()).gabarit();
    }

    /** Vrai quand le décor doit tourner (dérivé du bloc, jamais stocké). */
    public boolean enMarche() {
        return ((DecoBlock) getBlockState().getBlock()).enMarche(getBlockState());
    }

    public void tickServeur() {
        // This skips four ticks out of five. Every timing in the server logic counts in steps of 5
        // ticks.
        if (level == null || level.getGameTime() % 5 != 0) return;
        BlockState etat = getBlockState();

        double x = worldPosition.getX() + 0.5, y = worldPosition.getY() + 0.5, z = worldPosition.getZ() + 0.5;
        boolean pres = level.getNearestPlayer(x, y, z, SOUFFLE, EntitySelector.NO_SPECTATORS) != null;

        if (pres) {
            seul = 0;
            if (etat.getValue(DecoBlock.ALLUME)) {
                // UPDATE_ALL notifies neighbours and sends the new state to clients, which read
                // ALLUME to play their effects.
                level.setBlock(worldPosition, etat.setValue(DecoBlock.ALLUME, false), Block.UPDATE_ALL);
                level.playSound(null, worldPosition, Halloween.SON_SOUFFLE.get(), SoundSource.BLOCKS,
                        0.7f, 0.9f + level.random.nextFloat() * 0.2f);
            }
            return;
        }

        // Seul et éteint : rallumage après RALLUME ticks sans personne.
        if (etat.getValue(DecoBlock.ALLUME)) return;
        // The server check runs only every 5th game tick, so each pass adds 5; with RALLUME at 60,
        // the candle relights after 12 empty checks.
        seul += 5;
        if (seul >= RALLUME) {
            level.setBlock(worldPosition, etat.setValue(DecoBlock.ALLUME, true), Block.UPDATE_ALL);
        }
    }

    public void tickClient() {
        Gabarits.Partie[] parties = gabarit().parties();
        // All arrays are reallocated together when the part count changes, so they always share
        // one length. Every animation restarts from zero.
        if (valeurs.length != parties.length) {
            valeurs = new float[parties.length];
            valeursAvant = new float[parties.length];
            ouvert = new float[parties.length];
            yeuxX = new float[parties.length];
            yeuxY = new float[parties.length];
            yeuxXAvant = new float[parties.length];
            yeuxYAvant = new float[parties.length];
        }

        elanAvant = elan;
        boolean marche = enMarche();
        // At 0.05 per tick, the ramp goes from rest to full speed, or back, in 20 ticks.
        elan = marche ? Math.min(1f, elan + RAMPE) : Math.max(0f, elan - RAMPE);

        // La phase avance au rythme de l'élan : la balance ralentit avec la rampe.
        phase += elan;
        Direction face = getBlockState().getValue(DecoBlock.FACE);
        long t = level.getGameTime();

        for (int i = 0; i < parties.length; i++) {
            Gabarits.Partie p = parties[i];
            valeursAvant[i] = valeurs[i];
            yeuxXAvant[i] = yeuxX[i];
            yeuxYAvant[i] = yeuxY[i];

            switch (p.mode()) {
                case "tour" -> {
                    valeurs[i] += p.vitesse() * elan;
                    // Repli modulo 360 ; la valeur précédente est recalée pour que
                    // l'interpolation ne saute pas.
                    if (Math.abs(valeurs[i]) > 3600f) {
                        // For example, 3610 folds to 10. The threshold of ten turns keeps the
                        // float small enough to stay precise.
                        valeurs[i] %= 360f;
                        valeursAvant[i] = valeurs[i] - p.vitesse() * elan;
                    }
                }
                // Elan scales the swing, so it fades to zero when stopped. Vitesse serves here as
                // a phase offset in radians.
                case "balance" -> valeurs[i] = p.amplitude() * elan
                        * (float) Math.sin(phase * Math.PI * 2 / Math.max(1, p.periode()) + p.vitesse());
                // This depends only on world time, so floating continues even when the decor is
                // stopped.
                case "flotte" -> valeurs[i] = p.amplitude()
                        * (float) Math.sin((t + (double) p.vitesse()) * Math.PI * 2 / Math.max(1, p.periode()));
                case "regard" -> {
                    Vec3 d = versJoueur(p, face, 10);
                    float vise = d == null ? 0 : (float) Math.toDegrees(Math.atan2(-d.x, -d.z));
                    vise = Mth.clamp(vise, -p.amplitude(), p.amplitude());
                    valeurs[i] += (vise - valeurs[i]) * 0.12f;
                }
                case "yeux" -> {
                    // Les yeux glissent vers la direction du joueur, bornés par l'amplitude.
                    Vec3 d = versJoueur(p, face, 12);
                    float vx = 0, vy = 0;
                    if (d != null) {
                        double l = d.length();
                        // The axes saturate at the amplitude once a component of the unit
                        // direction reaches 1/1.6 = 0.625.
                        vx = (float) Mth.clamp(d.x / l * p.amplitude() * 1.6, -p.amplitude(), p.amplitude());
                        vy = (float) Mth.clamp(d.y / l * p.amplitude() * 1.6, -p.amplitude(), p.amplitude());
                    }
                    yeuxX[i] += (vx - yeuxX[i]) * 0.2f;
                    yeuxY[i] += (vy - yeuxY[i]) * 0.2f;
                }
                case "approche", "surgit" -> {
                    // Periode doubles as the detection range, at least 1 block.
                    boolean quelquun = versJoueur(p, face, Math.max(1, p.periode())) != null;
                    float avant = ouvert[i];
                    // It closes at half the opening speed.
                    ouvert[i] = quelquun ? Math.min(1f, ouvert[i] + p.vitesse())
                            : Math.max(0f, ouvert[i] - p.vitesse() * 0.5f);
                    // The wake effect fires only when a part starts opening from fully closed.
                    if (avant == 0f && ouvert[i] > 0f) DecoEffets.reveil(this, p);
                    // Smooth-step sur l'ouverture.
                    float s = ouvert[i];
                    // For example, s = 0.25 gives 0.15625 × amplitude, while s = 0.5 gives exactly
                    // half.
                    valeurs[i] = p.amplitude() * s * s * (3 - 2 * s);
                }
            }
        }

        // Effets d'ambiance côté client.
        boolean allume = getBlockState().getValue(DecoBlock.ALLUME);
        // The last argument is true only on the tick when the candle goes from lit to out.
        DecoEffets.tick(this, marche, allumeAvant && !allume);
        allumeAvant = allume;
    }

    /**
     * Position des yeux du joueur le plus proche dans un rayon, ramenée <em>dans le repère
     * du modèle</em> ; null si personne.
     */
    private Vec3 versJoueur(Gabarits.Partie p, Direction face, double portee) {
        Vec3 pivot = Vec3.atLowerCornerOf(worldPosition).add(DecoBlock.point(p.px(), p.py(), p.pz(), face));
        Player joueur = null;
        double meilleur = portee * portee;
        for (Player candidat : level.players()) {
            double d = candidat.distanceToSqr(pivot);
            // Spectators are ignored, except the local player. Only players strictly inside the
            // range count.
            if (d < meilleur && (!candidat.isSpectator() || candidat.isLocalPlayer())) {
                meilleur = d;
                joueur = candidat;
            }
        }
        if (joueur == null) return null;
        return DecoBlock.versModele(joueur.getEyePosition().subtract(pivot), face);
    }

    /** Valeur interpolée d'une partie. */
    public float valeur(int i, float partiel) {
        Gabarits.Partie[] parties = gabarit().parties();
        // Returns 0 before the first client tick has sized the arrays.
        if (i >= valeurs.length) return 0;
        // Une partie flottante se recalcule depuis le temps du monde et le tick partiel,
        // sans interpolation.
        if (parties[i].mode().equals("flotte") && level != null) {
            double t = level.getGameTime() + (double) partiel;
            return parties[i].amplitude() * (float) Math.sin((t + parties[i].vitesse()) * Math.PI * 2
                    / Math.max(1, parties[i].periode()));
        }
        return Mth.lerp(partiel, valeursAvant[i], valeurs[i]);
    }

    public float yeuxX(int i, float partiel) { return i < yeuxX.length ? Mth.lerp(partiel, yeuxXAvant[i], yeuxX[i]) : 0; }
    public float yeuxY(int i, float partiel) { return i < yeuxY.length ? Mth.lerp(partiel, yeuxYAvant[i], yeuxY[i]) : 0; }

    /** Élan interpolé : 0 au repos, 1 à pleine vitesse. */
    public float elan(float partiel) { return Mth.lerp(partiel, elanAvant, elan); }
}
