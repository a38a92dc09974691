// Stand-in for Minecraft's IntegratedServer: the single-player server, run in the game's own loop.
package net.minecraft.client.server;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.LevelSettings;

public class IntegratedServer extends MinecraftServer {

    public IntegratedServer(LevelSettings reglages, RegistryAccess registres, ClientLevel client) {
        super(reglages, registres, client);
    }
}
