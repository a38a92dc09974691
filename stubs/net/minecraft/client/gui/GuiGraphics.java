// Stand-in for Minecraft's GuiGraphics: draws items on a screen, through their client renderer.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class GuiGraphics {

    private final Minecraft minecraft;
    private final MultiBufferSource tampons;
    private final PoseStack pile = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource tampons) {
        this.minecraft = minecraft;
        this.tampons = tampons;
    }

    public PoseStack pose() { return pile; }

    /** An item whose model is builtin/entity is drawn by its extension's renderer; the stand-in draws no other item. */
    public void renderItem(ItemStack objet, int x, int y) {
        Item item = objet.getItem();
        IClientItemExtensions extension = minecraft.itemExtensions.get(item);
        BlockEntityWithoutLevelRenderer rendu = extension == null ? null : extension.getCustomRenderer();
        ModelResourceLocation modele = ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(item));
        if (rendu == null || !minecraft.getModelManager().getModel(modele).isCustomRenderer()) {
            return;
        }
        pile.pushPose();
        pile.translate(x + 8, y + 8, 150);
        pile.scale(16, -16, 16);
        // The model's GUI display transform, which Minecraft applies before this shift, is skipped
        // here.
        pile.translate(-0.5, -0.5, -0.5);
        rendu.renderByItem(objet, ItemDisplayContext.GUI, pile, tampons, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        pile.popPose();
    }
}
