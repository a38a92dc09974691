// Stand-in for Minecraft's CollisionContext: who asks for a shape (nobody in particular here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {

    CollisionContext VIDE = new CollisionContext() {};

    static CollisionContext empty() { return VIDE; }
}
