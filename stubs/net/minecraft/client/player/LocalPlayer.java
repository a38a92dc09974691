// Stand-in for Minecraft's LocalPlayer: the client's player, which follows the server one.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    public final ClientPacketListener connection = new ClientPacketListener();

    public LocalPlayer(ClientLevel monde, UUID id) { super(monde, id); }
    @Override
    public boolean isLocalPlayer() { return true; }

    /** Takes the server player's place, view, game mode and held item. */
    public void follow(ServerPlayer lui) {
        setPos(lui.getX(), lui.getY(), lui.getZ());
        setYRot(lui.getYRot());
        setXRot(lui.getXRot());
        gameType = lui.gameType();
        setItemInHand(InteractionHand.MAIN_HAND, lui.getMainHandItem());
    }
}
