package com.cyrilin.creeper;

import com.cyrilin.Halloween;
import com.cyrilin.client.MiniCreeperClient;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Mini-creeper décoratif, orientable dans 16 directions ({@link #ROTATION}) selon
 * l'angle horizontal du joueur au placement.
 *
 * <p><b>Déclenchement</b> : clic droit ou front montant de signal redstone. Le
 * déroulement du cycle est géré par la {@link MiniCreeperBlockEntity}.</p>
 *
 * <p><b>Variante piège</b> : {@link #piege()} retourne {@code true} — la BE se déclenche
 * alors aussi à l'approche d'un joueur (cf. {@link MiniCreeperBlockEntity}).</p>
 */
public class MiniCreeperBlock extends BaseEntityBlock {

    /** Orientation, en seizièmes de tour. */
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;

    /** Vrai pendant le cycle de déclenchement (collision désactivée). */
    public static final BooleanProperty ACTIF = BooleanProperty.create("actif");

    /** Dernier état connu du signal redstone, pour ne réagir qu'aux changements. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /** Forme compacte, centrée dans le bloc. */
    private static final VoxelShape FORME = Block.box(4.5, 0.0, 4.5, 11.5, 13.0, 11.5);

    /**
     * Not a block-state property, so the flag lives only in the block instance and each variant
     * needs its own codec.
     */
    private final boolean piege;

    public MiniCreeperBlock(BlockBehaviour.Properties proprietes, boolean piege) {
        super(proprietes);
        this.piege = piege;
        registerDefaultState(this.stateDefinition.any()
                .setValue(ROTATION, 0)
                .setValue(ACTIF, false)
                .setValue(POWERED, false));
    }

    /** Vrai pour la variante piège (déclenchement à l'approche d'un joueur). */
    public boolean piege() {
        return this.piege;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        // Returning the wrong codec would rebuild the other variant when deserialized.
        return this.piege ? CODEC_PIEGE : CODEC;
    }

    // Un codec par variante, pour conserver le drapeau piège.
    private static final MapCodec<MiniCreeperBlock> CODEC =
            BlockBehaviour.simpleCodec(p -> new MiniCreeperBlock(p, false));
    private static final MapCodec<MiniCreeperBlock> CODEC_PIEGE =
            BlockBehaviour.simpleCodec(p -> new MiniCreeperBlock(p, true));

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> constructeur) {
        // Every property given a value in the constructor or elsewhere must be declared here, or
        // setValue throws.
        constructeur.add(ROTATION, ACTIF, POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext contexte) {
        // POWERED starts at the current signal. Placing the block on an already powered spot is
        // not a rising edge and does not start a cycle.
        return this.defaultBlockState()
                .setValue(ROTATION, RotationSegment.convertToSegment(contexte.getRotation()))
                .setValue(POWERED, contexte.getLevel().hasNeighborSignal(contexte.getClickedPos()));
    }

    @Override
    protected BlockState rotate(BlockState etat, Rotation rotation) {
        // Rotation works on 16 segments, matching ROTATION_16, so arbitrary yaw orientations
        // survive structure rotation.
        return etat.setValue(ROTATION, rotation.rotate(etat.getValue(ROTATION), 16));
    }

    @Override
    protected BlockState mirror(BlockState etat, Mirror miroir) {
        return etat.setValue(ROTATION, miroir.mirror(etat.getValue(ROTATION), 16));
    }

    @Override
    protected RenderShape getRenderShape(BlockState etat) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        // While active the shape is empty, so the block cannot be targeted or collided with until
        // the cycle ends.
        return etat.getValue(ACTIF) ? Shapes.empty() : FORME;
    }

    // Clic droit : lance le cycle, seulement au repos.
    @Override
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou,
                                               Player joueur, BlockHitResult visee) {
        if (etat.getValue(ACTIF)) {
            // PASS lets the click fall through to other handling instead of being consumed.
            return InteractionResult.PASS;
        }
        // Only the server starts the cycle. The client still reports success so the hand swings at
        // once.
        if (!monde.isClientSide() && monde.getBlockEntity(ou) instanceof MiniCreeperBlockEntity be) {
            be.declencher();
        }
        return InteractionResult.sidedSuccess(monde.isClientSide());
    }

    // Déclenchement par signal redstone : on ne réagit qu'au changement d'état, et seul
    // le front montant lance le cycle. À la libération (POWERED repassé à faux), l'état
    // est remis à jour mais le cycle n'est PAS interrompu.
    @Override
    protected void neighborChanged(BlockState etat, Level monde, BlockPos ou, Block voisin,
                                   BlockPos d, boolean deplace) {
        if (monde.isClientSide()) {
            return;
        }
        boolean alimente = monde.hasNeighborSignal(ou);
        // No change from the stored state means no edge, so repeated neighbour updates under
        // constant power do nothing.
        if (alimente == etat.getValue(POWERED)) {
            return;
        }
        // UPDATE_CLIENTS only, without neighbour notifications, to avoid a cascade of further
        // neighborChanged calls.
        monde.setBlock(ou, etat.setValue(POWERED, alimente), Block.UPDATE_CLIENTS);
        // ACTIF is read from the state before setBlock. declencher() also refuses while a cycle
        // runs, so a second rising edge never restarts it.
        if (alimente && !etat.getValue(ACTIF)
                && monde.getBlockEntity(ou) instanceof MiniCreeperBlockEntity be) {
            be.declencher();
        }
    }

    // --- Entité-bloc : timer de déclenchement --------------------------------------------

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos ou, BlockState etat) {
        return new MiniCreeperBlockEntity(ou, etat);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level monde, BlockState etat,
                                                                  BlockEntityType<T> type) {
        // Other entity types get no ticker, which also guards the unchecked casts below.
        if (type != Halloween.MINI_CREEPER_BE.get()) {
            return null;
        }
        // Each side runs its own tick: the client uses the synced debut and graine, and the server
        // drives the explosion and the return to rest.
        return monde.isClientSide()
                ? (l, p, s, be) -> MiniCreeperClient.tick((MiniCreeperBlockEntity) be)
                : (l, p, s, be) -> ((MiniCreeperBlockEntity) be).tickServeur();
    }
}
