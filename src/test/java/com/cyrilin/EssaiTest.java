/*
 * Checks the trial mode from two sides. In a child JVM started with the Essai property, it must
 * print its success line, save two named screenshots and quit. Inside the shared game, rendering
 * with the property set must hide both the HUD and the block outline.
 */
package com.cyrilin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrilin.dev.Essai;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import net.minecraft.client.main.Main;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class EssaiTest {

    @Test
    void lEssaiJoueSesScenesPhotographieEtQuitteLeJeu() throws Exception {
        Path dossier = Files.createTempDirectory("essai");
        // The child uses the same Java home and class path as the tests and a fresh temporary game
        // directory, so its screenshots can be looked up under it; stderr is merged into the
        // output read below.
        Process jeu = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-D" + Essai.PROPRIETE + "=true",
                Main.class.getName(), "--gameDir", dossier.toString()).redirectErrorStream(true).start();
        // Reading to the end waits until the process closes its output; after two minutes the read
        // is abandoned and the test fails.
        String sortie = assertTimeoutPreemptively(Duration.ofMinutes(2),
                () -> new String(jeu.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(sortie.contains("[essai] ESSAI OK"), sortie);
        assertTrue(Files.exists(dossier.resolve("screenshots/creeper_onglet.png")));
        assertTrue(Files.exists(dossier.resolve("screenshots/deco_bougies_nuit.png")));
    }

    @Test
    void pendantLEssaiNiInterfaceNiContourDeBloc() {
        Jeu.monde(GameType.SURVIVAL);
        // Pitch 90 makes the player look straight down at the ground.
        Jeu.joueur().teleportTo(Jeu.serveur(), 0.5, -60, 0.5, 0, 90);
        Jeu.ticks(1);
        assertTrue(Jeu.MC.hudShown && Jeu.MC.outlineShown);
        // Cleared in finally, so later tests render with HUD and outline shown.
        System.setProperty(Essai.PROPRIETE, "onglet");
        try {
            Jeu.MC.render();
            assertFalse(Jeu.MC.hudShown || Jeu.MC.outlineShown);
        } finally {
            System.clearProperty(Essai.PROPRIETE);
        }
    }
}
