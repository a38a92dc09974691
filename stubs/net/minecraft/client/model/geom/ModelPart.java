// Stand-in for Minecraft's ModelPart: boxes and child parts, drawn through the pose with JOML.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;

public final class ModelPart {

    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    private float x0;
    private float y0;
    private float z0;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** The pivot it starts at and goes back to on resetPose (turned by nothing). */
    public void setInitialPose(float x, float y, float z) {
        x0 = x;
        y0 = y;
        z0 = z;
        resetPose();
    }

    public void resetPose() {
        x = x0;
        y = y0;
        z = z0;
        xRot = yRot = zRot = 0;
    }

    public ModelPart getChild(String nom) {
        ModelPart p = children.get(nom);
        if (p == null) {
            throw new NoSuchElementException("Can't find part " + nom);
        }
        return p;
    }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    /**
     * There is no visible flag or scale here, so every part is drawn at full size, while the
     * game's ModelPart skips hidden parts.
     */
    public void render(PoseStack pile, VertexConsumer vc, int lumiere, int recouvrement) {
        pile.pushPose();
        pile.translate(x / 16, y / 16, z / 16);
        pile.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        for (Cube c : cubes) {
            for (float[] f : c.polygons) {
                for (int i = 0; i < 20; i += 5) {
                    vc.addVertex(pile.last().pose(), f[i] / 16, f[i + 1] / 16, f[i + 2] / 16).setColor(255, 255, 255, 255)
                            .setUv(f[i + 3], f[i + 4]).setOverlay(recouvrement).setLight(lumiere);
                }
            }
        }
        children.values().forEach(p -> p.render(pile, vc, lumiere, recouvrement));
        pile.popPose();
    }

    /** A box in pixels: six faces (down, up, north, south, west, east), four corners each as x y z u v. */
    public static final class Cube {

        private static final int[][] FACES = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};
        /**
         * Every face spans the whole texture from 0 to 1, unlike the game's cubes, whose uv come
         * from a texture offset and the box size.
         */
        private static final float[][] UV = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};

        public final float[][] polygons = new float[6][20];

        public Cube(float x0, float y0, float z0, float x1, float y1, float z1) {
            for (int f = 0; f < 6; f++) {
                for (int k = 0; k < 4; k++) {
                    int c = FACES[f][k];
                    float[] sommet = {(c & 1) == 0 ? x0 : x1, (c & 2) == 0 ? y0 : y1, (c & 4) == 0 ? z0 : z1, UV[k][0], UV[k][1]};
                    System.arraycopy(sommet, 0, polygons[f], k * 5, 5);
                }
            }
        }
    }
}
