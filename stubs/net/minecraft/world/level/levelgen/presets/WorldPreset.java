// Stand-in for Minecraft's WorldPreset: a kind of world (the flat one is the only one here).
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPreset {

    public WorldDimensions createWorldDimensions() { return new WorldDimensions(); }
}
