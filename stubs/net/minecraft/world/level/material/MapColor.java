// Stand-in for Minecraft's MapColor: a block's map colour (named only).
package net.minecraft.world.level.material;

/**
 * Carries no colour value or id, unlike Minecraft's.
 */
public class MapColor {

    public static final MapColor NONE = new MapColor();
    public static final MapColor COLOR_LIGHT_GREEN = new MapColor();
    public static final MapColor COLOR_ORANGE = new MapColor();
    public static final MapColor WOOL = new MapColor();
    public static final MapColor STONE = new MapColor();
    public static final MapColor METAL = new MapColor();
    public static final MapColor WOOD = new MapColor();
}
