// Stand-in for the game's client main class: loads the mod as the game and NeoForge do, then runs the loop until Minecraft.stop().
package net.minecraft.client.main;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {

    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        start(args).run();
    }

    /** Loads the mod, fires registration and the client mod events, and shows the title screen. Args: [--gameDir dir]. */
    public static Minecraft start(String[] args) throws Exception {
        // Only --gameDir as the first argument is read, with run as the default, while the game's
        // main parses a full set of launch options.
        File dossier = new File(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        Minecraft jeu = new Minecraft(dossier);
        List.of(Blocks.AIR, Items.AIR, SoundEvents.CREEPER_PRIMED);
        ClassLoader chargeur = Main.class.getClassLoader();
        IEventBus busMod = BusBuilder.builder().markerType(IModBusEvent.class).build();
        Set<String> espaces = new HashSet<>(Set.of("minecraft"));
        for (URL toml : Collections.list(chargeur.getResources(TOML))) {
            String id = idDuMod(toml);
            espaces.add(id);
            charger(chargeur, classesSous(toml), id, busMod);
        }
        for (var cle : List.of(Registries.SOUND_EVENT, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
                Registries.CREATIVE_MODE_TAB)) {
            // Only these five registries get a RegisterEvent, whereas NeoForge fires one for every
            // registry.
            busMod.post(new RegisterEvent(cle));
        }
        busMod.post(new EntityRenderersEvent.RegisterRenderers(jeu.getBlockEntityRenderDispatcher()));
        Set<ModelResourceLocation> modeles = new HashSet<>();
        busMod.post(new ModelEvent.RegisterAdditional(modeles));
        jeu.getModelManager().load(modeles);
        busMod.post(new RegisterClientExtensionsEvent(jeu.itemExtensions));
        Language.getInstance().load(chargeur, espaces);
        jeu.setScreen(new TitleScreen());
        return jeu;
    }

    private static String idDuMod(URL toml) throws Exception {
        try (InputStream in = toml.openStream()) {
            Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) {
                throw new IllegalStateException("No modId in " + toml);
            }
            return m.group(1);
        }
    }

    /** The classes of the classpath entry (folder or jar) that holds the toml. */
    private static List<String> classesSous(URL toml) throws Exception {
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            FileSystems.newFileSystem(uri, Map.of());
        }
        Path racine = Path.of(uri).getParent().getParent();
        try (Stream<Path> chemins = Files.walk(racine)) {
            return chemins.map(p -> racine.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
        }
    }

    /** Builds the @Mod class with the mod bus, then registers the client @EventBusSubscriber classes on their bus. */
    private static void charger(ClassLoader chargeur, List<String> classes, String id, IEventBus busMod) throws Exception {
        List<Class<?>> abonnes = new ArrayList<>();
        for (String nom : classes) {
            Class<?> c = Class.forName(nom, false, chargeur);
            Mod mod = c.getAnnotation(Mod.class);
            EventBusSubscriber abonne = c.getAnnotation(EventBusSubscriber.class);
            if (mod != null && mod.value().equals(id)) {
                // Only a public constructor that takes just the mod bus is used, while NeoForge's
                // loader also accepts constructors that take the mod container or the dist.
                c.getConstructor(IEventBus.class).newInstance(busMod);
            }
            if (abonne != null && abonne.modid().equals(id) && List.of(abonne.value()).contains(Dist.CLIENT)) {
                abonnes.add(c);
            }
        }
        for (Class<?> c : abonnes) {
            boolean duMod = Stream.of(c.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(SubscribeEvent.class))
                    .map(Method::getParameterTypes).allMatch(p -> IModBusEvent.class.isAssignableFrom(p[0]));
            (duMod ? busMod : NeoForge.EVENT_BUS).register(c);
        }
    }
}
