// Stand-in for Minecraft's InteractionResultHolder: a result with the item it leaves.
package net.minecraft.world;

public class InteractionResultHolder<T> {

    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean client) {
        return new InteractionResultHolder<>(InteractionResult.sidedSuccess(client), object);
    }

    /**
     * No getObject here; Minecraft's holder also returns the held object.
     */
    public InteractionResult getResult() { return result; }
}
