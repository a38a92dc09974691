/*
 * Runs a scripted test of the mod's blocks inside the client when the system property is present.
 * Before a world exists, it waits on the title screen and then creates a fresh flat creative
 * world. Once a player and level exist, each client tick runs the head of the ETAPES queue, a list
 * of BooleanSupplier steps; a step is removed when it returns true and retried on the next tick
 * when it returns false. At tick 100, scenes() fills the queue with steps that post server
 * actions, wait, move the camera, take screenshots and record failed checks in ECHECS. A last step
 * prints the verdict and stops the game.
 */
package com.cyrilin.dev;

import com.cyrilin.Halloween;
import com.cyrilin.creeper.MiniCreeperBlock;
import com.cyrilin.creeper.MiniCreeperBlockEntity;
import com.cyrilin.deco.Deco;
import com.cyrilin.deco.DecoBlock;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;

/**
 * Essai automatique des blocs, lance avec {@code -Dmoreblock_halloween.essai=...}. Il cree un
 * monde plat neuf, pose les blocs, les declenche, verifie leur etat et prend des photos, puis
 * quitte le jeu en affichant le bilan.
 *
 * <p>Valeurs reconnues, separees par des virgules :
 * <ul>
 *   <li>{@code creeper} : le mini-creeper, puis l'onglet ;</li>
 *   <li>{@code deco} : toutes les decos ; {@code deco=a+b} : seulement celles nommees ;</li>
 *   <li>{@code onglet} : l'onglet seul ;</li>
 *   <li>{@code true} : tout.</li>
 * </ul>
 */
@EventBusSubscriber(modid = Halloween.MODID, value = Dist.CLIENT)
public final class Essai {

    /**
     * Only the presence of this property switches the test on, as active() shows; its
     * comma-separated value selects the scenes in choix().
     */
    public static final String PROPRIETE = "moreblock_halloween.essai";
    /**
     * Used both as the save folder name and the world name; creerMonde deletes that folder on
     * every run.
     */
    private static final String NOM = "essai_halloween";

    /**
     * Steps run one per client tick, from the head. The builder methods only append, so the order
     * of calls in scenes() is the order of execution. Each lambda runs later than it is queued, so
     * values such as o must be set before the queue starts.
     */
    private static final List<BooleanSupplier> ETAPES = new ArrayList<>();
    /**
     * Descriptions of failed checks; the run passes only if this list is empty when the final step
     * runs.
     */
    private static final List<String> ECHECS = new ArrayList<>();
    /**
     * Guarantees creerMonde is called at most once.
     */
    private static boolean mondeLance;
    /**
     * attente counts ticks spent on the title screen; tick counts ticks only once a player and
     * level exist, so 100 is measured from joining the world.
     */
    private static int attente, tick;
    /**
     * Player block position read once in scenes(); every scene offset and camera coordinate is
     * relative to it.
     */
    private static BlockPos o;
    /**
     * While true, aChaqueTick stops closing the open screen, so the creative inventory can stay
     * open for its photo.
     */
    private static boolean avecEcran;

    /** Ecart, en blocs, entre deux decos de la rangee. */
    private static final int PAS = 5;

    private Essai() {
    }

    private static boolean active() {
        return System.getProperty(PROPRIETE) != null;
    }

    /** Les valeurs de la propriete {@link #PROPRIETE}, separees par des virgules. */
    private static List<String> choix() {
        // For example, "deco=a+b,onglet" gives ["deco=a+b", "onglet"]; the + inside a deco entry
        // is split later by decorations().
        return List.of(System.getProperty(PROPRIETE, "").split(","));
    }

    @SubscribeEvent
    static void sansInterface(RenderGuiLayerEvent.Pre evenement) {
        // Cancelling the pre-render of every GUI layer keeps the HUD out of the screenshots.
        if (active()) {
            evenement.setCanceled(true);
        }
    }

