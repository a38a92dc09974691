// Stand-in for NeoForge's EntityRenderersEvent: renderer registration on the mod bus.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {

    public static class RegisterRenderers extends EntityRenderersEvent {

        private final BlockEntityRenderDispatcher rendus;

        public RegisterRenderers(BlockEntityRenderDispatcher rendus) { this.rendus = rendus; }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                                                                        BlockEntityRendererProvider<T> fournisseur) {
            rendus.register(type, fournisseur);
        }
    }
}
