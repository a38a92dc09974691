// Stand-in for Minecraft's CreativeModeTab: a title and the items its generator lists (the icon is not drawn here).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {

    private final Component titre;
    private final DisplayItemsGenerator generateur;
    private Collection<ItemStack> contenu = List.of();

    private CreativeModeTab(Builder b) {
        this.titre = b.titre;
        this.generateur = b.generateur;
    }

    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return titre; }
    public Collection<ItemStack> getDisplayItems() { return contenu; }

    public void buildContents(ItemDisplayParameters parametres) {
        List<ItemStack> liste = new ArrayList<>();
        // Keeps duplicates; Minecraft's builder throws on a stack added twice and skips disabled
        // items.
        generateur.accept(parametres, liste::add);
        contenu = liste;
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions,
                                        HolderLookup.Provider holders) {}

    @FunctionalInterface
    public interface Output {

        void accept(ItemStack objet);

        default void accept(ItemLike objet) { accept(new ItemStack(objet)); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {

        void accept(ItemDisplayParameters parametres, Output sortie);
    }

    public static class Builder {

        private Component titre;
        private DisplayItemsGenerator generateur = (p, s) -> { };

        public Builder title(Component titre) {
            this.titre = titre;
            return this;
        }

        /**
         * Ignores the supplier; Minecraft keeps it as the tab's icon.
         */
        public Builder icon(Supplier<ItemStack> icone) { return this; }

        public Builder displayItems(DisplayItemsGenerator generateur) {
            this.generateur = generateur;
            return this;
        }

        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
