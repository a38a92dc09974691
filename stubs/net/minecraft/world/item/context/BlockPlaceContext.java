// Stand-in for Minecraft's BlockPlaceContext: where a placed block goes (the clicked block if replaceable, else beside it).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {

    private final boolean remplace;

    public BlockPlaceContext(UseOnContext contexte) {
        super(contexte);
        this.remplace = getLevel().getBlockState(super.getClickedPos()).canBeReplaced(this);
    }

    @Override
    public BlockPos getClickedPos() {
        return remplace ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace());
    }

    public boolean canPlace() { return remplace || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }
}
