// Stand-in for Minecraft's TextureAtlas: sprites by texture id; a texture without its PNG warns once.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {

    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlasSprite getSprite(ResourceLocation id) {
        // Any id gets a sprite, while the game gives unknown ids its missing-texture sprite.
        return sprites.computeIfAbsent(id, i -> {
            String png = "assets/" + i.getNamespace() + "/textures/" + i.getPath() + ".png";
            if (TextureAtlas.class.getClassLoader().getResource(png) == null) {
                System.err.println("[stand-in] WARN missing texture " + png);
            }
            return new TextureAtlasSprite();
        });
    }
}
