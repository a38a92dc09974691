// Stand-in for Minecraft's Property: a named block-state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {

    private final String nom;
    private final List<T> valeurs;

    protected Property(String nom, List<T> valeurs) {
        this.nom = nom;
        this.valeurs = List.copyOf(valeurs);
    }

    public List<T> getPossibleValues() { return valeurs; }
    @Override
    public String toString() { return nom; }
}
