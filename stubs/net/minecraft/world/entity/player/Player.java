// Stand-in for Minecraft's Player: a living entity with a game mode.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {

    protected GameType gameType = GameType.SURVIVAL;

    protected Player(Level level, UUID uuid) { super(level, uuid); }
    @Override
    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
    public boolean isCreative() { return gameType == GameType.CREATIVE; }
    public boolean isLocalPlayer() { return false; }
}
