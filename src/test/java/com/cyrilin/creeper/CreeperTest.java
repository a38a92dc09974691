/*
 * Checks the mini creeper blocks on the server. It covers placement in 16 facing steps, the timed
 * cycle started by a click or a rising redstone edge, the trap that fires within range and re-arms
 * only once the player is far, saving and syncing of state, and how creepers and decors turn and
 * mirror in structures. Each test starts from a fresh world with blocks placed around ICI.
 * Jeu.ticks advances time, and state is read from the block and its entity on the server.
 */
package com.cyrilin.creeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrilin.Halloween;
import com.cyrilin.Jeu;
import com.cyrilin.deco.Deco;
import com.cyrilin.deco.DecoBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class CreeperTest {

    private static final BlockPos ICI = new BlockPos(0, -60, 3);

    private static boolean actif(BlockPos p) {
        return Jeu.serveur().getBlockState(p).getValue(MiniCreeperBlock.ACTIF);
    }

    private static MiniCreeperBlockEntity be(BlockPos p) {
        return (MiniCreeperBlockEntity) Jeu.serveur().getBlockEntity(p);
    }

    @Test
    void poseFaceAuJoueurEnSeizeCransSansPartirSurUnSignalDejaLa() {
        ServerLevel monde = Jeu.monde(GameType.SURVIVAL);
        // Placed at yaw 112.5, the expected step 5 is 112.5 / 22.5, one of 16 steps of 22.5°.
        Jeu.aller(0.5, -60, 0.5, 112.5f);
        Jeu.clic(ICI.offset(0, -1, 0), Halloween.MINI_CREEPER.get());
        assertEquals(5, monde.getBlockState(ICI).getValue(MiniCreeperBlock.ROTATION));
        // The redstone block next to (3, -60, 3) powers the second creeper from the moment it is
        // placed; that power alone must not start its cycle.
        monde.setBlock(new BlockPos(4, -60, 3), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        Jeu.clic(new BlockPos(3, -61, 3), Halloween.MINI_CREEPER.get());
        Jeu.ticks(5);
        assertTrue(monde.getBlockState(new BlockPos(3, -60, 3)).getValue(MiniCreeperBlock.POWERED));
        assertFalse(actif(new BlockPos(3, -60, 3)));
        // Cassé en survie, il se lâche lui-même.
        Jeu.joueur().gameMode.destroyBlock(ICI);
        assertEquals(List.of(Halloween.MINI_CREEPER.get().asItem()), monde.drops.stream().map(ItemStack::getItem).toList());
    }

    @Test
    void unClicLanceLeCycleQuUnAutreClicNeRelanceNiNeRetarde() {
        ServerLevel monde = Jeu.monde(GameType.SURVIVAL);
        monde.setBlock(ICI, Halloween.MINI_CREEPER.get().defaultBlockState(), 3);
        // Côté client, un déclenchement ne fait rien.
        ((MiniCreeperBlockEntity) Jeu.MC.level.getBlockEntity(ICI)).declencher();
        assertEquals(-1, ((MiniCreeperBlockEntity) Jeu.MC.level.getBlockEntity(ICI)).debut());
        Jeu.clic(ICI, null);
        long debut = be(ICI).debut();
        assertTrue(actif(ICI));
        // While active, the creeper has an empty shape.
        assertTrue(monde.getBlockState(ICI).getShape(monde, ICI).isEmpty());
        assertEquals(1, Jeu.sons(monde, "entity.creeper.primed"));
        // The explosion sound comes on tick 30 after the click, not on tick 29.
        Jeu.ticks(29);
        assertEquals(0, Jeu.sons(monde, "entity.generic.explode"));
        Jeu.ticks(1);
        assertEquals(1, Jeu.sons(monde, "entity.generic.explode"));
        Jeu.ticks(20);
        // Fifty ticks in, neither a click nor a direct trigger may move the start tick.
        Jeu.clic(ICI, null);
        be(ICI).declencher();
        assertEquals(debut, be(ICI).debut());
        Jeu.ticks(109);
        assertTrue(actif(ICI));
        // After 30 + 20 + 109 = 159 ticks it is still active; on tick 160 it returns to rest, pops
        // once and gets its shape back.
        Jeu.ticks(1);
        assertFalse(actif(ICI));
        assertEquals(1, Jeu.sons(monde, "pop"));
        assertFalse(monde.getBlockState(ICI).getShape(monde, ICI).isEmpty());
    }

    @Test
    void unFrontMontantDeRedstoneLeLanceUnSignalTenuNon() {
        ServerLevel monde = Jeu.monde(GameType.SURVIVAL);
        monde.setBlock(ICI, Halloween.MINI_CREEPER.get().defaultBlockState(), 3);
        // Power arrives as a rising edge, which starts the cycle at once, before any tick runs.
        monde.setBlock(ICI.east(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertTrue(actif(ICI));
        Jeu.ticks(160);
        // After the 160-tick cycle, a neighbour change while power is held must not restart it.
        monde.setBlock(ICI.above(), Blocks.OAK_PLANKS.defaultBlockState(), 3);
        assertFalse(actif(ICI));
        monde.setBlock(ICI.east(), Blocks.AIR.defaultBlockState(), 3);
        assertFalse(monde.getBlockState(ICI).getValue(MiniCreeperBlock.POWERED));
        // Power drops and then comes back from the west side: a new rising edge starts it again.
        monde.setBlock(ICI.offset(-1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertTrue(actif(ICI));
    }

    @Test
    void lePiegePartAPorteeEtNeSeRearmeQuUneFoisLeJoueurLoin() {
        // The trap's centre is (0.5, -59.5, 3.5); from the feet at z = 1.5 the distance is √(2² +
        // 0.5²) ≈ 2.06. A spectator there must not set it off.
        ServerLevel monde = Jeu.monde(GameType.SPECTATOR);
        monde.setBlock(ICI, Halloween.MINI_CREEPER_PIEGE.get().defaultBlockState(), 3);
        // À 2,06 blocs du centre ; un spectateur ne compte pas.
        Jeu.aller(0.5, -60, 1.5, 0);
        Jeu.ticks(10);
        assertFalse(actif(ICI));
        Jeu.joueur().setGameMode(GameType.SURVIVAL);
        Jeu.ticks(5);
        assertTrue(actif(ICI));
        // At z = -0.5 the distance is √(4² + 0.5²) ≈ 4.03, not far enough to re-arm it; at z =
        // -1.5 it is ≈ 5.02, past 4.5.
        Jeu.ticks(160);
        // À 4,03 blocs : toujours désarmé, même en revenant tout près.
        Jeu.aller(0.5, -60, -0.5, 0);
        Jeu.ticks(10);
        Jeu.aller(0.5, -60, 1.5, 0);
        Jeu.ticks(10);
        assertFalse(actif(ICI));
        // Au-delà de 4,5 blocs, il se réarme.
        Jeu.aller(0.5, -60, -1.5, 0);
        Jeu.ticks(10);
        Jeu.aller(0.5, -60, 1.5, 0);
        Jeu.ticks(10);
        assertTrue(actif(ICI));
    }

    @Test
    void lEtatSeSauveSeRelitEtArriveAuClient() {
        ServerLevel monde = Jeu.monde(GameType.SURVIVAL);
        monde.setBlock(ICI, Halloween.MINI_CREEPER_PIEGE.get().defaultBlockState(), 3);
        // At z = 2 the distance is about 1.58, so the trap fires within 5 ticks.
        Jeu.aller(0.5, -60, 2, 0);
        Jeu.ticks(5);
        // The saved state, loaded into a new entity, must keep debut and graine and save arme as
        // false.
        CompoundTag tag = be(ICI).saveWithoutMetadata(monde.registryAccess());
        MiniCreeperBlockEntity relu = new MiniCreeperBlockEntity(ICI, monde.getBlockState(ICI));
        relu.loadWithComponents(tag, monde.registryAccess());
        assertTrue(relu.debut() >= 0);
        assertEquals(be(ICI).debut(), relu.debut());
        assertEquals(be(ICI).graine(), relu.graine());
        assertFalse(relu.saveWithoutMetadata(monde.registryAccess()).getBoolean("arme"));
        MiniCreeperBlockEntity client = (MiniCreeperBlockEntity) Jeu.MC.level.getBlockEntity(ICI);
        // The client's copy has received the same start tick and seed.
        assertEquals(be(ICI).debut(), client.debut());
        assertEquals(be(ICI).graine(), client.graine());
        // Sans rien : au repos et armé.
        relu.loadWithComponents(new CompoundTag(), monde.registryAccess());
        assertEquals(-1, relu.debut());
        assertTrue(relu.saveWithoutMetadata(monde.registryAccess()).getBoolean("arme"));
        // Le joueur parti, le piège se réarme après son cycle, et le client le sait aussi.
        Jeu.aller(0.5, -60, -5, 0);
        // Standing 8.5 blocks away for 175 ticks takes the trap past its 160-tick cycle, and it
        // re-arms on the client as well.
        Jeu.ticks(170);
        assertTrue(client.saveWithoutMetadata(monde.registryAccess()).getBoolean("arme"));
    }

    @Test
    void lesStructuresTournentEtRetournentCreepersEtDecors() {
        Jeu.monde(GameType.SURVIVAL);
        BlockState c = Halloween.MINI_CREEPER.get().defaultBlockState().setValue(MiniCreeperBlock.ROTATION, 3);
        // Turning step 3 by 90° adds 4 of the 16 steps, giving 7.
        assertEquals(7, c.rotate(Rotation.CLOCKWISE_90).getValue(MiniCreeperBlock.ROTATION));
        // The expected mirrors of step 3 are 8 − 3 = 5 for LEFT_RIGHT and 16 − 3 = 13 for
        // FRONT_BACK.
        assertEquals(5, c.mirror(Mirror.LEFT_RIGHT).getValue(MiniCreeperBlock.ROTATION));
        assertEquals(13, c.mirror(Mirror.FRONT_BACK).getValue(MiniCreeperBlock.ROTATION));
        BlockState d = Deco.DECOS.get("tombe").get().defaultBlockState().setValue(DecoBlock.FACE, Direction.EAST);
        // A decor facing east turns south under a 90° turn, keeps east under LEFT_RIGHT, and flips
        // to west under FRONT_BACK.
        assertEquals(Direction.SOUTH, d.rotate(Rotation.CLOCKWISE_90).getValue(DecoBlock.FACE));
        assertEquals(Direction.EAST, d.mirror(Mirror.LEFT_RIGHT).getValue(DecoBlock.FACE));
        assertEquals(Direction.WEST, d.mirror(Mirror.FRONT_BACK).getValue(DecoBlock.FACE));
    }
}
