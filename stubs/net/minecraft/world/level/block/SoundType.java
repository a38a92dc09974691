// Stand-in for Minecraft's SoundType: a block's material sounds (named only).
package net.minecraft.world.level.block;

public class SoundType {

    public static final SoundType WOOD = new SoundType();
    public static final SoundType WOOL = new SoundType();
    public static final SoundType STONE = new SoundType();
    public static final SoundType LANTERN = new SoundType();
    public static final SoundType CANDLE = new SoundType();
}
