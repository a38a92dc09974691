// Stand-in for Minecraft's BlockState: a block with its property values; equal states are equal objects.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {

    private final Block bloc;
    private final Map<Property<?>, Comparable<?>> valeurs;

    public BlockState(Block bloc, Map<Property<?>, Comparable<?>> valeurs) {
        this.bloc = bloc;
        this.valeurs = valeurs;
    }

    public Block getBlock() { return bloc; }
    public boolean is(Block autre) { return bloc == autre; }
    /**
     * True only for Blocks.AIR, whereas Minecraft also counts cave air and void air as air.
     */
    public boolean isAir() { return bloc == Blocks.AIR; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!valeurs.containsKey(p)) {
            throw new IllegalArgumentException("Cannot get property " + p);
        }
        return (T) valeurs.get(p);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V valeur) {
        if (!valeurs.containsKey(p) || !p.getPossibleValues().contains(valeur)) {
            throw new IllegalArgumentException("Cannot set property " + p + " to " + valeur);
        }
        // Builds a new state on every call, even when the value is unchanged, where Minecraft
        // hands back one cached state per combination of values, so states here must be compared
        // with equals, not ==.
        Map<Property<?>, Comparable<?>> copie = new LinkedHashMap<>(valeurs);
        copie.put(p, valeur);
        return new BlockState(bloc, copie);
    }

    public int getLightEmission() { return bloc.properties.lumiere.applyAsInt(this); }

    public VoxelShape getShape(BlockGetter monde, BlockPos ou) {
        return bloc.getShape(this, monde, ou, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter monde, BlockPos ou) {
        return bloc.getCollisionShape(this, monde, ou, CollisionContext.empty());
    }

    public boolean canBeReplaced(BlockPlaceContext contexte) { return bloc.canBeReplaced(this, contexte); }
    public BlockState rotate(Rotation rotation) { return bloc.rotate(this, rotation); }
    public BlockState mirror(Mirror miroir) { return bloc.mirror(this, miroir); }

    public InteractionResult useWithoutItem(Level monde, Player joueur, BlockHitResult visee) {
        return bloc.useWithoutItem(this, monde, visee.getBlockPos(), joueur, visee);
    }

    public ItemInteractionResult useItemOn(ItemStack objet, Level monde, Player joueur, InteractionHand main,
                                           BlockHitResult visee) {
        return bloc.useItemOn(objet, this, monde, visee.getBlockPos(), joueur, main, visee);
    }

    public void neighborChanged(Level monde, BlockPos ou, Block voisin, BlockPos depuis, boolean deplace) {
        bloc.neighborChanged(this, monde, ou, voisin, depuis, deplace);
    }

    public void onRemove(Level monde, BlockPos ou, BlockState nouvel, boolean deplace) {
        bloc.onRemove(this, monde, ou, nouvel, deplace);
    }

    public BlockState updateShape(Direction direction, BlockState voisin, LevelAccessor monde, BlockPos ou, BlockPos voisinPos) {
        return bloc.updateShape(this, direction, voisin, monde, ou, voisinPos);
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.bloc == bloc && s.valeurs.equals(valeurs); }
    @Override
    public int hashCode() { return bloc.hashCode() * 31 + valeurs.hashCode(); }
}
