// Stand-in for Minecraft's CreativeModeInventoryScreen: the selected tab's items, drawn in a grid.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends Screen {

    private final LocalPlayer joueur;
    private final FeatureFlagSet drapeaux;
    private final boolean operateur;
    private final List<ItemStack> objets = new ArrayList<>();

    public CreativeModeInventoryScreen(LocalPlayer joueur, FeatureFlagSet drapeaux, boolean operateur) {
        super(Component.translatable("itemGroup.inventory"));
        this.joueur = joueur;
        this.drapeaux = drapeaux;
        this.operateur = operateur;
    }

    /** Builds the tab's contents through its displayItems. */
    private void selectTab(CreativeModeTab onglet) {
        onglet.buildContents(new CreativeModeTab.ItemDisplayParameters(drapeaux, operateur, joueur.level().registryAccess()));
        objets.clear();
        objets.addAll(onglet.getDisplayItems());
    }

    @Override
    public void render(GuiGraphics graphiques, int sourisX, int sourisY, float partiel) {
        // Every item is drawn in rows of nine with no five-row limit or scrolling, unlike
        // Minecraft's screen.
        for (int i = 0; i < objets.size(); i++) {
            graphiques.renderItem(objets.get(i), 9 + i % 9 * 18, 18 + i / 9 * 18);
        }
    }
}
