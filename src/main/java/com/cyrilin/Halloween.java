/*
 * Declares the mod's registers for blocks, items, block entity types, creative tabs and sounds,
 * and fills them from static field initializers and one static block that run in source order when
 * the class loads. Both mini creeper blocks share one property set and differ only by the boolean
 * given to their constructor. Their items, the decorations and the book go into ONGLET, which the
 * creative tab walks to list its contents. The block entity type, sounds and tab are given as
 * suppliers that run later, during registration. The constructor then attaches every register to
 * the mod event bus.
 */
package com.cyrilin;

import com.cyrilin.creeper.MiniCreeperBlock;
import com.cyrilin.creeper.MiniCreeperBlockEntity;
import com.cyrilin.deco.Deco;
import com.cyrilin.livre.LivreItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(Halloween.MODID)
public class Halloween {

    /**
     * Namespace of every entry registered below and of each sound location built in son.
     */
    public static final String MODID = "moreblock_halloween";

    public static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items OBJETS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<CreativeModeTab> ONGLETS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    public static final DeferredRegister<SoundEvent> SONS = DeferredRegister.create(Registries.SOUND_EVENT, MODID);

    /** Tout ce qui apparaît dans l’onglet créatif, dans l’ordre : les creepers,
     *  puis chaque décoration inscrite par {@link Deco}, puis le livre. */
    public static final List<DeferredItem<?>> ONGLET = new ArrayList<>();

    /**
     * Called once per block, so each block gets its own Properties: weak at 0.5 strength, no
     * occlusion so neighbouring faces still render around the small model, a dynamic shape, and
     * destroyed rather than moved by pistons.
     */
    private static BlockBehaviour.Properties creeper() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_LIGHT_GREEN)
                .strength(0.5f)
                .sound(SoundType.WOOL)
                .noOcclusion()
                .dynamicShape()
                .pushReaction(PushReaction.DESTROY);
    }

    /**
     * Same properties as the trapped variant below; only the false flag passed to MiniCreeperBlock
     * differs.
     */
    public static final DeferredBlock<MiniCreeperBlock> MINI_CREEPER =
            BLOCS.registerBlock("mini_creeper", p -> new MiniCreeperBlock(p, false), creeper());

    public static final DeferredBlock<MiniCreeperBlock> MINI_CREEPER_PIEGE =
            BLOCS.registerBlock("mini_creeper_piege", p -> new MiniCreeperBlock(p, true), creeper());

    /**
     * Assigned in the static block rather than here, so that the book is added to ONGLET only
     * after Deco.inscrire has run.
     */
    public static final DeferredItem<LivreItem> LIVRE;

    static {
        // registerSimpleBlockItem registers a plain item for the block under the block's own name;
        // the returned holder is what the tab resolves later.
        ONGLET.add(OBJETS.registerSimpleBlockItem(MINI_CREEPER));
        ONGLET.add(OBJETS.registerSimpleBlockItem(MINI_CREEPER_PIEGE));
        Deco.inscrire();
        LIVRE = OBJETS.registerItem("livre",
                p -> new LivreItem(p, MODID));
        ONGLET.add(LIVRE);
    }

    /**
     * The supplier calls MINI_CREEPER.get() and MINI_CREEPER_PIEGE.get() only when block entity
     * types are registered, so both blocks exist by then; the one type is valid on both blocks,
     * and null passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiniCreeperBlockEntity>> MINI_CREEPER_BE =
            TYPES.register("mini_creeper",
                    () -> BlockEntityType.Builder.of(MiniCreeperBlockEntity::new,
                            MINI_CREEPER.get(), MINI_CREEPER_PIEGE.get()).build(null));

    /**
     * Each sound holder comes from son, so its id and its sound location share the same name.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SON_TOC = son("toc");
    public static final DeferredHolder<SoundEvent, SoundEvent> SON_PAS = son("pas");
    public static final DeferredHolder<SoundEvent, SoundEvent> SON_POP = son("pop");

    // Les sons des décorations.
    public static final DeferredHolder<SoundEvent, SoundEvent> SON_SOUFFLE = son("souffle");
    public static final DeferredHolder<SoundEvent, SoundEvent> SON_BOUILLON = son("bouillon");
    public static final DeferredHolder<SoundEvent, SoundEvent> SON_GRINCEMENT = son("grincement");
    public static final DeferredHolder<SoundEvent, SoundEvent> SON_ARAIGNEE = son("araignee");
    public static final DeferredHolder<SoundEvent, SoundEvent> SON_GRATTEMENT = son("grattement");

    /**
     * Registers a sound under nom with location MODID:nom; a variable-range event takes its
     * hearing range from the volume it is played at.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> son(String nom) {
        return SONS.register(nom, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath(MODID, nom)));
    }

    /**
     * displayItems reads ONGLET each time the tab's contents are built, so every entry added
     * before then appears, in list order; the icon is the plain mini creeper.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ONGLET_HALLOWEEN = ONGLETS.register("halloween",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.moreblock_halloween"))
                    .icon(() -> new ItemStack(MINI_CREEPER.get()))
                    .displayItems((parametres, sortie) -> ONGLET.forEach(o -> sortie.accept(o.get())))
                    .build());

    /**
     * Each register has to be attached to the mod bus here, or none of its entries get registered.
     */
    public Halloween(IEventBus bus) {
        BLOCS.register(bus);
        OBJETS.register(bus);
        TYPES.register(bus);
        ONGLETS.register(bus);
        SONS.register(bus);
    }
}
