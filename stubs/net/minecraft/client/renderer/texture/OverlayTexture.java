// Stand-in for Minecraft's OverlayTexture: the packed white-flash and hurt overlay.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {

    public static final int NO_OVERLAY = pack(0, 10);

    public static int u(float blanc) { return (int) (blanc * 15.0F); }
    public static int v(boolean blesse) { return blesse ? 3 : 10; }
    public static int pack(int u, int v) { return u | v << 16; }
}
