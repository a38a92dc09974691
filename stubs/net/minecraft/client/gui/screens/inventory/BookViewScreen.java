// Stand-in for Minecraft's BookViewScreen: a book showing the pages it was given.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {

    /** The pages shown. */
    public final BookAccess bookAccess;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.translatable("book.view.title"));
        this.bookAccess = bookAccess;
    }

    public record BookAccess(List<Component> pages) {}
}
