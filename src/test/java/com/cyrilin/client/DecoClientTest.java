/*
 * Checks how decor blocks behave on the client. It covers each part's motion and its speed ramp,
 * the sounds parts make as a player nears, flames and smoke, the cauldron's looping sound, and how
 * pieces and screens are drawn. Decors are placed through poser as a player would place them,
 * using the Gabarits templates. Tests then read motion values from DecoBlockEntity and particles,
 * sounds and vertices from Jeu.MC.
 */
package com.cyrilin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrilin.Jeu;
import com.cyrilin.deco.Deco;
import com.cyrilin.deco.DecoBlockEntity;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class DecoClientTest {

    private static final BlockPos ICI = new BlockPos(0, -60, 3);

    /** Le décor posé d'un clic sur le sol sous p, le joueur regardant selon ce lacet. */
    private static DecoBlockEntity poser(String nom, BlockPos p, float lacet) {
        // The player stands far off at z = -10 while placing, and only the yaw matters; the click
        // lands on the top of the ground block below p.
        Jeu.aller(0.5, -60, -10, lacet);
        Jeu.clic(p.offset(0, -1, 0), Deco.DECOS.get(nom).get());
        return (DecoBlockEntity) Jeu.MC.level.getBlockEntity(p);
    }

    private static long particules(ParticleOptions type, double y) {
        // Particles are matched by type and by a height within 1e-6, so a spawn height is checked
        // exactly.
        return Jeu.MC.level.particles.stream().filter(p -> p.options() == type && Math.abs(p.y() - y) < 1e-6).count();
    }

    private static List<Vertex> dessin(RenderType type) {
        return Jeu.MC.buffers.drawn.getOrDefault(type, List.of());
    }

    @Test
    void chaquePartieBougeSelonSonModeAvecLElan() throws ReflectiveOperationException {
        Jeu.monde(GameType.SURVIVAL);
        DecoBlockEntity chaudron = poser("chaudron", new BlockPos(10, -60, 3), 0);
        DecoBlockEntity lanterne = poser("lanterne", new BlockPos(14, -60, 3), 0);
        DecoBlockEntity fantome = poser("fantome", new BlockPos(18, -60, 3), 0);
        DecoBlockEntity poupee = poser("poupee", ICI, 0);
        DecoBlockEntity citrouille = poser("citrouille", new BlockPos(0, -60, 6), 0);
        // Moves the player near the doll and the pumpkin, so the head and eyes have someone to
        // follow.
        Jeu.aller(6.5, -60, 4.5, 0);
        Jeu.ticks(30);
        // 20 ticks de rampe à 0,05 puis 10 à plein : 4° × (10,5 + 10).
        assertEquals(82, chaudron.valeur(0, 1), 0.01);
        // The doll's template caps the gaze at 60°; the expected angle sits just inside that cap.
        assertTrue(poupee.valeur(0, 1) < -55 && poupee.valeur(0, 1) >= -60);
        // The pumpkin's eyes can shift at most 1 pixel, and here they must be almost at that
        // limit.
        assertTrue(citrouille.yeuxX(0, 1) > 0.9 && citrouille.yeuxX(0, 1) <= 1);
        long t = Jeu.MC.level.getGameTime();
        // The ghost floats with amplitude 2 and a period of 60 ticks, with no offset, so at
        // partial tick 0 it sits at 2·sin(2πt/60).
        assertEquals(2 * Math.sin(t * Math.PI * 2 / 60), fantome.valeur(0, 0), 1e-4);
        float plus = 0;
        // Forty ticks cover one whole swing of the lantern (period 40), so the largest angle seen
        // must come close to its 8° amplitude.
        for (int i = 0; i < 40; i++) {
            Jeu.ticks(1);
            plus = Math.max(plus, Math.abs(lanterne.valeur(0, 1)));
        }
        assertTrue(plus > 7 && plus <= 8);
        // An empty-hand click switches the lantern off, and within 20 ticks its swing must have
        // died down to rest.
        Jeu.clic(new BlockPos(14, -60, 3), null);
        Jeu.ticks(20);
        assertEquals(0, lanterne.valeur(0, 1), 1e-3);
        // Un monde vieux de 70 millions de ticks : le fantôme flotte encore entre deux ticks.
        Field temps = Level.class.getDeclaredField("gameTime");
        temps.setAccessible(true);
        // At 7e7, a float's spacing is 8, so a float time could not hold the half tick; the ghost
        // must still be placed with the half tick counted.
        temps.setLong(Jeu.serveur(), 70_000_000L);
        Jeu.ticks(1);
        double vieux = Jeu.MC.level.getGameTime() + 0.5;
        assertEquals(2 * Math.sin(vieux * Math.PI * 2 / 60), fantome.valeur(0, 0.5f), 1e-3);
    }

    @Test
    void lesPartiesSEveillentAvecLeurSonQuandOnApproche() {
        Jeu.monde(GameType.SURVIVAL);
        // The tomb opens within 4 blocks at 0.05 per tick, so it is fully open at 60° after 20 of
        // these 25 ticks; it creaks once.
        DecoBlockEntity tombe = poser("tombe", ICI, 0);
        poser("pierre_tombale", new BlockPos(10, -60, 3), 0);
        poser("araignee", new BlockPos(20, -60, 3), 0);
        Jeu.aller(0.5, -60, 1.5, 0);
        Jeu.ticks(25);
        assertEquals(60, tombe.valeur(0, 1), 1e-3);
        assertEquals(1, Jeu.sons(Jeu.MC.level, "grincement"));
        // The tomb is now out of range. The gravestone's centre (10.5, 3.5) is 2 blocks away,
        // inside its 3-block range, so the hand comes out with one scratching sound.
        Jeu.aller(10.5, -60, 1.5, 0);
        Jeu.ticks(20);
        // Elle se referme deux fois moins vite.
        assertEquals(30, tombe.valeur(0, 1), 0.01);
        assertEquals(1, Jeu.sons(Jeu.MC.level, "grattement"));
        // The spider, with a 4-block range, must play its sound once within 5 ticks.
        Jeu.aller(20.5, -60, 1.5, 0);
        Jeu.ticks(5);
        assertEquals(1, Jeu.sons(Jeu.MC.level, "araignee"));
    }

    @Test
    void flammesEtFumeeAllumeeEtUneBouffeeQuandOnLEteint() {
        Jeu.monde(GameType.SURVIVAL);
        poser("lanterne", ICI, 0);
        // A long wait, so that flames and smoke have had time to spawn.
        Jeu.ticks(600);
        // La flamme du gabarit est en (8, 6, 8) pixels.
        assertTrue(particules(ParticleTypes.SMALL_FLAME, -59.625) > 0);
        // Ambient smoke rises 0.06 above the flame.
        assertTrue(particules(ParticleTypes.SMOKE, -59.565) > 0);
        // Cleared, so only the puff from switching off is counted next.
        Jeu.MC.level.particles.clear();
        Jeu.clic(ICI, null);
        Jeu.ticks(1);
        // The puff is exactly 4 smoke particles at 0.02 above the flame, and nothing else.
        assertEquals(4, particules(ParticleTypes.SMOKE, -59.605));
        assertEquals(4, Jeu.MC.level.particles.size());
    }

    @Test
    void leChaudronBouillonneEtSaBoucleSuitLElanSArreteEtRepart() {
        Jeu.monde(GameType.SURVIVAL);
        DecoBlockEntity be = poser("chaudron", ICI, 0);
        Jeu.ticks(10);
        AbstractTickableSoundInstance boucle = (AbstractTickableSoundInstance) be.boucle;
        assertEquals(Jeu.id("bouillon"), boucle.getLocation());
        // The volume expected is half the momentum: after 10 ticks of the 0.05 ramp the momentum
        // is 0.5, giving 0.25; at full momentum the volume is 0.5.
        assertEquals(0.25f, boucle.getVolume(), 1e-4);
        Jeu.ticks(30);
        assertEquals(0.5f, boucle.getVolume(), 1e-4);
        // Dust options are separate instances, so they are matched by type and not by identity.
        assertTrue(Jeu.MC.level.particles.stream().anyMatch(p -> p.options().getType() == ParticleTypes.DUST));
        // Le moteur du son lâche la boucle (rechargement, volume coupé) : elle repart au tick suivant.
        Jeu.MC.getSoundManager().playing.clear();
        Jeu.ticks(1);
        assertNotSame(boucle, be.boucle);
        boucle = (AbstractTickableSoundInstance) be.boucle;
        assertTrue(Jeu.MC.getSoundManager().playing.contains(boucle));
        // Switched off, the loop keeps playing for 19 ticks and stops on the 20th, as the momentum
        // falls by 0.05 per tick.
        Jeu.clic(ICI, null);
        Jeu.ticks(19);
        assertTrue(Jeu.MC.getSoundManager().playing.contains(boucle));
        Jeu.ticks(1);
        assertTrue(boucle.isStopped() && !Jeu.MC.getSoundManager().playing.contains(boucle));
        // Relit, a new loop instance must be playing after a single tick.
        Jeu.clic(ICI, null);
        Jeu.ticks(1);
        assertNotSame(boucle, be.boucle);
        assertTrue(Jeu.MC.getSoundManager().playing.contains(be.boucle));
    }

    @Test
    void lesPiecesSeDessinentTourneesEclaireesParLeurCaseEtLEcranEnMarche() {
        Jeu.monde(GameType.SURVIVAL);
        poser("tombe", ICI, 90);
        BlockPos chaudron = new BlockPos(5, -60, 3);
        poser("chaudron", chaudron, 90);
        RenderType ecran = RenderType.text(TextureAtlas.LOCATION_BLOCKS);
        Jeu.ticks(1);
        // Tournée vers l'est, la tombe s'étend sur deux cases le long de z.
        List<Vertex> tombe = dessin(RenderType.cutout()).stream().filter(v -> v.x < 2).toList();
        assertTrue(tombe.stream().allMatch(v -> v.x >= 0 && v.x <= 1 && v.z >= 3));
        assertTrue(tombe.stream().anyMatch(v -> v.z > 4.5));
        // Vertices with x > 4 are the ladle's.
        List<Vertex> louche = dessin(RenderType.cutout()).stream().filter(v -> v.x > 4).toList();
        // While lit, the ladle is drawn with sky light 15 and block light 10, the cauldron's light
        // level.
        assertTrue(louche.stream().allMatch(v -> v.light == (15 << 20 | 10 << 4)));
        // One quad of four vertices: the potion screen, drawn at full brightness because it is
        // marked luminous.
        assertEquals(4, dessin(ecran).size());
        assertTrue(dessin(ecran).stream().allMatch(v -> v.light == 0xF000F0));
        Jeu.clic(chaudron, null);
        Jeu.ticks(1);
        assertEquals(0, dessin(ecran).size());
        // Once off, no screen is drawn and the block light drops to 0.
        assertTrue(dessin(RenderType.cutout()).stream().filter(v -> v.x > 4).allMatch(v -> v.light == 15 << 20));
    }
}
