// Stand-in for Minecraft's BlockRenderDispatcher: hands out the model renderer.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {

    private final ModelBlockRenderer rendu = new ModelBlockRenderer();

    public ModelBlockRenderer getModelRenderer() { return rendu; }
}
