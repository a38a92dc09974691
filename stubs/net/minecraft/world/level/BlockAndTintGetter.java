// Stand-in for Minecraft's BlockAndTintGetter: a block reader that light is read from.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
