// Stand-in for Minecraft's Language: en_us.json of each namespace, read from the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Language {

    private static final Language INSTANCE = new Language();

    private final Map<String, String> textes = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String cle, String defaut) { return textes.getOrDefault(cle, defaut); }

    /** Reads assets/<ns>/lang/en_us.json for each namespace that has one. */
    public void load(ClassLoader chargeur, Collection<String> espaces) {
        for (String ns : espaces) {
            // Reads only en_us.json from the classpath; the game loads it through resource packs
            // and layers the chosen language on top.
            try (InputStream in = chargeur.getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> textes.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
