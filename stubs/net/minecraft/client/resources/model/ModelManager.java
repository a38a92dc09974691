// Stand-in for Minecraft's ModelManager: models read from assets/<ns>/models/<path>.json (their elements' boxes).
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {

    private static final String[] FACES = {"down", "up", "north", "south", "west", "east"};

    private final TextureAtlas atlas;
    private final Map<ModelResourceLocation, BakedModel> modeles = new HashMap<>();
    /** Draws nothing. */
    private final BakedModel manquant = new BakedModel(List.of(), false);

    public ModelManager(TextureAtlas atlas) { this.atlas = atlas; }

    /** A model loaded at start-up, or an item's model (read when first asked for); else the missing model. */
    public BakedModel getModel(ModelResourceLocation nom) {
        // Item models are read from item/<path> when first asked for, while the game bakes all
        // models at reload.
        if (nom.variant().equals("inventory")) {
            return modeles.computeIfAbsent(nom, n -> lire(ResourceLocation.fromNamespaceAndPath(n.id().getNamespace(), "item/" + n.id().getPath())));
        }
        // Unknown names get an empty model, while the game returns its visible missing model.
        return modeles.getOrDefault(nom, manquant);
    }

    /** Reads the models registered in ModelEvent.RegisterAdditional. */
    public void load(Collection<ModelResourceLocation> noms) { noms.forEach(n -> modeles.put(n, lire(n.id()))); }

    private BakedModel lire(ResourceLocation id) {
        String chemin = "assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json";
        JsonObject json;
        try (InputStream in = ModelManager.class.getClassLoader().getResourceAsStream(chemin)) {
            if (in == null) {
                System.err.println("[stand-in] WARN missing model " + chemin);
                return manquant;
            }
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject textures = json.has("textures") ? json.getAsJsonObject("textures") : new JsonObject();
        List<float[]> quads = new ArrayList<>();
        // The parent is not followed, so inherited elements and textures are lost, and element
        // rotation is ignored too.
        for (JsonElement e : json.has("elements") ? json.getAsJsonArray("elements") : new JsonArray()) {
            JsonObject el = e.getAsJsonObject();
            float[] de = nombres(el.getAsJsonArray("from"));
            float[] a = nombres(el.getAsJsonArray("to"));
            float[][] polygones = new ModelPart.Cube(de[0], de[1], de[2], a[0], a[1], a[2]).polygons;
            JsonObject faces = el.getAsJsonObject("faces");
            for (int f = 0; f < 6; f++) {
                JsonObject face = faces == null ? null : faces.getAsJsonObject(FACES[f]);
                if (face != null) {
                    // A face without uv takes the full 16x16 square, while the game derives the
                    // default uv from the element's bounds.
                    float[] uv = face.has("uv") ? nombres(face.getAsJsonArray("uv")) : new float[] {0, 0, 16, 16};
                    quads.add(quad(polygones[f], uv, atlas.getSprite(texture(textures, face.get("texture").getAsString()))));
                }
            }
        }
        boolean special = json.has("parent") && json.get("parent").getAsString().equals("builtin/entity");
        return new BakedModel(quads, special);
    }

    /** "#name" points into the model's textures, maybe through another "#name". */
    private static ResourceLocation texture(JsonObject textures, String nom) {
        for (int i = 0; i < 8 && nom.startsWith("#") && textures.has(nom.substring(1)); i++) {
            nom = textures.get(nom.substring(1)).getAsString();
        }
        return ResourceLocation.parse(nom);
    }

    /** A face in block units, its corners' uv taken from the face's uv (pixels) into the sprite. */
    private static float[] quad(float[] face, float[] uv, TextureAtlasSprite sprite) {
        float[] q = new float[20];
        for (int i = 0; i < 20; i += 5) {
            q[i] = face[i] / 16;
            q[i + 1] = face[i + 1] / 16;
            q[i + 2] = face[i + 2] / 16;
            q[i + 3] = sprite.getU((uv[0] + (uv[2] - uv[0]) * face[i + 3]) / 16);
            q[i + 4] = sprite.getV((uv[1] + (uv[3] - uv[1]) * face[i + 4]) / 16);
        }
        return q;
    }

    private static float[] nombres(JsonArray tableau) {
        float[] v = new float[tableau.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = tableau.get(i).getAsFloat();
        }
        return v;
    }
}
