// Stand-in for Minecraft's ServerLevel: the server's world, which holds the truth and sends what changes to the client level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {

    /** Every item dropped in this level. */
    public final List<ItemStack> drops = new ArrayList<>();

    private final MinecraftServer serveur;
    /** The client level that the changes go to (the connection, in the game). */
    private final ClientLevel client;

    public ServerLevel(MinecraftServer serveur, RegistryAccess registres, ClientLevel client) {
        super(registres);
        this.serveur = serveur;
        this.client = client;
    }

    @Override
    public boolean isClientSide() { return false; }
    @Override
    public MinecraftServer getServer() { return serveur; }
    public void addPlayer(ServerPlayer joueur) { joueurs.add(joueur); }
    public void setDayTime(long temps) { dayTime = temps; }
    public void setWeatherParameters(int clair, int pluie, boolean pleut, boolean orage) {}

    /** The client gets the state; a new client block entity loads the update tag, a kept one the update packet. */
    @Override
    public void sendBlockUpdated(BlockPos ou, BlockState avant, BlockState apres, int drapeaux) {
        BlockEntity ancienne = client.getBlockEntity(ou);
        client.setBlock(ou, getBlockState(ou), 0);
        BlockEntity be = getBlockEntity(ou);
        BlockEntity copie = client.getBlockEntity(ou);
        if (be == null || copie == null) {
            return;
        }
        if (copie != ancienne) {
            copie.loadWithComponents(be.getUpdateTag(registres), registres);
        } else if (be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket paquet) {
            copie.loadWithComponents(paquet.getTag(), registres);
        }
    }

    /** Game time, day time while the daylight rule is on, then the block entities. */
    public void tick() {
        gameTime++;
        if (serveur.getGameRules().getRule(GameRules.RULE_DAYLIGHT).get()) {
            dayTime++;
        }
        tickBlockEntities();
    }
}
