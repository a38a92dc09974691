// Stand-in for Minecraft's Screen: an open screen, drawn each frame.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    protected final Component title;

    protected Screen(Component title) { this.title = title; }
    public void render(GuiGraphics graphiques, int sourisX, int sourisY, float partiel) {}
}
