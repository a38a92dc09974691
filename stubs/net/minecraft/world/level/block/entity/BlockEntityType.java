// Stand-in for Minecraft's BlockEntityType: a kind of block entity (block entities come from EntityBlock.newBlockEntity here).
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {

        T create(BlockPos ou, BlockState etat);
    }

    public static final class Builder<T extends BlockEntity> {

        /**
         * Ignores the factory and the blocks, unlike Minecraft, whose built type keeps both.
         */
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> fabrique, Block... blocs) {
            return new Builder<>();
        }

        public BlockEntityType<T> build(Type<?> type) { return new BlockEntityType<>(); }
    }
}
