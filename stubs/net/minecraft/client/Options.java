// Stand-in for Minecraft's Options: the one option the mod sets.
package net.minecraft.client;

public class Options {

    public boolean pauseOnLostFocus = true;
}
