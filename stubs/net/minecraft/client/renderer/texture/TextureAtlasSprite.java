// Stand-in for Minecraft's TextureAtlasSprite: a texture's place in the atlas (each spans 0..1 here).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {

    public float getU(float u) { return u; }
    public float getV(float v) { return v; }
}
