package com.cyrilin.deco;

import com.cyrilin.Halloween;
import com.mojang.serialization.MapCodec;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Un décor : forme et collision dérivées de son gabarit. Les décors animés naissent avec leur
 * {@link DecoBlockEntity} ; les autres ne sont que de la géométrie.
 */
public class DecoBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACE = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty ALLUME = BlockStateProperties.LIT;

    private final Gabarits.Gabarit gabarit;
    private final MapCodec<DecoBlock> codec;

    /** Formes précalculées par orientation et par case. */
    private final Map<Direction, Map<BlockPos, VoxelShape>> formes = new EnumMap<>(Direction.class);

    /**
     * The gabarit is in pixels relative to the anchor cell, facing north. Each box is rotated for
     * all four horizontal facings and stored under its rotated cell offset, so shape lookups never
     * rotate anything at runtime.
     */
    public DecoBlock(BlockBehaviour.Properties proprietes, Gabarits.Gabarit gabarit) {
        super(proprietes);
        this.gabarit = gabarit;
        // The codec rebuilds the block with this same gabarit.
        this.codec = simpleCodec(p -> new DecoBlock(p, gabarit));
        for (Direction face : Direction.Plane.HORIZONTAL) {
            Map<BlockPos, VoxelShape> parCase = new HashMap<>();
            for (float[] boite : gabarit.boites()) {
                // The first value of a box is an index into cases(), and the next six are its
                // minimum and maximum corners.
                int[] cellule = gabarit.cases()[(int) boite[0]];
                BlockPos decalage = tourner(cellule[0], cellule[1], cellule[2], face);
                // Les boîtes d'une même case s'unissent en une seule forme
                VoxelShape forme = forme(Arrays.copyOfRange(boite, 1, 7), face, decalage);
                parCase.merge(decalage, forme, Shapes::or);
            }
            parCase.replaceAll((position, forme) -> forme.optimize());
            formes.put(face, parCase);
        }
        registerDefaultState(stateDefinition.any().setValue(FACE, Direction.NORTH).setValue(ALLUME, false));
    }

    public Gabarits.Gabarit gabarit() {
        return gabarit;
    }

    public boolean genre(String genre) {
        return gabarit.genre().equals(genre);
    }

    /** Un décor animé naît avec son entité de bloc. */
    public boolean anime() {
        // Any animated element, or any genre other than "decor", requires a block entity.
        return gabarit.parties().length > 0
                || gabarit.faisceaux().length > 0
                || gabarit.ecrans().length > 0
                || gabarit.flammes().length > 0
                || !genre("decor");
    }

    /** En marche s'il est allumé, ou toujours s'il n'est ni allumable ni une bougie. */
    public boolean enMarche(BlockState etat) {
        // The && is evaluated first, so this reads: lit, or neither lightable nor a candle.
        return etat.getValue(ALLUME) || !gabarit.allumable() && !genre("bougies");
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> batisseur) {
        batisseur.add(FACE, ALLUME);
    }

    // ============================================================ Géométrie

    /** Tourne un décalage de case du gabarit (décor tourné au nord) vers l'orientation donnée. */
    public static BlockPos tourner(int dx, int dy, int dz, Direction face) {
        // Example: the cell (1,0,0) becomes (0,0,1) facing east, (-1,0,0) facing south and
        // (0,0,-1) facing west. Any non-horizontal face keeps the north layout.
        return switch (face) {
            case EAST -> new BlockPos(-dz, dy, dx);
            case SOUTH -> new BlockPos(-dx, dy, -dz);
            case WEST -> new BlockPos(dz, dy, -dx);
            default -> new BlockPos(dx, dy, dz);
        };
    }

    /** Un point du gabarit, en pixels, tourné vers l'orientation donnée et ramené en blocs. */
    public static Vec3 point(double x, double y, double z, Direction face) {
        // Rotates about the block centre at 8 pixels, so a point stays inside its block. Facing
        // east, pixel (0,y,0) maps to (1, y/16, 0).
        return switch (face) {
            case EAST -> new Vec3((16.0 - z) / 16.0, y / 16.0, x / 16.0);
            case SOUTH -> new Vec3((16.0 - x) / 16.0, y / 16.0, (16.0 - z) / 16.0);
            case WEST -> new Vec3(z / 16.0, y / 16.0, (16.0 - x) / 16.0);
            default -> new Vec3(x / 16.0, y / 16.0, z / 16.0);
        };
    }

    /** Ramène une direction du monde dans le repère du modèle, pour l'orientation donnée. */
    public static Vec3 versModele(Vec3 d, Direction face) {
        // This is the inverse of the rotation in point: facing east, the world direction (1,0,0)
        // becomes (0,0,-1) in the model.
        return switch (face) {
            case EAST -> new Vec3(d.z, d.y, -d.x);
            case SOUTH -> new Vec3(-d.x, d.y, -d.z);
            case WEST -> new Vec3(-d.z, d.y, d.x);
            default -> d;
        };
    }

    private static VoxelShape forme(float[] boite, Direction face, BlockPos decalage) {
        double ax = boite[0], ay = boite[1], az = boite[2];
        double bx = boite[3], by = boite[4], bz = boite[5];
        // Un parallélépipède tourne bien : ses deux faces opposées restent des faces opposées. On
        // tourne donc seulement les extrémités du box, puis on les remet dans l'ordre.
        double x0, x1, z0, z1;
        // Example: facing east, a box spanning x 2 to 6 and z 0 to 4 becomes x 12 to 16 and z 2 to
        // 6.
        switch (face) {
            case EAST -> { x0 = 16.0 - bz; x1 = 16.0 - az; z0 = ax; z1 = bx; }
            case SOUTH -> { x0 = 16.0 - bx; x1 = 16.0 - ax; z0 = 16.0 - bz; z1 = 16.0 - az; }
            case WEST -> { x0 = az; x1 = bz; z0 = 16.0 - bx; z1 = 16.0 - ax; }
            default -> { x0 = ax; x1 = bx; z0 = az; z1 = bz; }
        }
        // Example: a box spanning x 18 to 24 that belongs to cell (1,0,0) becomes 2 to 8 inside
        // that cell. Any part outside the cell named by the box index is cut away, not moved to a
        // neighbouring cell.
        double ox = decalage.getX() * 16, oy = decalage.getY() * 16, oz = decalage.getZ() * 16;
        // La boîte est rognée pour tenir dans sa case
        return Block.box(clamp(x0 - ox), clamp(ay - oy), clamp(z0 - oz),
                clamp(x1 - ox), clamp(by - oy), clamp(z1 - oz));
    }

    private static double clamp(double v) {
        return Math.max(0.0, Math.min(16.0, v));
    }

    /** La part de la forme du décor qui occupe CETTE case, pour un ancrage à l'orientation donnée. */
    public VoxelShape formeDeCase(BlockState ancrage, BlockPos decalage) {
        // FACE is always horizontal, so the outer lookup always finds a map. A cell with no box
        // gets a full block.
        VoxelShape s = formes.get(ancrage.getValue(FACE)).get(decalage);
        return s != null ? s : Shapes.block();
    }

    /** Les cases occupées en plus de la première, aux coordonnées du monde. */
    public BlockPos[] autresCases(BlockPos ancrage, BlockState etat) {
        Direction face = etat.getValue(FACE);
        int[][] cases = gabarit.cases();
        // Entry 0 of cases() is the anchor itself and is skipped. cases() must therefore not be
        // empty.
        BlockPos[] resultat = new BlockPos[cases.length - 1];
        for (int i = 1; i < cases.length; i++) {
            resultat[i - 1] = ancrage.offset(tourner(cases[i][0], cases[i][1], cases[i][2], face));
        }
        return resultat;
    }

    @Override
    protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        // The anchor block is the cell at offset zero.
        return formeDeCase(etat, BlockPos.ZERO);
    }

    // ============================================================ Pose et casse

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext contexte) {
        // The deco faces the player, and lightable decos and candles start lit.
        BlockState pose = defaultBlockState()
                .setValue(FACE, contexte.getHorizontalDirection().getOpposite())
                .setValue(ALLUME, gabarit.allumable() || genre("bougies"));
        Level monde = contexte.getLevel();
        // Aucune case occupée ne doit gêner : le decor se pose tout entier ou pas du tout
        for (BlockPos autre : autresCases(contexte.getClickedPos(), pose)) {
            // Every other cell must be inside the world's build range and replaceable. The clicked
            // cell itself is checked by normal placement.
            if (!monde.isInWorldBounds(autre) || !monde.getBlockState(autre).canBeReplaced(contexte)) {
                return null;
            }
        }
        return pose;
    }

    @Override
    public void setPlacedBy(Level monde, BlockPos ou, BlockState etat, @Nullable LivingEntity poseur, ItemStack objet) {
        super.setPlacedBy(monde, ou, etat, poseur, objet);
        // Only the server places the cases, and clients receive them as block updates.
        if (!monde.isClientSide()) {
            poserLesCases(monde, ou, etat);
        }
    }

    /** Occupe les autres cases du décor par des cases pointant vers l'ancrage. */
    public void poserLesCases(Level monde, BlockPos ou, BlockState etat) {
        for (BlockPos autre : autresCases(ou, etat)) {
            monde.setBlock(autre, CaseBlock.vers(autre, ou), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void onRemove(BlockState etat, Level monde, BlockPos ou, BlockState nouvel, boolean deplace) {
        // Only a change to a different block clears the cases. Toggling ALLUME or rotating the
        // deco keeps them.
        if (!etat.is(nouvel.getBlock())) {
            for (BlockPos autre : autresCases(ou, etat)) {
                BlockState etatAutre = monde.getBlockState(autre);
                // On ne touche qu'aux cases qui pointent vers CE decor
                if (etatAutre.getBlock() instanceof CaseBlock && ou.equals(CaseBlock.ancrage(autre, etatAutre))) {
                    // Cases are cleared without producing any drops.
                    monde.setBlock(autre, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                }
            }
        }
        super.onRemove(etat, monde, ou, nouvel, deplace);
    }

    @Override
    protected BlockState rotate(BlockState etat, Rotation rotation) {
        return etat.setValue(FACE, rotation.rotate(etat.getValue(FACE)));
    }

    @Override
    protected BlockState mirror(BlockState etat, Mirror miroir) {
        // A mirror is applied as the rotation it amounts to for the current facing.
        return etat.rotate(miroir.getRotation(etat.getValue(FACE)));
    }

    // ============================================================ Vie du décor

    @Override
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou,
            Player joueur, BlockHitResult impact) {
        // Non-lightable decos return PASS, so the click falls through.
        if (!gabarit.allumable()) {
            return InteractionResult.PASS;
        }
        if (!monde.isClientSide()) {
            // Lighting plays the fire-charge sound, quiet and high-pitched. Putting it out plays
            // SON_SOUFFLE.
            boolean allume = !etat.getValue(ALLUME);
            monde.setBlock(ou, etat.setValue(ALLUME, allume), Block.UPDATE_ALL);
            monde.playSound(null, ou,
                    allume ? SoundEvents.FIRECHARGE_USE : Halloween.SON_SOUFFLE.get(),
                    SoundSource.BLOCKS, allume ? 0.3f : 0.6f, allume ? 1.6f : 1.0f);
        }
        // Returns success on the client and consume on the server.
        return InteractionResult.sidedSuccess(monde.isClientSide());
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos ou, BlockState etat) {
        // Returns null for non-animated decos, which are not valid holders of DECO_BE.
        return anime() ? new DecoBlockEntity(ou, etat) : null;
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level monde, BlockState etat, BlockEntityType<T> type) {
        // The tickers cast to DecoBlockEntity, so any other type gets no ticker.
        if (type != Deco.DECO_BE.get()) {
            return null;
        }
        if (!monde.isClientSide()) {
            // Côté serveur, seules les bougies ont un tick
            return genre("bougies") ? (m, p, e, be) -> ((DecoBlockEntity) be).tickServeur() : null;
        }
        // On the client, every animated deco ticks.
        return (m, p, e, be) -> ((DecoBlockEntity) be).tickClient();
    }

}
