// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, and the ground.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Registers six vanilla blocks when the class loads; the oak slab here always has the bottom-half
 * shape, whereas Minecraft's slab shape follows its slab type.
 */
public final class Blocks {

    public static final Block AIR = inscrire("air", new Block(BlockBehaviour.Properties.of().noCollission().replaceable()) {
        @Override
        protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
            return Shapes.empty();
        }
    });
    public static final Block STONE = plein("stone");
    public static final Block STONE_BRICKS = plein("stone_bricks");
    public static final Block OAK_PLANKS = plein("oak_planks");
    public static final Block DARK_OAK_PLANKS = plein("dark_oak_planks");
    public static final Block REDSTONE_BLOCK = plein("redstone_block");
    public static final Block OAK_SLAB = inscrire("oak_slab", new Block(BlockBehaviour.Properties.of()) {
        @Override
        protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
            return Block.box(0, 0, 0, 16, 8, 16);
        }
    });

    private Blocks() {}
    private static Block plein(String nom) { return inscrire(nom, new Block(BlockBehaviour.Properties.of())); }

    private static Block inscrire(String nom, Block bloc) {
        return ((MappedRegistry<Block>) BuiltInRegistries.BLOCK).register(ResourceLocation.withDefaultNamespace(nom), bloc);
    }
}
