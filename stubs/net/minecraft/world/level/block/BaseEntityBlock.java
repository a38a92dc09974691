// Stand-in for Minecraft's BaseEntityBlock.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

public abstract class BaseEntityBlock extends Block implements EntityBlock {

    protected BaseEntityBlock(Properties proprietes) { super(proprietes); }

    @Override
    protected abstract MapCodec<? extends BaseEntityBlock> codec();
}
