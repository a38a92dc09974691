// Stand-in for Minecraft's EntityModelSet: bakes the creeper, the one layer the mod asks for.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityModelSet {

    /** Head 8x8x8, body 8x12x4, four legs 4x6x4, in pixels, y down, as the game's creeper. */
    public ModelPart bakeLayer(ModelLayerLocation couche) {
        if (!couche.equals(ModelLayers.CREEPER)) {
            throw new IllegalArgumentException("No model for layer " + couche);
        }
        Map<String, ModelPart> parties = new LinkedHashMap<>();
        parties.put("head", partie(0, 6, 0, -4, -8, -4, 4, 0, 4));
        parties.put("body", partie(0, 6, 0, -4, 0, -2, 4, 12, 2));
        parties.put("right_hind_leg", partie(-2, 18, 4, -2, 0, -2, 2, 6, 2));
        parties.put("left_hind_leg", partie(2, 18, 4, -2, 0, -2, 2, 6, 2));
        parties.put("right_front_leg", partie(-2, 18, -4, -2, 0, -2, 2, 6, 2));
        parties.put("left_front_leg", partie(2, 18, -4, -2, 0, -2, 2, 6, 2));
        return new ModelPart(List.of(), parties);
    }

    private static ModelPart partie(float px, float py, float pz, float x0, float y0, float z0, float x1, float y1, float z1) {
        ModelPart p = new ModelPart(List.of(new ModelPart.Cube(x0, y0, z0, x1, y1, z1)), Map.of());
        p.setInitialPose(px, py, pz);
        return p;
    }
}
