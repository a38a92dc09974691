// Stand-in for Minecraft's GameRules: the two boolean rules the mod sets, both on at first.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {

    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>();
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = new Key<>();

    private final Map<Key<?>, BooleanValue> regles = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> cle) {
        return (T) regles.computeIfAbsent(cle, k -> new BooleanValue());
    }

    public static final class Key<T extends Value<T>> {
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {

        private boolean valeur = true;

        public boolean get() { return valeur; }
        /**
         * Ignores the server; Minecraft's set also runs the rule's change callback with it.
         */
        public void set(boolean valeur, MinecraftServer serveur) { this.valeur = valeur; }
    }
}
