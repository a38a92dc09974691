// Stand-in for Minecraft's TextureAtlasSprite: a texture's place in the atlas (each spans 0..1 here).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {

    private final ResourceLocation nom;

    TextureAtlasSprite(ResourceLocation nom) { this.nom = nom; }
    public float getU(float u) { return u; }
    public float getV(float v) { return v; }
}
