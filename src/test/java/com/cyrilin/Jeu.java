package com.cyrilin;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Le jeu du stand-in, lancé une fois par le lanceur, comme un joueur le lance ; chaque essai part
 * d'un monde plat neuf, le joueur en (0.5, -60, 0.5), le sol sous y = -60.
 */
public final class Jeu {

    public static final Minecraft MC = lancer();

    private Jeu() {}

    private static Minecraft lancer() {
        try {
            return Main.start(new String[] {"--gameDir", "target/jeu"});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static ServerLevel monde(GameType mode) {
        LevelSettings reglages = new LevelSettings("essai", mode, false, Difficulty.PEACEFUL, true,
                new GameRules(), WorldDataConfiguration.DEFAULT);
        MC.createWorldOpenFlows().createFreshLevel("essai", reglages, new WorldOptions(1, false, false),
                r -> r.registryOrThrow(Registries.WORLD_PRESET).getHolderOrThrow(WorldPresets.FLAT).value()
                        .createWorldDimensions(), null);
        return serveur();
    }

    public static ServerLevel serveur() { return MC.getSingleplayerServer().overworld(); }
    public static ServerPlayer joueur() { return MC.getSingleplayerServer().getPlayerList().getPlayers().get(0); }
    public static ResourceLocation id(String nom) { return ResourceLocation.fromNamespaceAndPath(Halloween.MODID, nom); }

    /** Des passes de la boucle du jeu : un tick puis une image. */
    public static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            MC.tick();
            MC.render();
        }
    }

    /** Le joueur, les pieds en (x, y, z), regardant selon ce lacet. */
    public static void aller(double x, double y, double z, float lacet) {
        joueur().teleportTo(serveur(), x, y, z, lacet, 0);
    }

    /** Un clic droit sur le dessus du bloc, cet objet en main (ou rien). */
    public static InteractionResult clic(BlockPos ou, ItemLike objet) {
        joueur().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(objet));
        return joueur().gameMode.useItemOn(joueur(), serveur(), joueur().getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(ou), Direction.UP, ou, false));
    }

    /** L'inventaire créatif ouvert sur l'onglet du mod, comme un joueur le choisit. */
    public static void onglet() throws ReflectiveOperationException {
        MC.setScreen(new CreativeModeInventoryScreen(MC.player, MC.player.connection.enabledFeatures(), true));
        Method choisir = CreativeModeInventoryScreen.class.getDeclaredMethod("selectTab", CreativeModeTab.class);
        choisir.setAccessible(true);
        choisir.invoke(MC.screen, Halloween.ONGLET_HALLOWEEN.get());
    }

    /** Les sons de ce nom joués dans ce monde. */
    public static long sons(Level monde, String nom) {
        return monde.sounds.stream().filter(s -> s.id().getPath().equals(nom)).count();
    }
}
