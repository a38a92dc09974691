// Stand-in for Minecraft's Mirror: LEFT_RIGHT flips north and south, FRONT_BACK east and west.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** A rotation counted in steps out of a full turn, step 0 on the z axis. */
    public int mirror(int rotation, int pas) {
        return switch (this) {
            case LEFT_RIGHT -> (pas + pas / 2 - rotation) % pas;
            case FRONT_BACK -> (pas - rotation) % pas;
            default -> rotation;
        };
    }

    public Rotation getRotation(Direction d) {
        boolean axeZ = d.getStepZ() != 0;
        return this == LEFT_RIGHT && axeZ || this == FRONT_BACK && d.getStepX() != 0 ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
