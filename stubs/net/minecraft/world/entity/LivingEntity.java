// Stand-in for Minecraft's LivingEntity: hands and their items.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {

    private final Map<InteractionHand, ItemStack> mains = new EnumMap<>(InteractionHand.class);
    /** Set when the hand swings. */
    public boolean swinging;

    protected LivingEntity(Level level, UUID uuid) { super(level, uuid); }
    public ItemStack getItemInHand(InteractionHand main) { return mains.getOrDefault(main, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand main, ItemStack objet) { mains.put(main, objet); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    /**
     * Only raises the flag; Minecraft also times the swing and, on a server, broadcasts it.
     */
    public void swing(InteractionHand main) { swinging = true; }
}
