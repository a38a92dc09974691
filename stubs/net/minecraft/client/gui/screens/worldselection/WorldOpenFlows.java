// Stand-in for Minecraft's WorldOpenFlows: starts a fresh world in an integrated server.
package net.minecraft.client.gui.screens.worldselection;

import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

public class WorldOpenFlows {

    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) { this.minecraft = minecraft; }

    /** One flat overworld; a server and a client player with one UUID at (0.5, -60, 0.5); the screen closes. */
    public void createFreshLevel(String nom, LevelSettings reglages, WorldOptions options,
                                 Function<RegistryAccess, WorldDimensions> dimensions, Screen retour) {
        MappedRegistry<WorldPreset> presets = new MappedRegistry<>(Registries.WORLD_PRESET);
        presets.register(WorldPresets.FLAT.location(), new WorldPreset());
        RegistryAccess registres = RegistryAccess.of(presets);
        // The dimensions returned are discarded and the name and world options ignored; Minecraft
        // uses them to generate and save the world.
        dimensions.apply(registres);
        ClientLevel client = new ClientLevel(registres);
        IntegratedServer serveur = new IntegratedServer(reglages, registres, client);
        ServerPlayer joueur = new ServerPlayer(serveur.overworld(), UUID.randomUUID());
        joueur.setGameMode(reglages.gameType());
        // Fixed spot here; Minecraft puts the player at the world's spawn point.
        joueur.setPos(0.5, -60, 0.5);
        serveur.getPlayerList().getPlayers().add(joueur);
        serveur.overworld().addPlayer(joueur);
        LocalPlayer local = new LocalPlayer(client, joueur.getUUID());
        local.follow(joueur);
        client.addPlayer(local);
        minecraft.singleplayerServer = serveur;
        minecraft.level = client;
        minecraft.player = local;
        minecraft.setScreen(null);
    }
}
