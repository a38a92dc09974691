/*
 * Drives the client side of the mini creeper: head turning, the explosion timeline, scattered
 * pieces and their return, the six-piece drawing, the item in the tab, and camera shake. Each test
 * places a creeper at ICI in a fresh world. It then reads the particles, sounds and vertices that
 * Jeu.MC records after each tick and frame.
 */
package com.cyrilin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrilin.Halloween;
import com.cyrilin.Jeu;
import com.cyrilin.creeper.MiniCreeperBlockEntity;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.GameType;

import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class CreeperClientTest {

    private static final BlockPos ICI = new BlockPos(0, -60, 3);
    /**
     * Every vertex recorded under this render type belongs to a creeper, either the block or the
     * item.
     */
    private static final RenderType CREEPER = RenderType.entityCutoutNoCull(MiniCreeperRenderer.TEXTURE);

    /** Un creeper posé en ICI, et son entité côté client. */
    private static MiniCreeperBlockEntity poser() {
        Jeu.monde(GameType.SURVIVAL).setBlock(ICI, Halloween.MINI_CREEPER.get().defaultBlockState(), 3);
        // The entity is taken from the client level, because that is the one MiniCreeperClient
        // animates.
        return (MiniCreeperBlockEntity) Jeu.MC.level.getBlockEntity(ICI);
    }

    private static boolean vu(ParticleOptions type) {
        return Jeu.MC.level.particles.stream().anyMatch(p -> p.options() == type);
    }

    private static List<Vertex> dessin() {
        return Jeu.MC.buffers.drawn.getOrDefault(CREEPER, List.of());
    }

    private static double largeur() {
        // Spread along x between the extreme vertices; it is 0 when nothing was drawn.
        return dessin().stream().mapToDouble(v -> v.x).max().orElse(0) - dessin().stream().mapToDouble(v -> v.x).min().orElse(0);
    }

    @Test
    void leClientTourneLaTeteExploseEparpilleEtRemboite() {
        MiniCreeperBlockEntity be = poser();
        ClientLevel client = Jeu.MC.level;
        // The creeper's centre is (0.5, 3.5), so this spot is three blocks east of it; after 20
        // ticks the head's yaw must have moved past 1.
        Jeu.aller(3.5, -60, 3.5, 90);
        Jeu.ticks(20);
        assertTrue(MiniCreeperClient.etat(be).lacet > 1.0f);
        Jeu.clic(ICI, null);
        // Counted from the click, the explosion particles appear on tick 30, not before.
        Jeu.ticks(29);
        assertFalse(vu(ParticleTypes.EXPLOSION));
        Jeu.ticks(1);
        assertTrue(vu(ParticleTypes.EXPLOSION));
        Jeu.ticks(40);
        assertTrue(Jeu.sons(client, "toc") > 0);
        Vector3d jambe = MiniCreeperClient.etat(be).morceaux.centre(2);
        // The leg, piece 2, must lie more than half a block from the creeper's own column at (0.5,
        // 3.5).
        assertTrue(Math.hypot(jambe.x - 0.5, jambe.z - 3.5) > 0.5);
        assertEquals(0, Jeu.sons(client, "pas"));
        Jeu.ticks(40);
        assertTrue(Jeu.sons(client, "pas") > 0);
        // The clock now stands at 110 ticks since the click; the reassembly sparkles appear on
        // tick 159, not on tick 158.
        Jeu.ticks(48);
        assertFalse(vu(ParticleTypes.HAPPY_VILLAGER));
        Jeu.ticks(1);
        assertTrue(vu(ParticleTypes.HAPPY_VILLAGER));
    }

    @Test
    void leCreeperSeDessineGonflantPuisEnSixMorceaux() {
        MiniCreeperBlockEntity be = poser();
        Jeu.ticks(1);
        // 144 vertices is 6 pieces × 6 faces × 4 corners.
        assertEquals(144, dessin().size());
        double auRepos = largeur();
        Jeu.clic(ICI, null);
        boolean blanc = false;
        for (int i = 0; i < 28; i++) {
            Jeu.ticks(1);
            // A nonzero low 16 bits of the packed overlay marks a whitened vertex; it only has to
            // show on some tick of the 28 before the blast.
            blanc |= dessin().stream().anyMatch(v -> (v.overlay & 0xFFFF) != 0);
        }
        assertTrue(blanc);
        // Swelling must widen the drawing by more than 30 % over its resting width.
        assertTrue(largeur() > 1.3 * auRepos);
        Jeu.ticks(20);
        // Chaque morceau est dessiné, ses 24 sommets centrés sur la pose simulée.
        List<Vertex> v = dessin();
        assertEquals(144, v.size());
        for (int i = 0; i < 6; i++) {
            Vector3d c = new Vector3d();
            // Vertices 24·i to 24·i + 23 are piece i. The mean of a box's corners is its centre,
            // so it must match the pose that MiniCreeperClient computes for that piece.
            MiniCreeperClient.etat(be).morceaux.pose(i, be.ecoule(0), 0, c, new Quaternionf());
            List<Vertex> morceau = v.subList(24 * i, 24 * i + 24);
            assertEquals(c.x, morceau.stream().mapToDouble(s -> s.x).average().orElseThrow(), 1e-3);
            assertEquals(c.y, morceau.stream().mapToDouble(s -> s.y).average().orElseThrow(), 1e-3);
            assertEquals(c.z, morceau.stream().mapToDouble(s -> s.z).average().orElseThrow(), 1e-3);
        }
    }

    @Test
    void lObjetCreeperSeDessineCommeLeModeleDansLOnglet() throws ReflectiveOperationException {
        Jeu.monde(GameType.CREATIVE);
        Jeu.onglet();
        Jeu.ticks(1);
        Jeu.MC.setScreen(null);
        // Le creeper et le piège, six pièces de six faces chacun, en pleine lumière.
        assertEquals(2 * 144, dessin().size());
        // 0xF000F0 packs block light 15 (15 << 4) with sky light 15 (15 << 20).
        assertTrue(dessin().stream().allMatch(v -> v.light == 0xF000F0));
    }

    @Test
    void laSecousseSuitUneExplosionProcheSEteintEt8BlocsPlusLoinRien() {
        poser();
        // Two blocks north of the creeper's centre, well inside the shake range.
        Jeu.aller(0.5, -60, 1.5, 0);
        Jeu.clic(ICI, null);
        Jeu.ticks(31);
        assertTrue(Math.abs(Jeu.MC.camera.getRoll()) > 0.1f);
        assertTrue(Math.abs(Jeu.MC.camera.getPitch()) > 0.1f);
        Jeu.ticks(12);
        // Twelve ticks later the camera must be exactly level again.
        assertEquals(0, Jeu.MC.camera.getRoll());
        assertEquals(0, Jeu.MC.camera.getPitch());
        // Another 130 ticks makes 173 ticks since the click, past the 160-tick cycle, so the
        // creeper is at rest and can be set off again.
        Jeu.ticks(130);
        // At z = -5 the player is 8.5 blocks from the centre at z = 3.5, and no shake may follow.
        Jeu.aller(0.5, -60, -5, 0);
        Jeu.clic(ICI, null);
        Jeu.ticks(31);
        assertEquals(0, Jeu.MC.camera.getRoll());
    }
}
