// Stand-in for Minecraft's UseOnContext: a player using an item on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {

    private final Player joueur;
    private final InteractionHand main;
    private final BlockHitResult visee;

    public UseOnContext(Player joueur, InteractionHand main, BlockHitResult visee) {
        this.joueur = joueur;
        this.main = main;
        this.visee = visee;
    }

    protected UseOnContext(UseOnContext autre) { this(autre.joueur, autre.main, autre.visee); }
    public Level getLevel() { return joueur.level(); }
    public BlockPos getClickedPos() { return visee.getBlockPos(); }
    public Direction getClickedFace() { return visee.getDirection(); }
    public Player getPlayer() { return joueur; }
    /**
     * Reads the hand on each call; Minecraft keeps the stack given at construction.
     */
    public ItemStack getItemInHand() { return joueur.getItemInHand(main); }
    public Direction getHorizontalDirection() { return joueur.getDirection(); }
    public float getRotation() { return joueur.getYRot(); }
}
