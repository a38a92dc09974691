// Stand-in for Minecraft's Component: text, translated through the loaded lang files.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

@FunctionalInterface
public interface Component {

    String getString();

    static Component translatable(String cle) { return () -> Language.getInstance().getOrDefault(cle, cle); }
}
