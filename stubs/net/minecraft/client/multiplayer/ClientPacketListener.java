// Stand-in for Minecraft's ClientPacketListener: the client's connection, for the features it enables.
package net.minecraft.client.multiplayer;

import net.minecraft.world.flag.FeatureFlagSet;

public class ClientPacketListener {

    public FeatureFlagSet enabledFeatures() { return FeatureFlagSet.of(); }
}
