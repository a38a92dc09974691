// Stand-in for Minecraft's PlayerList: the server's players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    private final List<ServerPlayer> joueurs = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return joueurs; }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        return joueurs.stream().filter(j -> j.getUUID().equals(id)).findFirst().orElse(null);
    }
}
