// Stand-in for Minecraft's Shapes: building voxel shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {

    private static final VoxelShape VIDE = new VoxelShape(List.of());
    private static final VoxelShape BLOC = box(0, 0, 0, 1, 1, 1);

    private Shapes() {}
    public static VoxelShape empty() { return VIDE; }
    public static VoxelShape block() { return BLOC; }

    /** A flat box is no shape. */
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        // Reversed bounds also give no shape here, whereas Minecraft throws for them.
        return x0 < x1 && y0 < y1 && z0 < z1 ? new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1))) : VIDE;
    }

    public static VoxelShape or(VoxelShape a, VoxelShape b) {
        List<AABB> tout = new ArrayList<>(a.toAabbs());
        tout.addAll(b.toAabbs());
        return new VoxelShape(tout);
    }
}
