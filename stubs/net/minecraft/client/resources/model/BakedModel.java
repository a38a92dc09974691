// Stand-in for Minecraft's BakedModel: the quads of a model, ready to draw.
package net.minecraft.client.resources.model;

import java.util.List;

public class BakedModel {

    /** Four corners a quad: x y z in block units, then u v in the atlas. */
    public final List<float[]> quads;
    private final boolean special;

    public BakedModel(List<float[]> quads, boolean special) {
        this.quads = quads;
        this.special = special;
    }

    /** True when its item hands drawing to the item's renderer (parent builtin/entity). */
    public boolean isCustomRenderer() { return special; }
}
