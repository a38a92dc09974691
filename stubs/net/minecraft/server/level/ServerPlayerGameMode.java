// Stand-in for Minecraft's ServerPlayerGameMode: what a right-click or a break does on the server.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {

    private final ServerPlayer joueur;

    public ServerPlayerGameMode(ServerPlayer joueur) { this.joueur = joueur; }

    /** The block's useItemOn, then on PASS_TO_DEFAULT_BLOCK_INTERACTION its useWithoutItem, then the item's useOn. */
    public InteractionResult useItemOn(ServerPlayer qui, Level monde, ItemStack objet, InteractionHand main, BlockHitResult visee) {
        // Minecraft lets a spectator open a block's menu here, and skips the block steps when the
        // player sneaks holding an item; this does neither.
        if (qui.isSpectator()) {
            return InteractionResult.PASS;
        }
        BlockState etat = monde.getBlockState(visee.getBlockPos());
        ItemInteractionResult r = etat.useItemOn(objet, monde, qui, main, visee);
        if (r.consumesAction()) {
            return r.result();
        }
        if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && main == InteractionHand.MAIN_HAND) {
            InteractionResult sans = etat.useWithoutItem(monde, qui, visee);
            if (sans.consumesAction()) {
                return sans;
            }
        }
        // Minecraft also refuses useOn while the item is on cooldown; no cooldown is checked here.
        return objet.isEmpty() ? InteractionResult.PASS : objet.getItem().useOn(new UseOnContext(qui, main, visee));
    }

    /** A right-click in the air: the item's use on the player's client first, as the game does, then here. */
    public InteractionResult useItem(ServerPlayer qui, Level monde, ItemStack objet, InteractionHand main) {
        if (qui.isSpectator()) {
            return InteractionResult.PASS;
        }
        Player local = Minecraft.getInstance().player;
        if (local != null && objet.getItem().use(local.level(), local, main).getResult().shouldSwing()) {
            local.swing(main);
        }
        // The stack that use returns is dropped, while Minecraft puts it back in the hand and
        // checks the item's cooldown first.
        return objet.getItem().use(monde, qui, main).getResult();
    }

    /** playerWillDestroy, the removal, then the drops outside creative. */
    public boolean destroyBlock(BlockPos ou) {
        ServerLevel monde = joueur.serverLevel();
        BlockState etat = monde.getBlockState(ou);
        if (joueur.isSpectator() || etat.isAir()) {
            return false;
        }
        etat = etat.getBlock().playerWillDestroy(monde, ou, etat, joueur);
        boolean retire = monde.setBlock(ou, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        if (retire && !joueur.isCreative()) {
            // Minecraft drops only with the right tool, through playerDestroy with that tool; here
            // any non-creative break drops.
            Block.dropResources(etat, monde, ou);
        }
        return retire;
    }
}
