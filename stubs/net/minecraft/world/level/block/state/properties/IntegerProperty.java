// Stand-in for Minecraft's IntegerProperty: whole values from min to max.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {

    private IntegerProperty(String nom, List<Integer> valeurs) { super(nom, valeurs); }

    public static IntegerProperty create(String nom, int min, int max) {
        return new IntegerProperty(nom, IntStream.rangeClosed(min, max).boxed().toList());
    }
}
