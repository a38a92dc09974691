/*
 * Draws a mini creeper block entity with the creeper model and texture. Before the fuse ends, it
 * renders the whole model, swelling, shaking and flashing as elapsed time grows, with the head
 * angles interpolated from the tick state. After that, it draws the six model parts one by one at
 * the poses Morceaux gives. The render box and view distance are widened because the pieces travel
 * away from the block.
 */
package com.cyrilin.client;

import com.cyrilin.creeper.MiniCreeperBlock;
import com.cyrilin.creeper.MiniCreeperBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

import org.joml.Quaternionf;
import org.joml.Vector3d;

public class MiniCreeperRenderer implements BlockEntityRenderer<MiniCreeperBlockEntity> {

    public static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/creeper/creeper.png");

    private final ModelPart racine;

    public MiniCreeperRenderer(BlockEntityRendererProvider.Context contexte) {
        this.racine = contexte.bakeLayer(ModelLayers.CREEPER);
    }

    @Override
    public void render(MiniCreeperBlockEntity be, float partiel, PoseStack pile,
                       MultiBufferSource tampons, int lumiere, int recouvrement) {
        VertexConsumer vc = tampons.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        MiniCreeperClient.Etat etat = MiniCreeperClient.etat(be);
        float ecoule = be.ecoule(partiel);
        Quaternionf base = Morceaux.rotationDe(be.getBlockState().getValue(MiniCreeperBlock.ROTATION));

        if (ecoule < MiniCreeperBlockEntity.MECHE) {
            // The swell grows linearly with elapsed time: 14 ticks gives 0.5, and 28 gives 1. An
            // idle creeper gets 0.
            float gonfle = ecoule < 0.0F ? 0.0F : ecoule / 28.0F;
            float regardeLacet = Mth.lerp(partiel, etat.lacetAvant, etat.lacet);
            float regardeTangage = Mth.lerp(partiel, etat.tangageAvant, etat.tangage);
            pile.pushPose();
            if (gonfle > 0) {
                // Shake while swelling
                float t = ecoule * 2.7F;
                // The jitter reaches at most 0.012 blocks times the swell, on x and z.
                pile.translate(Math.sin(t * 3.1) * 0.012 * gonfle, 0, Math.cos(t * 2.3) * 0.012 * gonfle);
            }
            entier(racine, pile, vc, lumiere, base, gonfle, regardeLacet, regardeTangage);
            pile.popPose();
            return;
        }
        // Until tick has built the pieces, nothing is drawn.
        if (etat.morceaux == null) {
            return;
        }

        BlockPos ou = be.getBlockPos();
        Vector3d centre = new Vector3d();
        Quaternionf q = new Quaternionf();
        for (int i = 0; i < 6; i++) {
            etat.morceaux.pose(i, ecoule, partiel, centre, q);
            ModelPart partie = racine.getChild(Morceaux.PARTIES[i]);
            // The six parts share one baked model, so resetPose clears the head angles that entier
            // set.
            partie.resetPose();
            // Light is sampled at the piece itself, which may have left the block.
            int lum = LevelRenderer.getLightColor(be.getLevel(), BlockPos.containing(centre.x, centre.y, centre.z));
            pile.pushPose();
            pile.translate(centre.x - ou.getX(), centre.y - ou.getY(), centre.z - ou.getZ());
            pile.mulPose(q);
            pile.scale(Morceaux.S, Morceaux.S, Morceaux.S);
            float[] m = Morceaux.CENTRES[i];
            // Shifting back by the part's centre, given in model pixels, puts that centre on the
            // simulated position.
            pile.translate(-m[0] / 16.0F, -m[1] / 16.0F, -m[2] / 16.0F);
            partie.render(pile, vc, lum, OverlayTexture.NO_OVERLAY);
            pile.popPose();
        }
    }

    static void entier(ModelPart racine, PoseStack pile, VertexConsumer vc, int lumiere, Quaternionf base,
                       float gonfle, float lacet, float tangage) {
        // The ripple stretches width and squashes height by the same small factor.
        float ondulation = 1 + Mth.sin(gonfle * 100) * gonfle * 0.01F;
        float f = Mth.clamp(gonfle, 0, 1);
        f *= f;
        // Raising the clamped swell to the fourth power keeps early growth slow: a swell of 0.5
        // gives 0.0625, so the width is 1.025.
        f *= f;
        float largeur = (1 + f * 0.4F) * ondulation;
        float hauteur = (1 + f * 0.1F) / ondulation;
        // The flash toggles every tenth of swell. At 0.25 the index is 2, so there is no flash; at
        // 0.55 it is 5, giving a strength of 0.55. The strength is never under 0.5.
        float blanc = gonfle <= 0 || ((int) (gonfle * 10) % 2 == 0) ? 0 : Mth.clamp(gonfle, 0.5F, 1);
        int recouvrement = OverlayTexture.pack(OverlayTexture.u(blanc), OverlayTexture.v(false));

        pile.pushPose();
        pile.translate(0.5, 0, 0.5);
        pile.mulPose(base);
        pile.scale(largeur, hauteur, largeur);
        pile.scale(Morceaux.S, Morceaux.S, Morceaux.S);
        // 1.5 is 24 model pixels at scale S; with the model turned upside down by base, this puts
        // its feet on the block floor.
        pile.translate(0, -1.5F, 0);
        racine.getAllParts().forEach(ModelPart::resetPose);
        ModelPart tete = racine.getChild("head");
        tete.yRot = lacet;
        tete.xRot = tangage;
        racine.render(pile, vc, lumiere, recouvrement);
        pile.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen(MiniCreeperBlockEntity be) {
        return true;
    }

    @Override
    public AABB getRenderBoundingBox(MiniCreeperBlockEntity be) {
        // The six-block margin keeps the pieces drawn while they fly away.
        return new AABB(be.getBlockPos()).inflate(6.0);
    }

    @Override
    public int getViewDistance() {
        return 64;
    }
}
