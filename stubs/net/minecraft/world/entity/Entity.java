// Stand-in for Minecraft's Entity: a position, a view and a level; and block collision for moving boxes.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {

    private static final double EPS = 1.0E-7;

    protected Level level;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() { return level; }

    @Nullable
    public MinecraftServer getServer() { return level.getServer(); }
    public UUID getUUID() { return uuid; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    /**
     * Always 1.62 above the feet here; Minecraft uses each entity's own eye height.
     */
    public double getEyeY() { return y + 1.62; }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    /** Where the view points, from yaw and pitch. */
    public Vec3 getLookAngle() {
        double lacet = Math.toRadians(yRot);
        double tangage = Math.toRadians(xRot);
        return new Vec3(-Math.sin(lacet) * Math.cos(tangage), -Math.sin(tangage), Math.cos(lacet) * Math.cos(tangage));
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public double distanceToSqr(Vec3 p) { return distanceToSqr(p.x, p.y, p.z); }
    public boolean isSpectator() { return false; }

    /** The move that is left once the box is clipped against the blocks it would cross: y first, then x, then z. */
    public static Vec3 collideBoundingBox(@Nullable Entity entite, Vec3 voulu, AABB boite, Level monde, List<VoxelShape> autres) {
        // The entity argument is unused; Minecraft adds the world border's shape for a given
        // entity.
        List<AABB> obstacles = new ArrayList<>();
        AABB zone = boite.expandTowards(voulu).inflate(EPS);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(zone.minX, zone.minY, zone.minZ),
                BlockPos.containing(zone.maxX, zone.maxY, zone.maxZ))) {
            for (AABB b : monde.getBlockState(p).getCollisionShape(monde, p).toAabbs()) {
                obstacles.add(b.move(p.getX(), p.getY(), p.getZ()));
            }
        }
        autres.forEach(s -> obstacles.addAll(s.toAabbs()));
        double dy = couper(1, boite, voulu.y, obstacles);
        boite = boite.move(0, dy, 0);
        // x always goes before z here; Minecraft clips z before x when the z move is the larger
        // one.
        double dx = couper(0, boite, voulu.x, obstacles);
        boite = boite.move(dx, 0, 0);
        return new Vec3(dx, dy, couper(2, boite, voulu.z, obstacles));
    }

    /** Shortens a move along one axis (0 x, 1 y, 2 z) so that the box stops against the first obstacle. */
    private static double couper(int axe, AABB boite, double d, List<AABB> obstacles) {
        double[] b = bornes(boite);
        for (AABB obstacle : obstacles) {
            double[] o = bornes(obstacle);
            boolean face = true;
            for (int k = 0; k < 3; k++) {
                face &= k == axe || o[k + 3] > b[k] + EPS && o[k] < b[k + 3] - EPS;
            }
            if (face && d > 0 && o[axe] >= b[axe + 3] - EPS) {
                d = Math.min(d, o[axe] - b[axe + 3]);
            } else if (face && d < 0 && o[axe + 3] <= b[axe] + EPS) {
                d = Math.max(d, o[axe + 3] - b[axe]);
            }
        }
        return d;
    }

    private static double[] bornes(AABB a) {
        return new double[] {a.minX, a.minY, a.minZ, a.maxX, a.maxY, a.maxZ};
    }
}
