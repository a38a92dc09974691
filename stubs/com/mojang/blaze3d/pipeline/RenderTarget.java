// Stand-in for Minecraft's RenderTarget: the size of the picture (nothing is drawn to it).
package com.mojang.blaze3d.pipeline;

public class RenderTarget {

    public int width = 854;
    public int height = 480;
}
