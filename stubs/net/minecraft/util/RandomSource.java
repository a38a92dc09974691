// Stand-in for Minecraft's RandomSource: java.util.Random, deterministic for a given seed.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {

    private RandomSource(long graine) { super(graine); }
    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public static RandomSource create(long graine) { return new RandomSource(graine); }
}
