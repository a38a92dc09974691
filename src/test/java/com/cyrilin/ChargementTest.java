/*
 * Checks that the mod registers its sounds, block entity types and blocks, fills its creative tab
 * in a fixed order, that the book opens one page per mod block, and that the common classes load
 * and the mod starts with no client class available. The first two tests use the shared game from
 * Jeu on a fresh world. The third builds its own class loader from the test class path and runs
 * Demarrage through it, so everything loaded there is a separate copy of the classes.
 */
package com.cyrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrilin.deco.Gabarits;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

class ChargementTest {

    @Test
    void leModInscritToutEtLOngletListeCreepersDecorsPuisLivre() throws ReflectiveOperationException {
        Jeu.monde(GameType.CREATIVE);
        // The sound name is passed as the assertion message, so a failure names the missing sound.
        for (String son : List.of("toc", "pas", "pop", "souffle", "bouillon", "grincement", "araignee", "grattement")) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.get(Jeu.id(son)), son);
        }
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Jeu.id("mini_creeper")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Jeu.id("deco")));
        assertNotNull(BuiltInRegistries.BLOCK.get(Jeu.id("case")));
        // The tab is opened through the creative screen, as a player would, so its display items
        // are built before they are read; the screen is closed right after.
        Jeu.onglet();
        Jeu.MC.setScreen(null);
        // Expected order: the two creepers, then every template in Gabarits.TOUS order (ten of
        // them, citrouille to bougies), then livre. Adding a template to TOUS therefore updates
        // this list by itself.
        List<String> attendu = new ArrayList<>(List.of("mini_creeper", "mini_creeper_piege"));
        Gabarits.TOUS.forEach(g -> attendu.add(g.nom()));
        attendu.add("livre");
        // Only registry paths are compared, not namespaces.
        assertEquals(attendu, Halloween.ONGLET_HALLOWEEN.get().getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        assertEquals("Halloween", Halloween.ONGLET_HALLOWEEN.get().getDisplayName().getString());
    }

    @Test
    void leLivreOuvreUnePageParBlocDuModSousSonNom() {
        Jeu.monde(GameType.SURVIVAL);
        Jeu.joueur().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Halloween.LIVRE.get()));
        Jeu.joueur().gameMode.useItem(Jeu.joueur(), Jeu.serveur(), Jeu.joueur().getMainHandItem(), InteractionHand.MAIN_HAND);
        BookViewScreen livre = (BookViewScreen) Jeu.MC.screen;
        Jeu.MC.setScreen(null);
        // Twelve titles: the two creepers, then the ten templates, in registration order. The book
        // item is absent because LivreItem.pages keeps only BlockItems.
        assertEquals(List.of("Mini Creeper", "Trapped Mini Creeper", "Jack o' Lantern", "Ghost", "Large Cobweb", "Creepy Doll",
                "Hanging Spider", "Coffin Tomb", "Gravestone", "Hanging Lantern", "Witch Cauldron", "Candles"),
                livre.bookAccess.pages().stream().map(Component::getString).toList());
        // The hand swing is the visible sign of the sided success that LivreItem.use returns.
        assertTrue(Jeu.MC.player.swinging);
    }

    @Test
    void lesClassesCommunesSeChargentEtLeModDemarreSansLesClassesDuClient() throws Exception {
        // Comme sur un serveur : le class path du jeu, sans rien sous net/minecraft/client/.
        List<URL> chemins = new ArrayList<>();
        for (String entree : System.getProperty("java.class.path").split(File.pathSeparator)) {
            chemins.add(new File(entree).toURI().toURL());
        }
        // With the platform loader as parent, game and mod classes come only from this loader.
        // findClass refuses every name under net.minecraft.client., so any common class that
        // reaches a client class fails here.
        try (URLClassLoader serveur = new URLClassLoader(chemins.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> findClass(String nom) throws ClassNotFoundException {
                if (nom.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(nom);
                return super.findClass(nom);
            }
        }) {
            for (String classe : List.of("livre.LivreItem", "creeper.MiniCreeperBlock", "creeper.MiniCreeperBlockEntity",
                    "deco.DecoBlock", "deco.DecoBlockEntity", "deco.CaseBlock", "Halloween")) {
                // Passing true initializes each class, so static initializers also run under the
                // same restriction.
                Class.forName("com.cyrilin." + classe, true, serveur);
            }
            // Puis le mod démarre comme sur un serveur dédié, livre compris.
            Callable<?> demarrage = (Callable<?>) serveur.loadClass(Demarrage.class.getName())
                    .getDeclaredConstructor().newInstance();
            assertNotNull(demarrage.call());
        }
    }

    /** Ce que fait un serveur dédié au démarrage : le mod construit avec son bus, puis les inscriptions. */
    public static final class Demarrage implements Callable<Object> {
        @Override
        public Object call() {
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            new Halloween(bus);
            // One RegisterEvent for each registry the mod fills, posted on the same bus the mod
            // was built with.
            for (var cle : List.of(Registries.SOUND_EVENT, Registries.BLOCK, Registries.ITEM,
                    Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB)) {
                bus.post(new RegisterEvent(cle));
            }
            // The book item is handed back so the caller can check that registration produced it.
            return Halloween.LIVRE.get();
        }
    }
}
