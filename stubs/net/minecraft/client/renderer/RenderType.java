// Stand-in for Minecraft's RenderType: a named way of drawing (one instance per name and texture).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {

    private static final Map<String, RenderType> TYPES = new HashMap<>();

    private final String nom;

    /**
     * Holds only a name, while the game's types also carry a format and render state.
     */
    private RenderType(String nom) { this.nom = nom; }
    private static RenderType de(String nom) { return TYPES.computeIfAbsent(nom, RenderType::new); }
    public static RenderType cutout() { return de("cutout"); }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return de("entity_cutout_no_cull " + texture);
    }

    public static RenderType text(ResourceLocation texture) { return de("text " + texture); }
    @Override
    public String toString() { return nom; }
}
