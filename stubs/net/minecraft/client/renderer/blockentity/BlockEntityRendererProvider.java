// Stand-in for Minecraft's BlockEntityRendererProvider: builds a renderer from the context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {

    BlockEntityRenderer<T> create(Context contexte);

    /**
     * Offers only bakeLayer, while the game's context also gives dispatchers and the font.
     */
    class Context {

        private final EntityModelSet modeles;

        public Context(EntityModelSet modeles) { this.modeles = modeles; }
        public ModelPart bakeLayer(ModelLayerLocation couche) { return modeles.bakeLayer(couche); }
    }
}
