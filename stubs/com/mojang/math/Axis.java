// Stand-in for Minecraft's Axis: rotations about a fixed axis, with JOML.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {

    Axis YP = angle -> new Quaternionf().rotationY(angle);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degres) { return rotation((float) Math.toRadians(degres)); }
}
