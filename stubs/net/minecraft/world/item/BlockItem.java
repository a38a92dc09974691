// Stand-in for Minecraft's BlockItem: places its block where it is used.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {

    private final Block bloc;

    public BlockItem(Block bloc, Properties proprietes) {
        super(proprietes);
        this.bloc = bloc;
        BY_BLOCK.put(bloc, this);
    }

    @Override
    public String getDescriptionId() { return bloc.getDescriptionId(); }

    /** Through getStateForPlacement, then setPlacedBy; refused when the spot can't take it. */
    @Override
    public InteractionResult useOn(UseOnContext contexte) {
        BlockPlaceContext pose = new BlockPlaceContext(contexte);
        Level monde = pose.getLevel();
        BlockPos ou = pose.getClickedPos();
        BlockState etat = pose.canPlace() ? bloc.getStateForPlacement(pose) : null;
        // Unlike Minecraft, the state skips the survival and entity-collision checks, and no place
        // sound or stack shrink follows.
        if (etat == null || !monde.setBlock(ou, etat, Block.UPDATE_ALL_IMMEDIATE)) {
            return InteractionResult.FAIL;
        }
        bloc.setPlacedBy(monde, ou, etat, pose.getPlayer(), pose.getItemInHand());
        return InteractionResult.sidedSuccess(monde.isClientSide());
    }
}
