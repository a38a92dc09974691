// Stand-in for Minecraft's Level: a flat world kept as plain maps, with its block entities, players and the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {

    /** Ground fills y -64 to -61; blocks go from -64 to 319. */
    private static final int BAS = -64;
    private static final int SOL = -61;
    private static final int HAUT = 320;

    public final RandomSource random = RandomSource.create();
    /** Every sound played in this level: what a player would hear. */
    public final List<Sound> sounds = new ArrayList<>();

    protected final Map<BlockPos, BlockState> blocs = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> entites = new LinkedHashMap<>();
    protected final List<Player> joueurs = new ArrayList<>();
    protected final RegistryAccess registres;
    protected long gameTime;
    protected long dayTime;

    public record Sound(ResourceLocation id, double x, double y, double z, float volume, float pitch) {}

    protected Level(RegistryAccess registres) { this.registres = registres; }

    public abstract boolean isClientSide();

    @Nullable
    public MinecraftServer getServer() { return null; }
    public RegistryAccess registryAccess() { return registres; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    /**
     * Checks height only; Minecraft also bounds x and z to the world's horizontal limit.
     */
    public boolean isInWorldBounds(BlockPos p) { return p.getY() >= BAS && p.getY() < HAUT; }

    @Override
    public BlockState getBlockState(BlockPos p) {
        BlockState etat = blocs.get(p);
        if (etat != null) {
            return etat;
        }
        return (p.getY() >= BAS && p.getY() <= SOL ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos p) { return entites.get(p); }

    /**
     * Sets a block. On the server the old state's onRemove runs; flag 2 sends it to the client,
     * flag 1 tells the six neighbours, and unless flag 16 their updateShape runs and replaces them.
     */
    public boolean setBlock(BlockPos ou, BlockState etat, int drapeaux) {
        BlockState avant = getBlockState(ou);
        if (!isInWorldBounds(ou) || avant.equals(etat)) {
            return false;
        }
        blocs.put(ou, etat);
        if (!isClientSide()) {
            avant.onRemove(this, ou, etat, false);
        }
        // The new state's onPlace never runs here; Minecraft calls it on the server after the
        // change.
        placerEntite(ou, avant, etat);
        if (isClientSide()) {
            return true;
        }
        if ((drapeaux & Block.UPDATE_CLIENTS) != 0) {
            sendBlockUpdated(ou, avant, etat, drapeaux);
        }
        if ((drapeaux & Block.UPDATE_NEIGHBORS) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos voisin = ou.relative(d);
                getBlockState(voisin).neighborChanged(this, voisin, etat.getBlock(), ou, false);
            }
        }
        if ((drapeaux & Block.UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos voisin = ou.relative(d);
                BlockState lui = getBlockState(voisin);
                BlockState nouveau = lui.updateShape(d.getOpposite(), etat, this, voisin, ou);
                if (!nouveau.equals(lui)) {
                    // No depth limit here; Minecraft stops chained shape updates after 512 levels.
                    setBlock(voisin, nouveau, drapeaux & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS));
                }
            }
        }
        return true;
    }

    /** A new block gets its block entity (the old one goes); the same block keeps its own, which sees the new state. */
    private void placerEntite(BlockPos ou, BlockState avant, BlockState etat) {
        BlockEntity be = entites.get(ou);
        if (be != null && avant.getBlock() == etat.getBlock()) {
            be.setBlockState(etat);
            return;
        }
        if (be != null) {
            be.setRemoved();
            entites.remove(ou);
        }
        if (etat.getBlock() instanceof EntityBlock eb) {
            BlockEntity nouvelle = eb.newBlockEntity(ou, etat);
            if (nouvelle != null) {
                nouvelle.setLevel(this);
                entites.put(ou, nouvelle);
            }
        }
    }

    public boolean destroyBlock(BlockPos ou, boolean lacher, @Nullable Entity par) {
        BlockState etat = getBlockState(ou);
        if (etat.isAir()) {
            return false;
        }
        if (lacher) {
            Block.dropResources(etat, this, ou);
        }
        // Always air here; Minecraft leaves the block's fluid in its place and first plays the
        // break effect.
        return setBlock(ou, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void sendBlockUpdated(BlockPos ou, BlockState avant, BlockState apres, int drapeaux) {}

    /** A neighbour gives a signal: here, a redstone block. */
    public boolean hasNeighborSignal(BlockPos ou) {
        for (Direction d : Direction.values()) {
            // Minecraft asks each neighbour for its signal instead, so levers, torches and wire
            // count too.
            if (getBlockState(ou.relative(d)).is(Blocks.REDSTONE_BLOCK)) {
                return true;
            }
        }
        return false;
    }

    public void playSound(@Nullable Player joueur, BlockPos ou, SoundEvent son, SoundSource source, float volume, float hauteur) {
        // The player is ignored and the sound always recorded; Minecraft's server sends it to
        // everyone but that player.
        playLocalSound(ou.getX() + 0.5, ou.getY() + 0.5, ou.getZ() + 0.5, son, source, volume, hauteur, false);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent son, SoundSource source,
                               float volume, float hauteur, boolean retard) {
        // Recorded on either side; in Minecraft a server level ignores local sounds and only a
        // client plays them.
        sounds.add(new Sound(son.getLocation(), x, y, z, volume, hauteur));
    }

    public void addParticle(ParticleOptions particule, double x, double y, double z, double dx, double dy, double dz) {}
    public List<? extends Player> players() { return joueurs; }

    /** Nearest player passing the filter, strictly within the distance (a negative distance: any). */
    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double distance, @Nullable Predicate<Entity> filtre) {
        Player proche = null;
        double meilleur = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : joueurs) {
            double d = p.distanceToSqr(x, y, z);
            if (d < meilleur && (filtre == null || filtre.test(p))) {
                meilleur = d;
                proche = p;
            }
        }
        return proche;
    }

    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean sansCreatifs) {
        return getNearestPlayer(x, y, z, distance,
                sansCreatifs ? EntitySelector.NO_CREATIVE_OR_SPECTATOR : EntitySelector.NO_SPECTATORS);
    }

    /** No block's collision shape meets the box. */
    public boolean noCollision(AABB boite) {
        // Only blocks count; Minecraft's check also counts entities that can be collided with.
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(boite.minX, boite.minY, boite.minZ),
                BlockPos.containing(boite.maxX, boite.maxY, boite.maxZ))) {
            for (AABB b : getBlockState(p).getCollisionShape(this, p).toAabbs()) {
                if (b.move(p.getX(), p.getY(), p.getZ()).intersects(boite)) {
                    return false;
                }
            }
        }
        return true;
    }

    public Iterable<BlockEntity> blockEntities() { return List.copyOf(entites.values()); }

    /** Runs each block entity's ticker, as its block gives it. */
    @SuppressWarnings("unchecked")
    protected void tickBlockEntities() {
        for (BlockEntity be : blockEntities()) {
            BlockState etat = be.getBlockState();
            if (!be.isRemoved() && etat.getBlock() instanceof EntityBlock eb) {
                BlockEntityTicker<BlockEntity> t = eb.getTicker(this, etat, (BlockEntityType<BlockEntity>) be.getType());
                if (t != null) {
                    t.tick(this, be.getBlockPos(), etat, be);
                }
            }
        }
    }
}