    @SubscribeEvent
    static void sansContour(RenderHighlightEvent.Block evenement) {
        // Cancelling the block outline keeps the outline of the targeted block out of the photos.
        if (active()) {
            evenement.setCanceled(true);
        }
    }

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        if (!active()) {
            return;
        }
        Minecraft jeu = Minecraft.getInstance();
        // Waits for no level, no loading overlay and a screen on display. The world is created on
        // the 41st such tick.
        if (!mondeLance && jeu.level == null && jeu.getOverlay() == null && jeu.screen != null) {
            // On laisse l'ecran titre s'installer avant de creer le monde.
            if (++attente > 40) {
                mondeLance = true;
                creerMonde(jeu);
            }
        }
        // Nothing below runs until the world is joined.
        if (jeu.player == null || jeu.level == null) {
            return;
        }

        // Keeps the game from pausing when the window loses focus, and clears toasts so they don't
        // appear in photos.
        jeu.options.pauseOnLostFocus = false;
        jeu.getToasts().clear();
        // Closes any screen, such as the pause menu, unless the inventory scene has asked to keep
        // it.
        if (jeu.screen != null && !avecEcran) {
            jeu.setScreen(null);
        }

        // The script is built exactly once, on tick 100. The stop step is appended after scenes(),
        // so it is always the last step.
        if (++tick == 100) {
            scenes();
            ETAPES.add(() -> {
                System.out.println(ECHECS.isEmpty() ? "[essai] ESSAI OK" : "[essai] ESSAI ECHEC " + ECHECS);
                jeu.stop();
                return true;
            });
        }
        // At most one step is evaluated per tick, so a wait made of n always-true steps lasts n
        // ticks. A step that returns false blocks every later step.
        if (tick > 100 && !ETAPES.isEmpty() && ETAPES.get(0).getAsBoolean()) {
            ETAPES.remove(0);
        }
    }

    private static void creerMonde(Minecraft jeu) {
        // The save lives under the game directory's saves folder, in a folder named after NOM.
        Path dossier = jeu.gameDirectory.toPath().resolve("saves").resolve(NOM);
        // On repart d'un monde neuf a chaque essai.
        try {
            if (Files.exists(dossier)) {
                try (Stream<Path> chemins = Files.walk(dossier)) {
                    // Sorting paths in reverse order visits children before their parent
                    // directory, so each directory is already empty when deleted. Results of
                    // delete are ignored.
                    chemins.sorted(Comparator.reverseOrder()).forEach(c -> c.toFile().delete());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Creative, peaceful, not hardcore, commands allowed, default game rules.
        LevelSettings reglages = new LevelSettings(NOM, GameType.CREATIVE, false, Difficulty.PEACEFUL,
                true, new GameRules(), WorldDataConfiguration.DEFAULT);
        // Fixed seed 420, with no structures and no bonus chest, using the flat preset's
        // dimensions; the current screen is passed as the screen to return to.
        jeu.createWorldOpenFlows().createFreshLevel(NOM, reglages, new WorldOptions(420, false, false),
                registres -> registres.registryOrThrow(Registries.WORLD_PRESET)
                        .getHolderOrThrow(WorldPresets.FLAT).value().createWorldDimensions(), jeu.screen);
    }

    private static void scenes() {
        // Captured here, before any queued step runs, so every later lambda sees the same origin.
        o = Minecraft.getInstance().player.blockPosition();
        // Sets the time to 6000 (midday) and clear weather for 12000 ticks. It then turns off the
        // daylight and weather cycles so lighting stays fixed across photos until a scene changes
        // the time.
        serveur(joueur -> {
            MinecraftServer s = joueur.getServer();
            s.overworld().setDayTime(6000);
            s.overworld().setWeatherParameters(12000, 0, false, false);
            s.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(false, s);
            s.getGameRules().getRule(GameRules.RULE_WEATHER_CYCLE).set(false, s);
            // The cleared box spans x -12..24, y 0..8 and z -12..12 around o.
            ServerLevel monde = joueur.serverLevel();
            // On vide la zone de l'essai.
            for (BlockPos p : BlockPos.betweenClosed(o.offset(-12, 0, -12), o.offset(24, 8, 12))) {
                // UPDATE_CLIENTS sends the change to clients without neighbour updates. The zone
                // covers the creeper, redstone and trap positions at x offsets 0, 6 and 12.
                monde.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        });
        // serveur only posts the action and returns at once, so these 20 ticks let the clearing
        // take effect before the scenes start.
        attendre(20);

        // Order matters here: clicPendant reuses the creeper that creeper() placed at o, and each
        // test waits for rest before the next one starts.
        if (choix().contains("creeper") || choix().contains("true")) {
            creeper();
            clicPendant();
            redstone();
            piege();
        }
        // Any value starting with "deco" counts, whether plain "deco" or a "deco=a+b" list.
        boolean decos = choix().stream().anyMatch(c -> c.startsWith("deco"));
        if (decos || choix().contains("true")) {
            decos();
        }
        // L'onglet est aussi photographie avec le creeper ou les decos.
        if (choix().contains("onglet") || choix().contains("creeper") || decos
                || choix().contains("true")) {
            onglet();
        }
    }

    /**
     * Les decos a photographier : celles nommees dans {@code deco=a+b}, ou toutes sans cela.
     */
    private static List<String> decorations() {
        // For example, "deco=a+b" gives [a, b]. Several deco= entries add up. substring(5) drops
        // the "deco=" prefix, and "[+]" is needed because + alone is a regex quantifier.
        List<String> voulues = new ArrayList<>();
        for (String c : choix()) {
            if (c.startsWith("deco=")) {
                voulues.addAll(List.of(c.substring(5).split("[+]")));
            }
        }
        List<String> noms = new ArrayList<>();
        // The order follows Deco.DECOS key iteration. Requested names absent from DECOS are
        // ignored. With no deco= entry, every deco is taken.
        for (String nom : Deco.DECOS.keySet()) {
            if (voulues.isEmpty() || voulues.contains(nom)) {
                noms.add(nom);
            }
        }
        return noms;
    }

    private static void decos() {
        List<String> noms = decorations();
        // The row sits 24 blocks north of o, just outside the box that scenes() clears, so it
        // clears its own area.
        BlockPos b = o.offset(0, 0, -24);

        // La rangee des decos, chacune devant un mur de planches.
        serveur(joueur -> {
            ServerLevel monde = joueur.serverLevel();
            // The clearing reaches x = size × PAS + 8; for 3 decos that is 23, with y 0..6 and z
            // -10..3 around b.
            int largeur = noms.size() * PAS + 8;
            for (BlockPos p : BlockPos.betweenClosed(b.offset(-6, 0, -10), b.offset(largeur, 6, 3))) {
                monde.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            for (int i = 0; i < noms.size(); i++) {
                // Decos are spaced PAS apart along x; for example, i = 2 puts one 10 blocks east
                // of b.
                BlockPos ici = b.offset(i * PAS, 0, 0);
                String nom = noms.get(i);
                // A plank wall 5 wide (x -1..3) and 4 high, one block south of the deco; the
                // cameras look at it from the north.
                for (int x = -1; x <= 3; x++) {
                    for (int y = 0; y < 4; y++) {
                        monde.setBlock(ici.offset(x, y, 1), Blocks.DARK_OAK_PLANKS.defaultBlockState(),
                                Block.UPDATE_CLIENTS);
                    }
                }
                // Un plafond pour les decos suspendues.
                if (nom.contains("araignee") || nom.contains("lambeaux") || nom.contains("toile_coin")) {
                    // The ceiling is 2 blocks up for spider and corner-web decos and 1 up for the
                    // others; the slab covers x -1..1 and z -1..0.
                    boolean perche = nom.contains("araignee") || nom.contains("toile_coin");
                    BlockPos haut = ici.above(perche ? 2 : 1);
                    for (int x = -1; x <= 1; x++) {
                        for (int z = -1; z <= 0; z++) {
                            monde.setBlock(haut.offset(x, 0, z), Blocks.DARK_OAK_PLANKS.defaultBlockState(),
                                    Block.UPDATE_CLIENTS);
                        }
                    }
                    if (nom.contains("araignee")) {
                        // Raising the spider by one puts it right under the ceiling at +2.
                        ici = ici.above();
                    }
                }
                // Un mur de cote pour les toiles de coin.
                if (nom.contains("toile_coin")) {
                    for (int y = 0; y < 3; y++) {
                        // The side wall goes on the west (x -1) for names containing "droite",
                        // otherwise on the east, and is 3 high. The web is then raised to sit
                        // under the ceiling and against that wall.
                        monde.setBlock(ici.offset(nom.contains("droite") ? -1 : 1, y, 0),
                                Blocks.DARK_OAK_PLANKS.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                    ici = ici.above();
                }
                // The name always exists in DECOS because decorations() only returns its keys.
                DecoBlock bloc = Deco.DECOS.get(nom).get();
                // Faces north toward the cameras. The deco is placed lit when its template is
                // lightable or its genre is "bougies".
                BlockState etat = bloc.defaultBlockState()
                        .setValue(DecoBlock.FACE, Direction.NORTH)
                        .setValue(DecoBlock.ALLUME, bloc.gabarit().allumable() || bloc.genre("bougies"));
                monde.setBlock(ici, etat, Block.UPDATE_ALL);
                // UPDATE_ALL also updates neighbours. poserLesCases receives the final position and
                // state.
                bloc.poserLesCases(monde, ici, etat);
            }
        });
        // Gives the server time to place the row before the first camera move.
        attendre(40);

        // Centre et recul de la camera pour chaque deco, d'apres les cases qu'elle occupe.
        Vec3[] centre = new Vec3[noms.size()];
        // The camera target is the mean of the deco's cell offsets, c[0] along x and c[1] along y.
        // For cells {0,0} and {0,1}: mx = 0 and my = 0.5, so the target y is 0.45 + 0.45 = 0.9.
        double[] recul = new double[noms.size()];
        for (int i = 0; i < noms.size(); i++) {
            int[][] cases = Deco.DECOS.get(noms.get(i)).get().gabarit().cases();
            double mx = 0, my = 0;
            for (int[] c : cases) {
                mx += c[0];
                my += c[1];
            }
            mx /= cases.length;
            my /= cases.length;
            double haut = noms.get(i).contains("araignee") || noms.get(i).contains("toile_coin") ? 1.0 : 0;
            // Expressed relative to o, because vue adds o's corner back; b − o is (0, 0, -24), so
            // z ends at -23.5. Raised decos get one more block of height.
            centre[i] = Vec3.atLowerCornerOf(b.subtract(o))
                    .add(i * PAS + 0.5 + mx, 0.45 + my * 0.9 + haut, 0.5);
            // The camera backs off 0.45 per extra cell, capped at 2.4. One cell gives 1.0, two
            // give 1.45, and from five cells the cap applies.
            recul[i] = Math.min(2.4, 1.0 + 0.45 * (cases.length - 1));
        }
        for (int i = 0; i < noms.size(); i++) {
            Vec3 c = centre[i];
            double k = recul[i];
            // The eye sits east, above and north of the target, scaled by k; with k = 1.45 it is
            // offset by (1.45, 1.09, -2.76).
            vue(c.x, c.y, c.z, c.x + 1.0 * k, c.y + 0.75 * k, c.z - 1.9 * k);
            photo("deco_" + noms.get(i) + "_jour");
        }
        // Les memes vues, de nuit.
        serveur(j -> j.serverLevel().setDayTime(18000));
        attendre(30);
        for (int i = 0; i < noms.size(); i++) {
            Vec3 c = centre[i];
            double k = recul[i];
            // A slightly closer and lower framing than the day shot, so the night photos differ a
            // little.
            vue(c.x, c.y, c.z, c.x + 0.9 * k, c.y + 0.6 * k, c.z - 1.8 * k);
            photo("deco_" + noms.get(i) + "_nuit");
        }

        // Vue rapprochee ; les decos du plafond sont vues d'en dessous.
        for (int i = 0; i < noms.size(); i++) {
            Vec3 c = centre[i];
            String nom = noms.get(i);
            // Ceiling decos get an eye 0.2 above the centre and a target 0.9 above it, so the
            // camera looks up at them. The others are seen from 0.9 above, looking down.
            boolean plafond = nom.contains("araignee") || nom.contains("lambeaux") || nom.contains("toile_coin");
            if (plafond) {
                vue(c.x, c.y + 0.9, c.z, c.x - 1.2, c.y + 0.2, c.z - 2.2);
            } else {
                vue(c.x, c.y, c.z, c.x - 1.3, c.y + 0.9, c.z - 1.9);
            }
            // Adds 40 ticks to the 15 that vue already waits.
            attendre(40);
            photo("deco_" + noms.get(i) + "_pres");
        }

        // Les bougies doivent s'eteindre quand le joueur approche et se rallumer quand il
        // s'eloigne.
        serveur(j -> j.serverLevel().setDayTime(6000));
        for (int i = 0; i < noms.size(); i++) {
            String nom = noms.get(i);
            // Only decos of genre "bougies" are checked.
            if (!Deco.DECOS.get(nom).get().genre("bougies")) {
                continue;
            }
            BlockPos ici = b.offset(i * PAS, 0, 0);
            serveur(j -> {
                j.setGameMode(GameType.CREATIVE);
                // Creative mode undoes the spectator mode set by vue. The player stands 1.5 blocks
                // north of the candle, centred, with yaw 0 and pitch 30.
                j.teleportTo(j.serverLevel(), ici.getX() + 0.5, ici.getY(), ici.getZ() - 1.5, 0, 30);
            });
            attendre(15);
            // Read from the server 15 ticks after the teleport.
            verifier(nom + " s'eteint quand on approche", () -> !etat(ici).getValue(DecoBlock.ALLUME));
            // Moves 8.5 blocks north, then waits 80 ticks before checking that the candle lit
            // again.
            serveur(j -> j.teleportTo(j.serverLevel(), ici.getX() + 0.5, ici.getY(), ici.getZ() - 8.5, 0, 30));
            attendre(80);
            verifier(nom + " se rallume quand on s'en va", () -> etat(ici).getValue(DecoBlock.ALLUME));
        }
    }

    /**
     * Le cycle du mini-creeper, photographie pas a pas : on le declenche d'un clic, puis
     * {@code quand} attend chaque echeance avant la photo.
     */
    private static void creeper() {
        serveur(joueur -> {
            ServerLevel monde = joueur.serverLevel();
            // Quelques blocs autour et un mur de briques derriere, puis le creeper.
            monde.setBlock(o.offset(2, 0, 1), Blocks.OAK_PLANKS.defaultBlockState(), Block.UPDATE_ALL);
            monde.setBlock(o.offset(-2, 0, 0), Blocks.OAK_SLAB.defaultBlockState(), Block.UPDATE_ALL);
            for (int y = 0; y < 3; y++) {
                for (int x = -4; x <= 4; x++) {
                    monde.setBlock(o.offset(x, y, 3), Blocks.STONE_BRICKS.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
            // Rotation step 0 for the photographed creeper.
            poser(monde, o, 0);
        });
        attendre(20);

        // Le creeper au repos.
        vue(0.5, 0.4, 0.5, 2.1, 1.4, -2.1);
        photo("creeper_00_repos");

        // On le declenche d'un clic, comme un joueur.
        vue(0.5, 0.35, 0.5, 1.4, 0.9, -1.0);
        serveur(joueur -> {
            // A simulated right-click on the north face at the block centre, using whatever is in
            // the main hand. Creative mode is set for the click only, and spectator is restored
            // for the camera.
            BlockHitResult visee = new BlockHitResult(Vec3.atCenterOf(o), Direction.NORTH, o, false);
            joueur.setGameMode(GameType.CREATIVE);
            joueur.gameMode.useItemOn(joueur, joueur.serverLevel(), joueur.getMainHandItem(),
                    InteractionHand.MAIN_HAND, visee);
            joueur.setGameMode(GameType.SPECTATOR);
        });
        // Une photo a chaque echeance du cycle, en changeant d'angle en route.
        int n = 1;
        // Each e is the elapsed value the client must reach. Names are zero-padded: n = 1, e = 6
        // gives "creeper_01_e006".
        for (int e : new int[] { 6, 14, 20, 24, 27 }) {
            quand(o, e);
            photo(String.format("creeper_%02d_e%03d", n++, e));
        }
        // placer skips vue's 15-tick wait, so the next quand starts at once and the early
        // deadlines that follow are not missed.
        placer(0.5, 0.5, 0.5, 2.5, 2.0, -2.9);
        for (int e : new int[] { 31, 33, 35, 38, 41, 44, 48, 52, 57, 63, 70, 80, 95 }) {
            quand(o, e);
            photo(String.format("creeper_%02d_e%03d", n++, e));
        }
        placer(0.5, 0.3, 0.5, 1.9, 1.3, -1.8);
        for (int e : new int[] { 101, 106, 111, 116, 121, 126, 131, 136, 141, 146, 151, 155, 159 }) {
            quand(o, e);
            photo(String.format("creeper_%02d_e%03d", n++, e));
        }
        attendre(10);
        // 31 deadline photos leave n at 32, so the last photo is "creeper_32_reconstruit".
        verifier("le creeper est revenu au repos", () -> !etat(o).getValue(MiniCreeperBlock.ACTIF));
        photo(String.format("creeper_%02d_reconstruit", n));
    }

    /** Un clic sur un creeper en plein cycle ne doit pas le relancer. */
    private static void clicPendant() {
        // A one-element array so the server-thread lambda can store the start value for the later
        // check.
        long[] debut = new long[1];
        serveur(joueur -> {
            // Triggers directly on the server block entity and records its start value.
            be(o).declencher();
            debut[0] = be(o).debut();
        });
        // Waits until the client sees the cycle at elapsed 50, well inside the cycle.
        quand(o, 50);
        serveur(joueur -> {
            BlockState etat = joueur.serverLevel().getBlockState(o);
            // A click without an item, then a direct trigger. If either restarted the cycle, debut
            // would change, and the failure is recorded straight into ECHECS.
            etat.useWithoutItem(joueur.serverLevel(), joueur,
                    new BlockHitResult(Vec3.atCenterOf(o), Direction.NORTH, o, false));
            be(o).declencher();
            if (be(o).debut() != debut[0]) {
                ECHECS.add("un clic pendant le cycle l'a relance");
            }
        });
        // Later tests start only after this creeper has gone back to rest.
        attendreRepos(o);
    }

    private static void redstone() {
        // Six blocks east of o, inside the box cleared by scenes().
        BlockPos r = o.offset(6, 0, 0);
        serveur(joueur -> {
            poser(joueur.serverLevel(), r, 0);
            // UPDATE_ALL sends neighbour updates, so the creeper to the west receives the redstone
            // signal.
            joueur.serverLevel().setBlock(r.east(), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        });
        attendre(5);
        verifier("la redstone le declenche", () -> etat(r).getValue(MiniCreeperBlock.ACTIF));
        attendreRepos(r);
    }

    private static void piege() {
        // Twelve blocks east of o, also inside the cleared box.
        BlockPos p = o.offset(12, 0, 0);
        serveur(joueur -> {
            joueur.serverLevel().setBlock(p, Halloween.MINI_CREEPER_PIEGE.get().defaultBlockState(), Block.UPDATE_ALL);
            joueur.setGameMode(GameType.CREATIVE);
            // Creative rather than the spectator mode left by vue. The player starts 6.5 blocks
            // north of the trap, facing it.
            joueur.teleportTo(joueur.serverLevel(), p.getX() + 0.5, p.getY(), p.getZ() - 6.5, 0, 20);
        });
        attendre(20);
        verifier("le piege attend", () -> !etat(p).getValue(MiniCreeperBlock.ACTIF));

        // Moves to 1.5 blocks north, close enough that the next check expects the trap to fire.
        serveur(joueur -> joueur.teleportTo(joueur.serverLevel(), p.getX() + 0.5, p.getY(), p.getZ() - 1.5, 0, 20));
        attendre(10);
        verifier("le piege part quand on approche", () -> etat(p).getValue(MiniCreeperBlock.ACTIF));
        attendreRepos(p);
        // Le joueur est encore tout pres : le piege ne doit pas repartir.
        attendre(20);
        verifier("le piege ne repart pas sous le nez du meme joueur",
                () -> !etat(p).getValue(MiniCreeperBlock.ACTIF));

        // Parti assez loin, puis revenu : il doit se declencher une seconde fois.
        serveur(joueur -> joueur.teleportTo(joueur.serverLevel(), p.getX() + 0.5, p.getY(), p.getZ() - 8.5, 0, 20));
        attendre(10);
        serveur(joueur -> joueur.teleportTo(joueur.serverLevel(), p.getX() + 0.5, p.getY(), p.getZ() - 1.5, 0, 20));
        attendre(10);
        verifier("le piege se rearme quand on s'eloigne", () -> etat(p).getValue(MiniCreeperBlock.ACTIF));
        attendreRepos(p);
    }

    private static void onglet() {
        // Creative mode, presumably so the creative inventory can open.
        serveur(joueur -> joueur.setGameMode(GameType.CREATIVE));
        attendre(10);
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.getInstance();
            // Set before opening, so the screen-closing code in aChaqueTick leaves it open on the
            // following ticks.
            avecEcran = true;
            jeu.setScreen(new CreativeModeInventoryScreen(jeu.player, jeu.player.connection.enabledFeatures(), true));
            return true;
        });
        attendre(10);
        ETAPES.add(() -> {
            try {
                // The tab is selected by reflection on the method named selectTab. If the lookup
                // fails, the error goes into ECHECS instead of stopping the run, and the step
                // still completes.
                Method choisir = CreativeModeInventoryScreen.class.getDeclaredMethod("selectTab", CreativeModeTab.class);
                choisir.setAccessible(true);
                // The open screen is passed as the receiver, so this step must run while the
                // inventory opened two steps earlier is still on display.
                choisir.invoke(Minecraft.getInstance().screen, Halloween.ONGLET_HALLOWEEN.get());
            } catch (ReflectiveOperationException e) {
                ECHECS.add("onglet introuvable : " + e);
            }
            return true;
        });
        attendre(10);
        photo("creeper_onglet");
        // Queued after the photo step, so the inventory stays open for the shot; the next tick's
        // check in aChaqueTick then closes it.
        ETAPES.add(() -> {
            avecEcran = false;
            return true;
        });
    }

    private static void poser(ServerLevel monde, BlockPos ou, int cran) {
        // cran becomes the ROTATION value; every caller here passes 0.
        monde.setBlock(ou, Halloween.MINI_CREEPER.get().defaultBlockState()
                .setValue(MiniCreeperBlock.ROTATION, cran), Block.UPDATE_ALL);
    }

    private static BlockState etat(BlockPos p) {
        // Reads the integrated server's overworld directly, so checks see server state rather than
        // the client copy.
        return Minecraft.getInstance().getSingleplayerServer().overworld().getBlockState(p);
    }

    /** L'entite du mini-creeper, cote serveur. */
    private static MiniCreeperBlockEntity be(BlockPos p) {
        // The cast throws ClassCastException if another block entity is at p.
        return (MiniCreeperBlockEntity) Minecraft.getInstance()
                .getSingleplayerServer().overworld().getBlockEntity(p);
    }

    /** Attend, cote client, que le cycle ait atteint l'echeance {@code e}. */
    private static void quand(BlockPos p, int e) {
        // Set once the client has seen the cycle running.
        boolean[] vu = new boolean[1];
        ETAPES.add(() -> {
            ClientLevel monde = Minecraft.getInstance().level;
            BlockEntity entite = monde.getBlockEntity(p);
            // False while the client has not yet received the block entity, so the step simply
            // waits. A client that lags the server can see the cycle end before e: that ends it too.
            float ecoule = entite instanceof MiniCreeperBlockEntity be ? be.ecoule(0) : -1;
            // Once any non-negative reading has been seen, vu stays true, so a later negative
            // reading counts as the cycle having ended.
            vu[0] |= ecoule >= 0;
            // For e = 50, a reading of 49.8 keeps waiting and 50.0 ends the step. If the cycle is
            // never seen running, the step waits forever.
            return ecoule >= e || vu[0] && ecoule < 0;
        });
    }

    private static void attendreRepos(BlockPos p) {
        // Blocks the queue until the server reports ACTIF false, then waits 5 more ticks.
        ETAPES.add(() -> !etat(p).getValue(MiniCreeperBlock.ACTIF));
        attendre(5);
    }

    private static void verifier(String quoi, BooleanSupplier test) {
        // The test runs when the step is reached, not when it is queued. The step always returns
        // true, so a failed check is reported but never stalls the queue.
        ETAPES.add(() -> {
            boolean ok = test.getAsBoolean();
            System.out.println("[essai] " + (ok ? "ok    " : "ECHEC ") + quoi);
            if (!ok) {
                ECHECS.add(quoi);
            }
            return true;
        });
    }

    private static void vue(double cx, double cy, double cz, double ex, double ey, double ez) {
        serveur(joueur -> {
            // Spectator mode lets the eye sit inside or behind blocks without colliding.
            joueur.setGameMode(GameType.SPECTATOR);
            // Les coordonnees sont relatives au coin de {@code o}.
            Vec3 base = Vec3.atLowerCornerOf(o);
            Vec3 oeil = base.add(ex, ey, ez);
            Vec3 d = base.add(cx, cy, cz).subtract(oeil);
            // Yaw 0 faces +z. For d = (0, 0, 1), atan2 gives 90°, minus 90 gives 0. Pitch is
            // positive when looking down, so a negative d.y gives a positive pitch.
            float lacet = (float) (Mth.atan2(d.z, d.x) * (180f / (float) Math.PI)) - 90f;
            float tangage = (float) (-Mth.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)) * (180f / (float) Math.PI));
            // teleportTo place les pieds : l'oeil est 1.62 plus haut.
            joueur.teleportTo(joueur.serverLevel(), oeil.x, oeil.y - 1.62, oeil.z, lacet, tangage);
        });
        // Laisse le temps a l'image de suivre.
        attendre(15);
    }

    /** Comme {@link #vue}, sans changer de mode de jeu ni attendre. */
    private static void placer(double cx, double cy, double cz, double ex, double ey, double ez) {
        serveur(joueur -> {
            // The same geometry as vue, repeated without the mode change.
            Vec3 base = Vec3.atLowerCornerOf(o);
            Vec3 oeil = base.add(ex, ey, ez);
            Vec3 d = base.add(cx, cy, cz).subtract(oeil);
            float lacet = (float) (Mth.atan2(d.z, d.x) * (180f / (float) Math.PI)) - 90f;
            float tangage = (float) (-Mth.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)) * (180f / (float) Math.PI));
            joueur.teleportTo(joueur.serverLevel(), oeil.x, oeil.y - 1.62, oeil.z, lacet, tangage);
        });
    }

    private static void attendre(int ticks) {
        // One always-true step per tick, so attendre(20) holds the queue for 20 ticks.
        for (int i = 0; i < ticks; i++) {
            ETAPES.add(() -> true);
        }
    }

    private static void photo(String nom) {
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.getInstance();
            // Saved under the game directory with the given file name; the message the grab
            // reports is discarded.
            Screenshot.grab(jeu.gameDirectory, nom + ".png", jeu.getMainRenderTarget(), message -> { });
            System.out.println("[essai] photo " + nom);
            return true;
        });
    }

    /** Une etape qui parle au serveur : elle rend la main une fois la commande donnee. */
    private static void serveur(Consumer<ServerPlayer> action) {
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.getInstance();
            // The player is looked up by UUID on the server each time, so the action gets the
            // server's own player object.
            IntegratedServer serveur = jeu.getSingleplayerServer();
            UUID id = jeu.player.getUUID();
            // execute posts the action to the server thread and the step returns true without
            // waiting for it. That is why dependent steps are preceded by attendre.
            serveur.execute(() -> action.accept(serveur.getPlayerList().getPlayer(id)));
            return true;
        });
    }
}
