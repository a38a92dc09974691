// Stand-in for Minecraft's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {

    private DirectionProperty(String nom, List<Direction> valeurs) { super(nom, valeurs); }

    public static DirectionProperty create(String nom, Direction... valeurs) {
        return new DirectionProperty(nom, List.of(valeurs));
    }
}
