// Stand-in for Minecraft's Rotation: quarter turns, clockwise seen from above.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction rotate(Direction d) {
        if (d.getStepY() != 0) {
            return d;
        }
        for (int i = 0; i < ordinal(); i++) {
            d = d.getClockWise();
        }
        return d;
    }

    /** A rotation counted in steps out of a full turn of the given count. */
    public int rotate(int rotation, int pas) { return (rotation + pas * ordinal() / 4) % pas; }
}
