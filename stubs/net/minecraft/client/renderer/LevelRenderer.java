// Stand-in for Minecraft's LevelRenderer: packed light at a position.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class LevelRenderer {

    /** Block light is the light emission of the state there; sky light is always 15. */
    public static int getLightColor(BlockAndTintGetter monde, BlockPos ou) {
        return 15 << 20 | monde.getBlockState(ou).getLightEmission() << 4;
    }
}
