// Stand-in for Minecraft's ModelBlockRenderer: sends a baked model's quads through the pose.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer {

    public void renderModel(PoseStack.Pose pose, VertexConsumer vc, @Nullable BlockState etat, BakedModel modele,
                            float r, float g, float b, int lumiere, int recouvrement, ModelData donnees,
                            @Nullable RenderType type) {
        // Ignores the state, model data and render type, and colours every quad, while the game
        // tints only the tinted ones.
        for (float[] q : modele.quads) {
            for (int i = 0; i < 20; i += 5) {
                vc.addVertex(pose.pose(), q[i], q[i + 1], q[i + 2])
                        .setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), 255)
                        .setUv(q[i + 3], q[i + 4]).setLight(lumiere).setOverlay(recouvrement);
            }
        }
    }
}
