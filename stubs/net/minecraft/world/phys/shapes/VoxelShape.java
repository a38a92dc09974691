// Stand-in for Minecraft's VoxelShape: a union of boxes, in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {

    private final List<AABB> boites;

    VoxelShape(List<AABB> boites) { this.boites = List.copyOf(boites); }
    public boolean isEmpty() { return boites.isEmpty(); }
    public List<AABB> toAabbs() { return boites; }
    public VoxelShape optimize() { return this; }
}
