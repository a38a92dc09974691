// Stand-in for Minecraft's Block: states, placement and breaking hooks, and the drops its loot table names.
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {

    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_ALL_IMMEDIATE = 11;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;

    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaut;

    public Block(Properties proprietes) {
        super(proprietes);
        StateDefinition.Builder<Block, BlockState> batisseur = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(batisseur);
        stateDefinition = batisseur.create(BlockState::new);
        defaut = stateDefinition.any();
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> batisseur) {}
    protected final void registerDefaultState(BlockState etat) { defaut = etat; }
    public final BlockState defaultBlockState() { return defaut; }

    /** A box in pixels, as a shape in block units. */
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        return Shapes.box(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16);
    }

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext contexte) { return defaultBlockState(); }
    public void setPlacedBy(Level monde, BlockPos ou, BlockState etat, @Nullable LivingEntity poseur, ItemStack objet) {}
    /**
     * Only returns the state; Minecraft's also spawns break particles and sends a block-destroy
     * game event.
     */
    public BlockState playerWillDestroy(Level monde, BlockPos ou, BlockState etat, Player joueur) { return etat; }

    public ItemStack getCloneItemStack(BlockState etat, HitResult cible, LevelReader monde, BlockPos ou, Player joueur) {
        return new ItemStack(this);
    }

    @Override
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /** On the server: the items that the block's loot table data/<ns>/loot_table/blocks/<name>.json names. */
    public static void dropResources(BlockState etat, Level monde, BlockPos ou) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(etat.getBlock());
        if (!(monde instanceof ServerLevel serveur) || id == null || !etat.getBlock().properties.hasLootTable()) {
            return;
        }
        String chemin = "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
        try (InputStream in = Block.class.getClassLoader().getResourceAsStream(chemin)) {
            if (in == null) {
                return;
            }
            for (JsonElement tirage : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("pools")) {
                for (JsonElement entree : tirage.getAsJsonObject().getAsJsonArray("entries")) {
                    String nom = entree.getAsJsonObject().get("name").getAsString();
                    // Every entry of every pool drops once into the server's drop list, with
                    // rolls, conditions and functions unread; Minecraft rolls the table and spawns
                    // item entities at the spot.
                    serveur.drops.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(nom))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
