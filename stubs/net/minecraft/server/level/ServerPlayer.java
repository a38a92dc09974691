// Stand-in for Minecraft's ServerPlayer: the server's player, with its game mode.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {

    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel monde, UUID id) { super(monde, id); }
    public ServerLevel serverLevel() { return (ServerLevel) level; }
    @Override
    public MinecraftServer getServer() { return serverLevel().getServer(); }
    public GameType gameType() { return gameType; }

    public boolean setGameMode(GameType mode) {
        boolean change = mode != gameType;
        gameType = mode;
        return change;
    }

    /**
     * Only stores level, position and facing; the game also re-adds the player to the new level.
     */
    public void teleportTo(ServerLevel monde, double x, double y, double z, float lacet, float tangage) {
        level = monde;
        setPos(x, y, z);
        setYRot(lacet);
        setXRot(tangage);
    }
}
