// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: an item renderer that draws nothing unless overridden.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {

    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher rendus, EntityModelSet modeles) {}

    /**
     * Draws nothing, unlike the game's, which draws shields, chests and skulls.
     */
    public void renderByItem(ItemStack objet, ItemDisplayContext contexte, PoseStack pile, MultiBufferSource tampons,
                             int lumiere, int recouvrement) {}
}
