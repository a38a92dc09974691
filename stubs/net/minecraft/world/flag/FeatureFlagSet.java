// Stand-in for Minecraft's FeatureFlagSet: the enabled features (none are told apart here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {

    private static final FeatureFlagSet VIDE = new FeatureFlagSet();

    private FeatureFlagSet() {}
    public static FeatureFlagSet of() { return VIDE; }
}
