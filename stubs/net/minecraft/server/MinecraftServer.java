// Stand-in for Minecraft's MinecraftServer: its task queue, rules, players and one overworld.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelSettings;

public abstract class MinecraftServer {

    private final Queue<Runnable> taches = new ArrayDeque<>();
    private final PlayerList joueurs = new PlayerList();
    private final GameRules regles;
    private final ServerLevel monde;

    protected MinecraftServer(LevelSettings reglages, RegistryAccess registres, ClientLevel client) {
        this.regles = reglages.gameRules();
        this.monde = new ServerLevel(this, registres, client);
    }

    /** Queued; runs at the start of the next server tick. */
    public void execute(Runnable tache) { taches.add(tache); }
    public ServerLevel overworld() { return monde; }
    public GameRules getGameRules() { return regles; }
    public PlayerList getPlayerList() { return joueurs; }

    /**
     * Ticks only the one overworld after the queue, while the game ticks every loaded level.
     */
    public void tickServer() {
        for (Runnable t; (t = taches.poll()) != null; ) {
            t.run();
        }
        monde.tick();
    }
}
