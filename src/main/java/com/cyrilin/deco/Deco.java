/*
 * Registers one block per template in Gabarits.TOUS, gives each a block item placed in the
 * creative tab, then registers the shared filler block and the block entity type. All of this runs
 * in the static initializer, so the empty inscrire() only has to load the class before the
 * registries are frozen. DECOS is filled in template order before the DECO_BE supplier reads it,
 * and proprietes derives each block's sound, colour, light and collision from the template.
 */
package com.cyrilin.deco;

import com.cyrilin.Halloween;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Inscription des décors, de leurs cases et de leur entité de bloc. */
public final class Deco {

    private Deco() {
    }

    /** Bloc de chaque décor, par nom. */
    public static final Map<String, DeferredBlock<DecoBlock>> DECOS = new LinkedHashMap<>();

    /**
     * Filler block that DecoBlock.poserLesCases writes into each extra cell of a placed decor.
     */
    public static final DeferredBlock<CaseBlock> CASE;

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DecoBlockEntity>> DECO_BE;

    static {
        for (Gabarits.Gabarit g : Gabarits.TOUS) {
            var bloc = Halloween.BLOCS.registerBlock(g.nom(), p -> new DecoBlock(p, g), proprietes(g));
            DECOS.put(g.nom(), bloc);
            // Les décors montent dans l'onglet créatif
            Halloween.ONGLET.add(Halloween.OBJETS.registerSimpleBlockItem(bloc));
        }
        // Occupe les cases d'un décor au-delà de la première
        CASE = Halloween.BLOCS.registerBlock("case", CaseBlock::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.NONE)
                        .strength(1.0f)
                        .noOcclusion()
                        .dynamicShape()
                        .pushReaction(PushReaction.BLOCK)
                        .noLootTable());
        // The supplier runs later, once DECOS is full, and keeps only blocks whose anime() is
        // true, the same test DecoBlock.newBlockEntity uses.
        DECO_BE = Halloween.TYPES.register("deco", () -> BlockEntityType.Builder
                .of(DecoBlockEntity::new,
                        DECOS.values().stream().map(DeferredHolder::get).filter(DecoBlock::anime)
                                .toArray(Block[]::new))
                .build(null));
    }

    /** Force le chargement de la classe, donc l'inscription de ses registres. */
    public static void inscrire() {
    }

    /**
     * Categories are tested in a fixed order and the first prefix match wins: a name starting with
     * "bougie" gets the CANDLE sound but MapColor.WOOD, because the colour chain has no candle
     * case.
     */
    private static BlockBehaviour.Properties proprietes(Gabarits.Gabarit g) {
        String n = g.nom();
        boolean plante = n.startsWith("citrouille");
        boolean tissu = n.startsWith("fantome") || n.startsWith("toile") || n.startsWith("grande_toile")
                || n.startsWith("poupee") || n.startsWith("guirlande") || n.startsWith("araignee");
        boolean pierre = n.startsWith("tombe") || n.startsWith("pierre");
        boolean metal = n.startsWith("lanterne") || n.startsWith("chaudron");
        boolean bougie = n.startsWith("bougie");

        SoundType son = plante ? SoundType.WOOD
                : tissu ? SoundType.WOOL
                : pierre ? SoundType.STONE
                : metal ? SoundType.LANTERN
                : bougie ? SoundType.CANDLE
                : SoundType.WOOD;

        MapColor couleur = plante ? MapColor.COLOR_ORANGE
                : tissu ? MapColor.WOOL
                : pierre ? MapColor.STONE
                : metal ? MapColor.METAL
                : MapColor.WOOD;

        // Lightable templates and the "bougies" genre emit g.lumiere() only while ALLUME is true;
        // every other template always emits it.
        boolean vit = g.allumable() || g.genre().equals("bougies");

        BlockBehaviour.Properties p = BlockBehaviour.Properties.of()
                .mapColor(couleur)
                .strength(tissu ? 0.4f : 1.0f, 3.0f)
                .sound(son)
                .noOcclusion()
                .pushReaction(PushReaction.BLOCK)
                // Un décor qui s'allume n'éclaire qu'allumé
                .lightLevel(etat -> !vit || etat.getValue(DecoBlock.ALLUME) ? g.lumiere() : 0);

        // Non-solid templates lose collision here, and CaseBlock.getCollisionShape applies the
        // same rule to the filler cells.
        if (!g.solide()) {
            p = p.noCollission();
        }
        return p;
    }

}
