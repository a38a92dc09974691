// Stand-in for Minecraft's WorldDataConfiguration: data packs and features (the default only).
package net.minecraft.world.level;

public record WorldDataConfiguration() {

    public static final WorldDataConfiguration DEFAULT = new WorldDataConfiguration();
}
