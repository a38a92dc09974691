// Stand-in for Minecraft's MultiBufferSource: a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType type);

    /** The stand-in's buffers: they keep every vertex drawn, per render type, instead of drawing it. */
    class BufferSource implements MultiBufferSource {

        public final Map<RenderType, List<Vertex>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Each call for a type appends to the same list and nothing ever clears it, because
            // this stub has no endBatch, unlike the game's buffer source.
            List<Vertex> sommets = drawn.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                private Vertex dernier() { return sommets.get(sommets.size() - 1); }

                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    sommets.add(new Vertex(x, y, z));
                    return this;
                }

                @Override
                public VertexConsumer setColor(int r, int g, int b, int a) {
                    dernier().color = a << 24 | r << 16 | g << 8 | b;
                    return this;
                }

                @Override
                public VertexConsumer setUv(float u, float v) {
                    dernier().u = u;
                    dernier().v = v;
                    return this;
                }

                @Override
                public VertexConsumer setLight(int lumiere) {
                    dernier().light = lumiere;
                    return this;
                }

                @Override
                public VertexConsumer setOverlay(int recouvrement) {
                    dernier().overlay = recouvrement;
                    return this;
                }
            };
        }
    }

    /** A vertex drawn: position after the pose, ARGB colour, uv, packed light and overlay. */
    final class Vertex {

        public final float x;
        public final float y;
        public final float z;
        public int color;
        public float u;
        public float v;
        public int light;
        public int overlay;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
