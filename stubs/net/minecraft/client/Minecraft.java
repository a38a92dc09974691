// Stand-in for Minecraft's Minecraft class: the client, its loop (a tick and a frame a pass, no sleeping) and what a player would see.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {

    private static final List<String> COUCHES_HUD = List.of("hotbar", "crosshair", "chat");

    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public Screen screen;
    @Nullable
    public IntegratedServer singleplayerServer;
    /** The client extensions registered for items. */
    public final Map<Item, IClientItemExtensions> itemExtensions = new HashMap<>();
    /** The vertices drawn in the last frame, per render type. */
    public final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    /** The camera angles of the last frame, as the mods left them. */
    public ViewportEvent.ComputeCameraAngles camera;
    /** Whether the last frame drew a HUD layer, and the outline of the block looked at. */
    public boolean hudShown;
    public boolean outlineShown;

    private final ToastComponent toasts = new ToastComponent();
    private final SoundManager sons = new SoundManager();
    private final TextureAtlas atlas = new TextureAtlas();
    private final ModelManager modeles = new ModelManager(atlas);
    private final BlockRenderDispatcher blocs = new BlockRenderDispatcher();
    private final EntityModelSet modelesEntites = new EntityModelSet();
    private final BlockEntityRenderDispatcher rendus = new BlockEntityRenderDispatcher(modelesEntites);
    private final RenderTarget cible = new RenderTarget();
    private boolean enMarche = true;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    /**
     * Always null here, so code waiting for a loading overlay never waits; Minecraft returns the
     * overlay currently shown.
     */
    @Nullable
    public Overlay getOverlay() { return null; }
    public ToastComponent getToasts() { return toasts; }
    public SoundManager getSoundManager() { return sons; }
    public ModelManager getModelManager() { return modeles; }
    public BlockRenderDispatcher getBlockRenderer() { return blocs; }
    public EntityModelSet getEntityModels() { return modelesEntites; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return rendus; }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlasId) {
        return atlas::getSprite;
    }

    public RenderTarget getMainRenderTarget() { return cible; }

    @Nullable
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public WorldOpenFlows createWorldOpenFlows() { return new WorldOpenFlows(this); }
    public void setScreen(@Nullable Screen ecran) { screen = ecran; }
    public void stop() { enMarche = false; }

    /**
     * Each pass runs one tick and one frame with no timer, so ticks come as fast as the loop
     * turns; Minecraft paces ticks at 20 a second apart from frames.
     */
    public void run() {
        while (enMarche) {
            tick();
            render();
        }
    }

    /** The server's tick, then the client's: time, block entities, sounds, and ClientTickEvent.Post. */
    public void tick() {
        if (singleplayerServer != null && level != null && player != null) {
            // The server is ticked on the client's thread here; in Minecraft the integrated server
            // runs on a thread of its own.
            singleplayerServer.tickServer();
            player.follow(singleplayerServer.getPlayerList().getPlayer(player.getUUID()));
            level.tick(singleplayerServer.overworld());
            sons.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One frame: camera angles, block entity renderers, the outline, the HUD, then the open screen. */
    public void render() {
        buffers.drawn.clear();
        hudShown = false;
        outlineShown = false;
        if (level != null && player != null) {
            camera = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0, player.getYRot(), player.getXRot(), 0));
            for (BlockEntity be : level.blockEntities()) {
                rendus.render(be, 0, new PoseStack(), buffers);
            }
            BlockHitResult visee = viser();
            outlineShown = visee != null && !NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(visee)).isCanceled();
            for (String couche : screen == null ? COUCHES_HUD : List.<String>of()) {
                hudShown |= !NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(ResourceLocation.withDefaultNamespace(couche))).isCanceled();
            }
        }
        if (screen != null) {
            screen.render(new GuiGraphics(this, buffers), 0, 0, 0);
        }
    }

    /** The block whose shape the view meets within 5 blocks. */
    @Nullable
    private BlockHitResult viser() {
        Vec3 oeil = player.getEyePosition();
        Vec3 pas = player.getLookAngle().scale(0.05);
        for (int i = 0; i <= 100; i++) {
            Vec3 p = oeil.add(pas.scale(i));
            BlockPos ou = BlockPos.containing(p.x, p.y, p.z);
            for (AABB b : level.getBlockState(ou).getShape(level, ou).toAabbs()) {
                if (b.move(ou.getX(), ou.getY(), ou.getZ()).contains(p)) {
                    // The face is the opposite of the player's horizontal facing and the point is
                    // the first 0.05-block step inside a box, whereas Minecraft's ray trace gives
                    // the face and exact point where the ray enters.
                    return new BlockHitResult(p, player.getDirection().getOpposite(), ou, false);
                }
            }
        }
        return null;
    }
}
