// Stand-in for NeoForge's IClientItemExtensions: an item's own client renderer.
package net.neoforged.neoforge.client.extensions.common;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {

    /** None by default. */
    @Nullable
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
