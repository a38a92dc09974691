// Stand-in for Minecraft's BlockEntity: data tied to a block, saved to and loaded from a tag.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {

    private final BlockEntityType<?> type;
    @Nullable
    protected Level level;
    protected final BlockPos worldPosition;
    private BlockState etat;
    private boolean retiree;

    protected BlockEntity(BlockEntityType<?> type, BlockPos ou, BlockState etat) {
        this.type = type;
        this.worldPosition = ou;
        this.etat = etat;
    }

    public BlockEntityType<?> getType() { return type; }

    @Nullable
    public Level getLevel() { return level; }
    public void setLevel(Level monde) { this.level = monde; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return etat; }
    public void setBlockState(BlockState etat) { this.etat = etat; }
    public boolean isRemoved() { return retiree; }
    public void setRemoved() { retiree = true; }
    /**
     * Does nothing in this stub; in Minecraft it marks the block entity's chunk as needing to be
     * saved and updates comparators.
     */
    public void setChanged() {}
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registres) {}
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registres) {}

    /**
     * Only runs loadAdditional, whereas Minecraft also applies the tag's data components.
     */
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registres) {
        loadAdditional(tag, registres);
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registres) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registres);
        return tag;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registres) { return new CompoundTag(); }

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
}
