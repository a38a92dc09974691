// Stand-in for Minecraft's StateDefinition: the properties a block declares.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {

    private final O proprietaire;
    private final List<Property<?>> proprietes;
    private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> fabrique;

    private StateDefinition(O proprietaire, List<Property<?>> proprietes,
                            BiFunction<O, Map<Property<?>, Comparable<?>>, S> fabrique) {
        this.proprietaire = proprietaire;
        this.proprietes = proprietes;
        this.fabrique = fabrique;
    }

    /** The state with each property at its first value. */
    public S any() {
        Map<Property<?>, Comparable<?>> valeurs = new LinkedHashMap<>();
        proprietes.forEach(p -> valeurs.put(p, p.getPossibleValues().get(0)));
        return fabrique.apply(proprietaire, valeurs);
    }

    public static class Builder<O, S> {

        private final O proprietaire;
        private final List<Property<?>> proprietes = new ArrayList<>();

        public Builder(O proprietaire) { this.proprietaire = proprietaire; }

        /**
         * Accepts duplicate or same-named properties silently, whereas Minecraft's builder throws
         * when a property name is added twice.
         */
        public Builder<O, S> add(Property<?>... ajout) {
            proprietes.addAll(List.of(ajout));
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> fabrique) {
            return new StateDefinition<>(proprietaire, List.copyOf(proprietes), fabrique);
        }
    }
}
