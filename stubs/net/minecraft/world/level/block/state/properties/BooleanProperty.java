// Stand-in for Minecraft's BooleanProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {

    private BooleanProperty(String nom) { super(nom, List.of(true, false)); }
    public static BooleanProperty create(String nom) { return new BooleanProperty(nom); }
}
