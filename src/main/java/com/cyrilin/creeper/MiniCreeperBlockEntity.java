package com.cyrilin.creeper;

import com.cyrilin.Halloween;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Timer de déclenchement d'un {@link MiniCreeperBlock}.
 *
 * <p>Quand le bloc est déclenché, un cycle de {@link #CYCLE} ticks s'écoule :</p>
 * <ul>
 *   <li>les {@value #MECHE} premiers ticks sont la mèche, au terme de laquelle
 *       l'explosion a lieu ;</li>
 *   <li>viennent ensuite {@value #VOL} ticks de vol puis {@value #RAMPE} ticks de rampe ;</li>
 *   <li>en fin de cycle, le bloc revient au repos.</li>
 * </ul>
 *
 * <p>La variante piège se déclenche quand un joueur passe trop près. Une fois le cycle
 * lancé, plus rien ne peut l'arrêter ni le retarder.</p>
 *
 * <p>Le temps écoulé est calculé depuis {@link #debut} et le {@code gameTime} du niveau ;
 * {@link #debut} et {@link #graine} sont synchronisés vers le client.</p>
 */
public class MiniCreeperBlockEntity extends BlockEntity {

    /** Durée de la mèche, en ticks. */
    public static final int MECHE = 30;
    /** Durée du vol, en ticks. */
    public static final int VOL = 70;
    /** Durée de la rampe, en ticks. */
    public static final int RAMPE = 60;
    /** Durée du cycle complet de déclenchement, en ticks (8 s). */
    public static final int CYCLE = MECHE + VOL + RAMPE;

    /** Rayon de détection d'un joueur qui déclenche le piège. */
    private static final double PRES = 2.5;
    /** Rayon au-delà duquel le joueur doit s'éloigner pour que le piège se réarme. */
    private static final double LOIN = 4.5;

    /** {@code gameTime} du lancement, ou -1 si au repos. */
    private long debut = -1;
    /** Graine tirée une fois par cycle, donc stable entre les frames. */
    private long graine;
    /** Le piège est désarmé après un tir, jusqu'à ce que le joueur s'éloigne. */
    private boolean arme = true;
    /** Vrai une fois l'explosion déclenchée pour ce cycle. */
    private boolean explose;
    /** Données réservées au côté client (éventuellement null). */
    public Object client;

    public MiniCreeperBlockEntity(BlockPos ou, BlockState etat) {
        super(Halloween.MINI_CREEPER_BE.get(), ou, etat);
    }

    /** {@code gameTime} du lancement, ou -1 si au repos. */
    public long debut() {
        return this.debut;
    }

    /** Graine tirée une fois au lancement (synchronisée via le NBT). */
    public long graine() {
        return this.graine;
    }

    /** Ticks écoulés depuis le lancement, en partielles de tick, ou -1 si au repos. */
    public float ecoule(float partiel) {
        // -1 covers both rest and a block entity not yet attached to a level.
        if (this.debut < 0 || this.level == null) {
            return -1.0F;
        }
        return (float) (this.level.getGameTime() - this.debut + partiel);
    }

    /** Lance le cycle s'il n'est pas déjà en cours. */
    public void declencher() {
        // Server only, and a no-op while a cycle runs, so a trigger can neither restart nor delay
        // it.
        if (this.level == null || this.level.isClientSide() || this.debut >= 0) {
            return;
        }
        this.debut = this.level.getGameTime();
        // Graine tirée une fois pour tout le cycle : le client la reçoit avec la BE
        // et peut en déduire le rendu à partir du temps écoulé.
        this.graine = this.level.random.nextLong();
        this.explose = false;
        BlockState etat = this.level.getBlockState(this.worldPosition);
        // UPDATE_ALL so neighbours and clients see ACTIF, which empties the shape.
        this.level.setBlock(this.worldPosition, etat.setValue(MiniCreeperBlock.ACTIF, true), Block.UPDATE_ALL);
        this.level.playSound(null, this.worldPosition, SoundEvents.CREEPER_PRIMED, SoundSource.BLOCKS, 1.0F, 0.8F);
        // Sends the new debut and graine to clients, who derive the whole animation from them.
        changer();
    }

    /** Appelé à chaque tick côté serveur. */
    public void tickServeur() {
        if (this.debut < 0) {
            guetter();
            return;
        }
        // Counted in game ticks from debut, so the cycle keeps its real duration even if ticks
        // were skipped while unloaded.
        long e = this.level.getGameTime() - this.debut;

        // explose is not saved. After a reload mid-cycle it is false again, so this branch runs
        // once more and relies on the window below to stay silent.
        if (e >= MECHE && !this.explose) {
            this.explose = true;
            // Pas de son si la fin de la mèche est passée depuis trop longtemps.
            if (e < MECHE + 5) {
                // Audible only for e from 30 to 34.
                this.level.playSound(null, this.worldPosition, SoundEvents.GENERIC_EXPLODE.value(),
                        SoundSource.BLOCKS, 0.8F, 1.35F);
            }
        }

        // Fin du cycle : retour au repos.
        if (e >= CYCLE) {
            // Back to rest. A later declencher() may start a new cycle.
            this.debut = -1;
            BlockState etat = this.level.getBlockState(this.worldPosition);
            this.level.setBlock(this.worldPosition, etat.setValue(MiniCreeperBlock.ACTIF, false), Block.UPDATE_ALL);
            this.level.playSound(null, this.worldPosition, Halloween.SON_POP.get(), SoundSource.BLOCKS, 0.9F, 1.0F);
            changer();
        }
    }

    /** Variante piège : se déclenche à l'approche d'un joueur, puis se réarme quand il s'éloigne. */
    private void guetter() {
        // Assumes this block entity sits on a MiniCreeperBlock. Any other block would make this
        // cast fail.
        if (!((MiniCreeperBlock) this.getBlockState().getBlock()).piege()) {
            return;
        }
        if (this.level.getGameTime() % 5 != 0) {
            return; // une recherche tous les 5 ticks suffit
        }
        double x = this.worldPosition.getX() + 0.5;
        double y = this.worldPosition.getY() + 0.5;
        double z = this.worldPosition.getZ() + 0.5;
        // Hysteresis: the trap fires within 2.5 blocks but rearms only once no player is within
        // 4.5. A player standing in between keeps it disarmed.
        if (this.arme) {
            Player cible = this.level.getNearestPlayer(x, y, z, PRES, EntitySelector.NO_SPECTATORS);
            if (cible != null) {
                // Disarmed before firing. declencher() then saves the change through changer().
                this.arme = false;
                declencher();
            }
        } else if (this.level.getNearestPlayer(x, y, z, LOIN, EntitySelector.NO_SPECTATORS) == null) {
            this.arme = true;
            changer();
        }
    }

    private void changer() {
        setChanged();
        if (this.level != null && !this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    // --- synchronisation / persistance -----------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registres) {
        super.saveAdditional(tag, registres);
        tag.putLong("debut", this.debut);
        tag.putLong("graine", this.graine);
        tag.putBoolean("arme", this.arme);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registres) {
        super.loadAdditional(tag, registres);
        // A missing debut means rest, and a missing arme means armed, which are the defaults for a
        // fresh block.
        this.debut = tag.contains("debut") ? tag.getLong("debut") : -1;
        this.graine = tag.getLong("graine");
        this.arme = !tag.contains("arme") || tag.getBoolean("arme");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registres) {
        // The full saved data goes to clients, including debut and graine needed for rendering.
        return saveWithoutMetadata(registres);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
