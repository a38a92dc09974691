/*
 * Sets up the client side: it registers the renderers for the mini creeper and decoration block
 * entities, asks for every decoration part model to be loaded, and gives both mini creeper items a
 * renderer that draws the creeper model. The annotation registers the static methods as
 * client-only event handlers. The book calls ouvrirLivre to show its pages.
 */
package com.cyrilin.client;

import com.cyrilin.Halloween;
import com.cyrilin.deco.Deco;
import com.cyrilin.deco.Gabarits;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = Halloween.MODID, value = Dist.CLIENT)
public final class HalloweenClient {

    private HalloweenClient() {}

    /** Ouvre le livre du mod sur ces pages (appelé par le livre, côté client seulement). */
    public static void ouvrirLivre(List<Component> pages) {
        // Shows the given pages in the game's book screen.
        Minecraft.getInstance().setScreen(new BookViewScreen(new BookViewScreen.BookAccess(pages)));
    }

    @SubscribeEvent
    static void rendus(EntityRenderersEvent.RegisterRenderers evenement) {
        // Each block entity type is paired with its renderer's constructor, which is called with
        // the renderer context.
        evenement.registerBlockEntityRenderer(Halloween.MINI_CREEPER_BE.get(), MiniCreeperRenderer::new);
        evenement.registerBlockEntityRenderer(Deco.DECO_BE.get(), DecoRenderer::new);
    }

    // Les modèles des pièces séparées ne sont appelés par aucun blockstate : on
    // les fait charger à la main, sous peine d’être absents.
    @SubscribeEvent
    static void modeles(ModelEvent.RegisterAdditional evenement) {
        // For every part of every template, registers the same location that DecoRenderer.modele
        // builds at render time; parts that share a model register it more than once.
        for (var g : Gabarits.TOUS) {
            for (var p : g.parties()) {
                evenement.register(DecoRenderer.modele(p.modele()));
            }
        }
    }

    @SubscribeEvent
    static void objets(RegisterClientExtensionsEvent evenement) {
        // One extension object serves both items; its renderer is made on the first
        // getCustomRenderer call, since the constructor reads Minecraft's block entity dispatcher
        // and entity models, and is reused after that.
        IClientItemExtensions creeper = new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer rendu;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (rendu == null) {
                    rendu = new ObjetCreeper();
                }
                return rendu;
            }
        };
        evenement.registerItem(creeper, Halloween.MINI_CREEPER.get().asItem(),
                Halloween.MINI_CREEPER_PIEGE.get().asItem());
    }

    // Rendu du mini creeper en tant qu’objet.
    static final class ObjetCreeper extends BlockEntityWithoutLevelRenderer {

        /**
         * Baked from the creeper model layer on the first render, then kept.
         */
        private ModelPart racine;

        ObjetCreeper() {
            super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                    Minecraft.getInstance().getEntityModels());
        }

        @Override
        public void renderByItem(ItemStack objet, ItemDisplayContext contexte, PoseStack pile,
                MultiBufferSource tampons, int lumiere, int recouvrement) {
            if (racine == null) {
                racine = Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.CREEPER);
            }
            // The stack and display context are ignored: every item render passes rotationDe(0)
            // and three zeros, so the drawing never depends on which stack or view it is.
            MiniCreeperRenderer.entier(racine, pile,
                    tampons.getBuffer(RenderType.entityCutoutNoCull(MiniCreeperRenderer.TEXTURE)),
                    lumiere, Morceaux.rotationDe(0), 0, 0, 0);
        }
    }
}
