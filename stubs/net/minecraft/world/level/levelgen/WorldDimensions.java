// Stand-in for Minecraft's WorldDimensions: the dimensions of a new world (one flat overworld here).
package net.minecraft.world.level.levelgen;

public record WorldDimensions() {
}
