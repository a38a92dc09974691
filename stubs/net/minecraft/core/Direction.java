// Stand-in for Minecraft's Direction: the six faces, with yaw for the horizontal ones.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    /** Clockwise seen from above, as Plane.HORIZONTAL lists them. */
    private static final List<Direction> HORIZONTALES = List.of(NORTH, EAST, SOUTH, WEST);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Direction getClockWise() { return HORIZONTALES.get((HORIZONTALES.indexOf(this) + 1) % 4); }

    /** Yaw looking that way: south 0, west 90, north 180, east 270. */
    public float toYRot() { return (HORIZONTALES.indexOf(this) + 2) % 4 * 90; }

    public static Direction fromYRot(double lacet) {
        return HORIZONTALES.get(((int) Math.floor(lacet / 90.0 + 0.5) + 2) & 3);
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        @Override
        public Iterator<Direction> iterator() { return HORIZONTALES.iterator(); }
    }
}
