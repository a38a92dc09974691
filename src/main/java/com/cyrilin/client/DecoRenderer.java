/*
 * Draws each decoration block entity part by part, with each part as a standalone baked model,
 * after turning the whole pose to match the block's FACE value. For each part index, the block
 * entity supplies an amount that either moves the part along its axis or turns it about its pivot,
 * while eye parts read separate X/Y offsets. Each part is lit from the block cell that holds its
 * pivot. Screen quads are drawn straight from the block atlas, and only while the decoration runs.
 * Culling is widened so that parts reaching past the block stay visible.
 */
package com.cyrilin.client;

import com.cyrilin.Halloween;
import com.cyrilin.deco.DecoBlock;
import com.cyrilin.deco.DecoBlockEntity;
import com.cyrilin.deco.Gabarits;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Dessine une décoration-modèle pièce par pièce : selon son mode, chaque pièce
 * flotte ou surgit le long de son axe, suit le décalage des yeux, ou pivote
 * autour de son point — puis les écrans quand la décoration est en marche.
 */
// Un seul renderer pour toutes les décorations.
public class DecoRenderer implements BlockEntityRenderer<DecoBlockEntity> {

    /**
     * The context is unused; the constructor only has to fit the provider signature so
     * DecoRenderer::new can be registered.
     */
    public DecoRenderer(BlockEntityRendererProvider.Context contexte) {}

    /**
     * Builds MODID:block/nom as a standalone model location; HalloweenClient registers parts
     * through this same method, so loading and lookup always agree on the location.
     */
    public static ModelResourceLocation modele(String nom) {
        return ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath(Halloween.MODID, "block/" + nom));
    }

    @Override
    public void render(DecoBlockEntity be, float partiel, PoseStack pile,
            MultiBufferSource tampons, int lumiere, int recouvrement) {
        BlockState etat = be.getBlockState();
        // getValue(DecoBlock.FACE) below needs that property, so states of any other block are
        // skipped.
        if (!(etat.getBlock() instanceof DecoBlock)) {
            return;
        }
        Gabarits.Gabarit g = be.gabarit();
        float lacet = etat.getValue(DecoBlock.FACE).toYRot();

        pile.pushPose();
        pile.translate(0.5, 0, 0.5);
        // The turn happens about the block's centre column; toYRot gives 180 for north, so a
        // north-facing block turns by 0 degrees and keeps the models as authored, while east (270)
        // turns by -90.
        pile.mulPose(Axis.YP.rotationDegrees(-lacet + 180));
        pile.translate(-0.5, 0, -0.5);

        Gabarits.Partie[] parties = g.parties();
        for (int i = 0; i < parties.length; i++) {
            Gabarits.Partie p = parties[i];
            BakedModel modele = Minecraft.getInstance().getModelManager().getModel(modele(p.modele()));
            pile.pushPose();

            // v is in pixels for flotte/surgit and in degrees for the rotating default case.
            float v = be.valeur(i, partiel);
            switch (p.mode()) {
                // Moves by v pixels along the part's axis: axis (0,1,0) with v = 8 gives 0.5 block
                // up.
                case "flotte", "surgit" -> pile.translate(
                        p.ax() * v / 16, p.ay() * v / 16, p.az() * v / 16);
                // Eyes shift only in X and Y of the already turned frame.
                case "yeux" -> pile.translate(be.yeuxX(i, partiel) / 16, be.yeuxY(i, partiel) / 16, 0);
                default -> {
                    // Turns v degrees about the pivot (px,py,pz), given in pixels, by moving to
                    // the pivot, rotating and moving back; JOML expects the axis (ax,ay,az) to be
                    // of unit length.
                    pile.translate(p.px() / 16f, p.py() / 16f, p.pz() / 16f);
                    pile.mulPose(new Quaternionf().rotationAxis(
                            (float) Math.toRadians(v), p.ax(), p.ay(), p.az()));
                    pile.translate(-p.px() / 16f, -p.py() / 16f, -p.pz() / 16f);
                }
            }

            // La lumière de la case où la pièce se trouve.
            int lum = lumiere;
            if (be.getLevel() != null) {
                // The cell is the pivot floored to whole blocks, then turned by FACE: a pivot at
                // py = 20 gives floor(1.25) = 1, the cell above; a moving part keeps the light of
                // its pivot's cell.
                BlockPos ici = be.getBlockPos().offset(DecoBlock.tourner(
                        (int) Math.floor(p.px() / 16f), (int) Math.floor(p.py() / 16f),
                        (int) Math.floor(p.pz() / 16f), etat.getValue(DecoBlock.FACE)));
                lum = LevelRenderer.getLightColor(be.getLevel(), ici);
            }

            // Drawn untinted (1,1,1) in the cutout layer with empty model data.
            Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(pile.last(),
                    tampons.getBuffer(RenderType.cutout()), etat, modele, 1, 1, 1,
                    lum, recouvrement, ModelData.EMPTY, RenderType.cutout());
            // Popping after each part stops one part's offset or turn from carrying over to the
            // next.
            pile.popPose();
        }

        // Les écrans ne s’affichent que quand la décoration est en marche.
        if (be.enMarche() && g.ecrans().length > 0) {
            // Called before the outer pop, so screens share the facing rotation.
            ecrans(pile, tampons, g, lumiere);
        }

        pile.popPose();
    }

    // Les écrans ne sont pas des modèles : leurs faces viennent directement de
    // l’atlas des blocs, dont elles partagent la texture.
    private static void ecrans(PoseStack pile, MultiBufferSource tampons, Gabarits.Gabarit g, int lumiere) {
        Function<ResourceLocation, TextureAtlasSprite> atlas =
                Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS);
        // The text render type takes position, colour, UV and light per vertex, which is exactly
        // what the loop below writes, and groups every four vertices into one quad.
        VertexConsumer vc = tampons.getBuffer(RenderType.text(TextureAtlas.LOCATION_BLOCKS));
        Matrix4f m = pile.last().pose();
        for (Gabarits.Ecran e : g.ecrans()) {
            TextureAtlasSprite sprite = atlas.apply(
                    ResourceLocation.fromNamespaceAndPath(Halloween.MODID, e.texture()));
            // FULL_BRIGHT is full block and sky light, so a glowing screen ignores the surrounding
            // darkness.
            int lum = e.lumineux() ? LightTexture.FULL_BRIGHT : lumiere;
            // Groups of five floats: x, y and z in pixels, then u and v, which getU/getV map into
            // the sprite's area of the atlas.
            float[] q = e.quads();
            // A trailing group with fewer than five floats is skipped: length 22 gives four
            // vertices (one quad) and leaves two floats unused.
            for (int i = 0; i + 4 < q.length; i += 5) {
                vc.addVertex(m, q[i] / 16, q[i + 1] / 16, q[i + 2] / 16)
                        .setColor(255, 255, 255, 255)
                        .setUv(sprite.getU(q[i + 3]), sprite.getV(q[i + 4]))
                        .setLight(lum);
            }
        }
    }

    @Override
    public boolean shouldRenderOffScreen(DecoBlockEntity be) {
        // Keeps drawing when the block itself is out of view, since parts can reach past it.
        return true;
    }

    @Override
    public AABB getRenderBoundingBox(DecoBlockEntity be) {
        // The culling box grows by 3 blocks on every side, a 7×7×7 cube centred on the block.
        return new AABB(be.getBlockPos()).inflate(3);
    }

    @Override
    public int getViewDistance() {
        // Decorations are drawn up to 64 blocks away.
        return 64;
    }
}
