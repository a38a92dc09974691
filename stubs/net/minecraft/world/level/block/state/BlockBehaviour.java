// Stand-in for Minecraft's BlockBehaviour: the block methods a block overrides, with plain defaults, and its Properties.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected abstract MapCodec<? extends Block> codec();

    /**
     * Ignores the factory and returns an empty codec, whereas Minecraft builds a codec from the
     * block properties.
     */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> fabrique) {
        return new MapCodec<>() {};
    }

    protected BlockState rotate(BlockState etat, Rotation rotation) { return etat; }
    protected BlockState mirror(BlockState etat, Mirror miroir) { return etat; }
    protected RenderShape getRenderShape(BlockState etat) { return RenderShape.MODEL; }

    protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        return Shapes.block();
    }

    /** The shape, or none for a block without collision. */
    protected VoxelShape getCollisionShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        return properties.collision ? getShape(etat, monde, ou, contexte) : Shapes.empty();
    }

    /**
     * Looks only at the replaceable flag, whereas Minecraft also refuses replacement while the
     * player holds this block's own item.
     */
    protected boolean canBeReplaced(BlockState etat, BlockPlaceContext contexte) { return properties.remplacable; }

    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou, Player joueur,
                                               BlockHitResult visee) {
        return InteractionResult.PASS;
    }

    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde, BlockPos ou,
                                              Player joueur, InteractionHand main, BlockHitResult visee) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected void neighborChanged(BlockState etat, Level monde, BlockPos ou, Block voisin, BlockPos depuis,
                                   boolean deplace) {}
    /**
     * Empty in this stub; in Minecraft the default removes the block entity at the position when
     * the new state is a different block.
     */
    protected void onRemove(BlockState etat, Level monde, BlockPos ou, BlockState nouvel, boolean deplace) {}

    protected BlockState updateShape(BlockState etat, Direction direction, BlockState voisin, LevelAccessor monde,
                                     BlockPos ou, BlockPos voisinPos) {
        return etat;
    }

    /** Only collision, replaceability, loot and light play a part here; the rest is taken and left. */
    public static class Properties {

        boolean collision = true;
        boolean remplacable;
        boolean butin = true;
        ToIntFunction<BlockState> lumiere = etat -> 0;

        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor couleur) { return this; }
        public Properties strength(float durete) { return this; }
        public Properties strength(float durete, float resistance) { return this; }
        public Properties sound(SoundType son) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties dynamicShape() { return this; }
        public Properties pushReaction(PushReaction reaction) { return this; }

        public Properties noCollission() {
            collision = false;
            return this;
        }

        public Properties replaceable() {
            remplacable = true;
            return this;
        }

        public Properties noLootTable() {
            butin = false;
            return this;
        }

        public boolean hasLootTable() { return butin; }

        public Properties lightLevel(ToIntFunction<BlockState> lumiere) {
            this.lumiere = lumiere;
            return this;
        }
    }
}
