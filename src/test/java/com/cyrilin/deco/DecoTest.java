/*
 * Places decors by clicking the ground below ICI through the Jeu helpers, then reads the server
 * world and Jeu.MC.level to check facing by yaw, extra cells tied to their anchor, all-or-nothing
 * placement, per-cell shapes and collisions, breaking with one drop, orphan cells, click-toggled
 * light, and candles that a nearby non-spectator blows out until they relight.
 */
package com.cyrilin.deco;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrilin.Jeu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class DecoTest {

    /**
     * Yaw 0 looks south, so from poser's spot at z -2.5 the player faces ICI and the decor should
     * face NORTH, back at them; yaw 90 looks west and gives EAST.
     */
    private static final BlockPos ICI = new BlockPos(0, -60, 3);

    private static DecoBlock deco(String nom) {
        return Deco.DECOS.get(nom).get();
    }

    /** Le décor posé d'un clic sur le sol sous ICI, le joueur regardant selon ce lacet. */
    private static ServerLevel poser(String nom, float lacet) {
        ServerLevel monde = Jeu.monde(GameType.SURVIVAL);
        Jeu.aller(0.5, -60, -2.5, lacet);
        Jeu.clic(ICI.offset(0, -1, 0), deco(nom));
        return monde;
    }

    /** Les bornes d'une forme faite d'une boîte, en pixels. */
    private static double[] pixels(VoxelShape forme) {
        // Reads the first box only; times 16 gives pixels, e.g. 0.09375 becomes 1.5.
        AABB b = forme.toAabbs().get(0);
        return new double[] {b.minX * 16, b.minY * 16, b.minZ * 16, b.maxX * 16, b.maxY * 16, b.maxZ * 16};
    }

    @Test
    void leDecorFaitFaceAuJoueurEtSesCasesPointentVersLui() {
        ServerLevel monde = poser("tombe", 0);
        assertEquals(Direction.NORTH, monde.getBlockState(ICI).getValue(DecoBlock.FACE));
        // Facing NORTH, the second cell sits east and ancrage must lead back to ICI.
        BlockPos autre = ICI.east();
        assertEquals(ICI, CaseBlock.ancrage(autre, monde.getBlockState(autre)));
        assertInstanceOf(CaseBlock.class, Jeu.MC.level.getBlockState(autre).getBlock());
    }

    @Test
    void lePlacementEstRefuseQuandUneCaseEstPriseOuHorsDuMonde() {
        ServerLevel monde = Jeu.monde(GameType.SURVIVAL);
        // Stone bricks on the cell the tombe's second part needs make the whole click FAIL, and
        // ICI stays empty.
        monde.setBlock(ICI.east(), Blocks.STONE_BRICKS.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, Jeu.clic(ICI.offset(0, -1, 0), deco("tombe")));
        assertTrue(monde.getBlockState(ICI).isAir());
        // Clicking the top of y 318 puts the fantome at 319, the top row of a standard overworld,
        // leaving no room for its upper cell.
        BlockPos haut = new BlockPos(0, 318, 6);
        monde.setBlock(haut, Blocks.STONE_BRICKS.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, Jeu.clic(haut, deco("fantome")));
        assertTrue(monde.getBlockState(haut.above()).isAir());
    }

    @Test
    void chaqueCaseALaFormeDeSaPartTourneeEtUnDecorNonSolideLaisseTraverser() {
        ServerLevel monde = poser("tombe", 90);
        assertEquals(Direction.EAST, monde.getBlockState(ICI).getValue(DecoBlock.FACE));
        assertArrayEquals(new double[] {1.5, 0, 0.5, 14.5, 9.5, 16}, pixels(monde.getBlockState(ICI).getShape(monde, ICI)));
        // Facing EAST the second cell lies south, its z range mirrored: 0.5 to 16 at ICI, 0 to
        // 15.5 beside it.
        BlockPos autre = ICI.offset(0, 0, 1);
        assertArrayEquals(new double[] {1.5, 0, 0, 14.5, 9.5, 15.5}, pixels(monde.getBlockState(autre).getShape(monde, autre)));
        // La case de la tombe, pour chaque orientation.
        double[][] attendu = {{0, 0, 1.5, 15.5, 9.5, 14.5}, {0.5, 0, 1.5, 16, 9.5, 14.5}, {1.5, 0, 0.5, 14.5, 9.5, 16}};
        Direction[] faces = {Direction.NORTH, Direction.SOUTH, Direction.WEST};
        for (int i = 0; i < 3; i++) {
            // WEST must give the box asserted at ICI for EAST; NORTH and SOUTH mirror each other
            // in x.
            VoxelShape f = deco("tombe").formeDeCase(deco("tombe").defaultBlockState().setValue(DecoBlock.FACE, faces[i]),
                    DecoBlock.tourner(1, 0, 0, faces[i]));
            assertArrayEquals(attendu[i], pixels(f), faces[i].toString());
        }
        // Une chute sur la tombe s'arrête ; à travers les deux cases du fantôme, non.
        AABB boite = new AABB(0.3, -58.8, 4.3, 0.7, -58.4, 4.7);
        // The box stands over the tombe's south cell, whose top is -60 + 9.5/16 = -59.40625, so
        // from a bottom of -58.8 it can fall only 0.60625 of the 1 asked.
        assertTrue(Entity.collideBoundingBox(null, new Vec3(0, -1, 0), boite, monde, List.of()).y > -1);
        Jeu.aller(4.5, -60, -2.5, 0);
        Jeu.clic(new BlockPos(4, -61, 3), deco("fantome"));
        AABB tombe = new AABB(4.3, -58.2, 3.3, 4.7, -57.8, 3.7);
        // The full 1.5 comes back: the box bottom goes from -58.2 to -59.7 with no stop.
        assertEquals(-1.5, Entity.collideBoundingBox(null, new Vec3(0, -1.5, 0), tombe, monde, List.of()).y);
    }

    @Test
    void casserUneCaseCasseToutLeDecorAvecUnSeulLacherHorsCreatif() {
        ServerLevel monde = poser("tombe", 0);
        BlockPos autre = ICI.east();
        // Pick block on the secondary cell must give the tombe item itself.
        ItemStack pioche = monde.getBlockState(autre).getBlock().getCloneItemStack(monde.getBlockState(autre), null, monde, autre, Jeu.joueur());
        assertEquals(deco("tombe").asItem(), pioche.getItem());
        Jeu.joueur().gameMode.destroyBlock(autre);
        assertTrue(monde.getBlockState(ICI).isAir() && monde.getBlockState(autre).isAir());
        assertTrue(Jeu.MC.level.getBlockState(ICI).isAir() && Jeu.MC.level.getBlockState(autre).isAir());
        // One survival break of a secondary cell clears both cells on both sides and drops exactly
        // one tombe.
        assertEquals(List.of(deco("tombe").asItem()), monde.drops.stream().map(ItemStack::getItem).toList());
        Jeu.clic(ICI.offset(0, -1, 0), deco("tombe"));
        Jeu.joueur().setGameMode(GameType.CREATIVE);
        // Placed again and broken at the anchor in creative: the other cell still goes, and drops
        // keeps only the earlier item.
        Jeu.joueur().gameMode.destroyBlock(ICI);
        assertTrue(monde.getBlockState(autre).isAir());
        assertEquals(1, monde.drops.size());
    }

    @Test
    void uneCaseOrphelineEstPleineNeDonneRienEtPartALaMiseAJourVoisine() {
        ServerLevel monde = Jeu.monde(GameType.SURVIVAL);
        // A lone cell pointing one block west, where no decor stands; flag 2 sends it to clients
        // without a neighbour update, so it lasts until the flag-3 planks above update it.
        monde.setBlock(ICI, CaseBlock.vers(ICI, ICI.offset(-1, 0, 0)), 2);
        assertEquals(Shapes.block(), monde.getBlockState(ICI).getShape(monde, ICI));
        assertTrue(monde.getBlockState(ICI).getBlock().getCloneItemStack(monde.getBlockState(ICI), null, monde, ICI, Jeu.joueur()).isEmpty());
        monde.setBlock(ICI.above(), Blocks.OAK_PLANKS.defaultBlockState(), 3);
        assertTrue(monde.getBlockState(ICI).isAir());
    }

    @Test
    void unClicAllumeOuEteintUnDecorAllumableEtSaLumiereSuit() {
        ServerLevel monde = poser("lanterne", 0);
        // Lit at placement; each click with no item flips it, off with one souffle sound, on with
        // one fire charge sound.
        assertEquals(15, monde.getBlockState(ICI).getLightEmission());
        Jeu.clic(ICI, null);
        assertEquals(0, monde.getBlockState(ICI).getLightEmission());
        assertEquals(1, Jeu.sons(monde, "souffle"));
        Jeu.clic(ICI, null);
        assertTrue(monde.getBlockState(ICI).getValue(DecoBlock.ALLUME));
        assertEquals(1, Jeu.sons(monde, "item.firecharge.use"));
        // Un décor qu'on n'allume pas laisse passer le clic.
        Jeu.clic(new BlockPos(3, -61, 3), deco("poupee"));
        // The poupee at (3, -60, 3) never lights, so the click passes.
        assertEquals(InteractionResult.PASS, Jeu.clic(new BlockPos(3, -60, 3), null));
    }

    @Test
    void lesBougiesSoufflentQuandUnJoueurApprocheEtSeRallumentSeules() {
        ServerLevel monde = poser("bougies", 0);
        Jeu.joueur().setGameMode(GameType.SPECTATOR);
        Jeu.aller(0.5, -60, 1.5, 0);
        // A spectator 2 blocks from ICI's centre leaves the candles lit for 10 ticks; in survival
        // at the same spot they go out within 5.
        Jeu.ticks(10);
        assertTrue(monde.getBlockState(ICI).getValue(DecoBlock.ALLUME));
        Jeu.joueur().setGameMode(GameType.SURVIVAL);
        Jeu.ticks(5);
        assertFalse(monde.getBlockState(ICI).getValue(DecoBlock.ALLUME));
        assertEquals(1, Jeu.sons(monde, "souffle"));
        Jeu.aller(0.5, -60, -2.5, 0);
        // From 6 blocks away they stay out for 50 ticks and are lit again by 65.
        Jeu.ticks(50);
        assertFalse(monde.getBlockState(ICI).getValue(DecoBlock.ALLUME));
        Jeu.ticks(15);
        assertTrue(monde.getBlockState(ICI).getValue(DecoBlock.ALLUME));
    }
}
