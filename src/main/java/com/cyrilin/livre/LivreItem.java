package com.cyrilin.livre;

import com.cyrilin.client.HalloweenClient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Le livre du mod : ouvert d'un clic droit, il liste les blocs du mod, une page par bloc.
 */
public class LivreItem extends Item {

    /** L'espace de noms dont le livre liste les blocs. */
    private final String modid;

    public LivreItem(Item.Properties proprietes, String modid) {
        super(proprietes);
        this.modid = modid;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level monde, Player joueur, InteractionHand main) {
        // Seul le client ouvre l'écran ; les deux côtés réussissent, la main se balance.
        if (monde.isClientSide()) {
            HalloweenClient.ouvrirLivre(pages());
        }
        return InteractionResultHolder.sidedSuccess(joueur.getItemInHand(main), monde.isClientSide());
    }

    /** Une page par objet-bloc du mod, dans l'ordre d'inscription, sous son nom affiché. */
    private List<Component> pages() {
        List<Component> pages = new ArrayList<>();
        for (Item objet : BuiltInRegistries.ITEM) {
            if (objet instanceof BlockItem && BuiltInRegistries.ITEM.getKey(objet).getNamespace().equals(modid)) {
                pages.add(objet.getDescription());
            }
        }
        return pages;
    }
}
