package com.cyrilin.deco;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Occupe l'une des cases d'un grand décor, au-delà de la première. Case invisible, elle renvoie
 * tout vers le décor d'ancrage : casser une case casse l'ensemble, et un clic droit active le décor.
 */
public class CaseBlock extends Block {

    /** L'ancrage est à (dx−3, dy−3, dz−3) de cette case. */
    public static final IntegerProperty DX = IntegerProperty.create("dx", 0, 6);
    /**
     * Each axis stores the offset plus 3, in the range 0 to 6. The anchor must therefore lie
     * within 3 blocks of the case on every axis, and setValue rejects any value outside that
     * range.
     */
    public static final IntegerProperty DY = IntegerProperty.create("dy", 0, 6);
    public static final IntegerProperty DZ = IntegerProperty.create("dz", 0, 6);

    public static final MapCodec<CaseBlock> CODEC = simpleCodec(CaseBlock::new);

    public CaseBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // The default of 3,3,3 is an offset of zero, so a default case points at itself.
        registerDefaultState(stateDefinition.any()
                .setValue(DX, 3).setValue(DY, 3).setValue(DZ, 3));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> batisseur) {
        batisseur.add(DX, DY, DZ);
    }

    /** État d'une case de décor, pointant vers l'ancrage. */
    public static BlockState vers(BlockPos ou, BlockPos ancrage) {
        // Example: a case at (10,64,5) with its anchor at (8,64,7) stores dx=1, dy=3, dz=5.
        return Deco.CASE.get().defaultBlockState()
                .setValue(DX, ancrage.getX() - ou.getX() + 3)
                .setValue(DY, ancrage.getY() - ou.getY() + 3)
                .setValue(DZ, ancrage.getZ() - ou.getZ() + 3);
    }

    public static BlockPos ancrage(BlockPos ou, BlockState etat) {
        return ou.offset(etat.getValue(DX) - 3, etat.getValue(DY) - 3, etat.getValue(DZ) - 3);
    }

    @Override
    protected RenderShape getRenderShape(BlockState etat) {
        // La case elle-même n'a rien à dessiner
        return RenderShape.INVISIBLE;
    }

    /** La part de la forme du décor qui tombe dans cette case, tournée comme l'ancrage. */
    @Override
    protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        BlockPos posAncrage = ancrage(ou, etat);
        BlockState etatAncrage = monde.getBlockState(posAncrage);
        if (etatAncrage.getBlock() instanceof DecoBlock piece) {
            // The world offset from the anchor is the same key the anchor precomputed for its
            // current facing.
            return piece.formeDeCase(etatAncrage, ou.subtract(posAncrage));
        }
        // With no decoration at the anchor, the case acts as a full block until updateShape
        // removes it.
        return Shapes.block();
    }

    /** N'est solide que si la pièce l'est. */
    @Override
    protected VoxelShape getCollisionShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        BlockState etatAncrage = monde.getBlockState(ancrage(ou, etat));
        // A non-solid decoration lets entities through every one of its cases, not only through
        // the anchor.
        if (etatAncrage.getBlock() instanceof DecoBlock piece && !piece.gabarit().solide()) {
            return Shapes.empty();
        }
        return getShape(etat, monde, ou, contexte);
    }

    /** Disparaît d'elle-même dès que l'ancrage n'est plus un décor. */
    @Override
    protected BlockState updateShape(BlockState etat, Direction direction, BlockState voisin,
            LevelAccessor monde, BlockPos ou, BlockPos voisinPos) {
        // This runs only on a neighbour update, so an orphaned case stays until something next to
        // it changes.
        if (!(monde.getBlockState(ancrage(ou, etat)).getBlock() instanceof DecoBlock)) {
            return Blocks.AIR.defaultBlockState();
        }
        return etat;
    }

    @Override
    public BlockState playerWillDestroy(Level monde, BlockPos ou, BlockState etat, Player joueur) {
        BlockPos posAncrage = ancrage(ou, etat);
        BlockState etatAncrage = monde.getBlockState(posAncrage);
        // Only the server breaks the anchor. In creative mode the break gives no drops.
        if (!monde.isClientSide() && etatAncrage.getBlock() instanceof DecoBlock) {
            // Détruit l'ancrage : son onRemove détruit toutes les cases, celle-ci comprise
            monde.destroyBlock(posAncrage, !joueur.isCreative(), joueur);
        }
        return super.playerWillDestroy(monde, ou, etat, joueur);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou,
            Player joueur, BlockHitResult impact) {
        BlockPos posAncrage = ancrage(ou, etat);
        BlockState etatAncrage = monde.getBlockState(posAncrage);
        if (etatAncrage.getBlock() instanceof DecoBlock) {
            // La cible est recalée sur l'ancrage : allumer un décor se fait sur n'importe laquelle de ses cases
            return etatAncrage.useWithoutItem(monde, joueur, impact.withPosition(posAncrage));
        }
        return InteractionResult.PASS;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde,
            BlockPos ou, Player joueur, InteractionHand main, BlockHitResult impact) {
        BlockPos posAncrage = ancrage(ou, etat);
        BlockState etatAncrage = monde.getBlockState(posAncrage);
        if (etatAncrage.getBlock() instanceof DecoBlock) {
            // Item use is rerouted the same way, with the hit moved onto the anchor.
            return etatAncrage.useItemOn(objet, monde, joueur, main, impact.withPosition(posAncrage));
        }
        // Passing to the default interaction lets useWithoutItem run next, and it returns PASS for
        // an orphaned case.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    public ItemStack getCloneItemStack(BlockState etat, HitResult cible, LevelReader monde,
            BlockPos ou, Player joueur) {
        // Le bouton pioche rend l'objet du décor entier
        BlockState etatAncrage = monde.getBlockState(ancrage(ou, etat));
        // An orphaned case yields an empty stack, so picking it gives nothing.
        return etatAncrage.getBlock() instanceof DecoBlock
                ? new ItemStack(etatAncrage.getBlock()) : ItemStack.EMPTY;
    }
}
