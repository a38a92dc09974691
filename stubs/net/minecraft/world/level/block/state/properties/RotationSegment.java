// Stand-in for Minecraft's RotationSegment: yaw in 16 steps of 22.5 degrees.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.Mth;

public final class RotationSegment {

    private RotationSegment() {}
    public static int convertToSegment(float degres) { return Mth.floor(degres / 22.5 + 0.5) & 15; }
    public static float convertToDegrees(int segment) { return segment * 22.5F; }
}
