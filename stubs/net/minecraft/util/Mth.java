// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {

    private Mth() {}
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static float clamp(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
    public static double clamp(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }
    /**
     * Exact here; Minecraft's Mth.sin reads an approximate lookup table.
     */
    public static float sin(float x) { return (float) Math.sin(x); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static int floor(double v) { return (int) Math.floor(v); }
}
