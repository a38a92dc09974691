// Stand-in for Minecraft's BlockEntityRenderDispatcher: the renderer of each block entity type, called with the pose at the block.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {

    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> rendus = new HashMap<>();
    private final EntityModelSet modeles;

    public BlockEntityRenderDispatcher(EntityModelSet modeles) { this.modeles = modeles; }

    /** Builds the renderer now, as a resource reload would. */
    public <E extends BlockEntity> void register(BlockEntityType<? extends E> type, BlockEntityRendererProvider<E> fournisseur) {
        rendus.put(type, fournisseur.create(new BlockEntityRendererProvider.Context(modeles)));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E be) {
        return (BlockEntityRenderer<E>) rendus.get(be.getType());
    }

    public <E extends BlockEntity> void render(E be, float partiel, PoseStack pile, MultiBufferSource tampons) {
        BlockEntityRenderer<E> rendu = getRenderer(be);
        // Draws at any distance, while the game also skips block entities beyond the renderer's
        // view distance.
        if (rendu == null || be.getLevel() == null) {
            return;
        }
        BlockPos ou = be.getBlockPos();
        pile.pushPose();
        // The pose moves to the block's world position with no camera offset, while the game's
        // renderers get a position relative to the camera.
        pile.translate(ou.getX(), ou.getY(), ou.getZ());
        rendu.render(be, partiel, pile, tampons, LevelRenderer.getLightColor(be.getLevel(), ou), OverlayTexture.NO_OVERLAY);
        pile.popPose();
    }
}
