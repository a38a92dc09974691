// Stand-in for Minecraft's CompoundTag: named values, as saving and syncing carry them.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {

    private final Map<String, Object> valeurs = new HashMap<>();

    public boolean contains(String cle) { return valeurs.containsKey(cle); }
    public void putLong(String cle, long v) { valeurs.put(cle, v); }
    public long getLong(String cle) { return valeurs.get(cle) instanceof Long v ? v : 0L; }
    public void putBoolean(String cle, boolean v) { valeurs.put(cle, v); }
    public boolean getBoolean(String cle) { return valeurs.get(cle) instanceof Boolean v && v; }
}
