// Stand-in for Minecraft's Screenshot: writes a blank PNG, the size of the target, under <game dir>/screenshots/.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public class Screenshot {

    public static void grab(File dossierJeu, @Nullable String nom, RenderTarget cible, Consumer<Component> message) {
        // A null name gives screenshot.png here; Minecraft names the file from the date and time.
        File fichier = new File(new File(dossierJeu, "screenshots"), nom == null ? "screenshot.png" : nom);
        fichier.getParentFile().mkdirs();
        try {
            ImageIO.write(new BufferedImage(cible.width, cible.height, BufferedImage.TYPE_INT_RGB), "png", fichier);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        message.accept(Component.translatable("screenshot.success"));
    }
}
