// Stand-in for Minecraft's ToastComponent: pop-up notices (none are shown here).
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {

    public void clear() {}
}
