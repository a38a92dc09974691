package com.cyrilin.deco;

import java.util.List;

/**
 * Les gabarits des décors. Tout est donné tourné au nord, en pixels depuis le coin de la case
 * d'ancrage : x vers l'est, y vers le haut, z vers le mur (z 0 devant, 16 contre le mur).
 */
public final class Gabarits {

    private Gabarits() {}

    /**
     * Un décor. {@code boites} : {case, x0, y0, z0, x1, y1, z1} ; {@code bassin} : deux coins de la
     * surface du breuvage, [4] sa hauteur, ou rien.
     */
    public record Gabarit(String nom, String genre, boolean solide, boolean allumable, int lumiere,
            int[][] cases, float[][] boites, Partie[] parties, float[][] flammes, float[] bassin,
            Ecran[] ecrans, float[][] faisceaux) {}

    /**
     * Une pièce mobile, dessinée par le modèle block/{@code modele}. Selon le mode : tour (vitesse
     * en degrés par tick), balance (amplitude en degrés, période en ticks, vitesse = déphasage en
     * radians), flotte (amplitude en pixels, période en ticks, vitesse = décalage en ticks), regard
     * (amplitude = angle maximal), yeux (amplitude = décalage maximal en pixels), approche et
     * surgit (période = portée en blocs, vitesse = ouverture par tick ; amplitude en degrés ou en
     * pixels).
     */
    public record Partie(String modele, String mode, float ax, float ay, float az,
            float px, float py, float pz, float vitesse, float amplitude, float periode) {}

    /** Un écran : des quads de 5 flottants par sommet (x y z en pixels, u v de 0 à 1). */
    public record Ecran(String texture, boolean lumineux, float[] quads) {}

    private static final float[][] RIEN = {};
    private static final float[] AUCUN = {};
    private static final Partie[] IMMOBILE = {};
    private static final Ecran[] NOIR = {};

    private static final int[][] UNE = {{0, 0, 0}};

    /** Un décor d'une case, sans bassin, écran ni faisceau. */
    private static Gabarit simple(String nom, boolean solide, boolean allumable, int lumiere,
            int[][] cases, float[][] boites, Partie[] parties, float[][] flammes) {
        return new Gabarit(nom, "decor", solide, allumable, lumiere, cases, boites, parties,
                flammes, AUCUN, NOIR, RIEN);
    }

    /** Tous les décors, dans l'ordre de l'onglet créatif. */
    public static final List<Gabarit> TOUS = List.of(
            // Les yeux suivent le joueur ; une flamme dedans
            simple("citrouille", true, true, 15, UNE,
                    new float[][] {{0, 2, 0, 2, 14, 11, 14}},
                    new Partie[] {new Partie("citrouille_yeux", "yeux", 0, 0, 1, 8, 7, 2, 0, 1, 0)},
                    new float[][] {{8, 5, 8}}),
            // Flotte de deux pixels, un aller-retour toutes les 3 s
            simple("fantome", false, false, 6, new int[][] {{0, 0, 0}, {0, 1, 0}},
                    new float[][] {{0, 2, 1, 5, 14, 16, 11}, {1, 2, 16, 5, 14, 28, 11}},
                    new Partie[] {new Partie("fantome_corps", "flotte", 0, 1, 0, 8, 14, 8, 0, 2, 60)},
                    RIEN),
            // Rien ne bouge : pas d'entité de bloc
            simple("grande_toile", false, false, 0,
                    new int[][] {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}, {1, 1, 0}},
                    new float[][] {{0, 0, 0, 15, 16, 16, 16}, {1, 16, 0, 15, 32, 16, 16},
                            {2, 0, 16, 15, 16, 32, 16}, {3, 16, 16, 15, 32, 32, 16}},
                    IMMOBILE, RIEN),
            // La tête tourne vers le joueur, de 60° au plus
            simple("poupee", true, false, 0, UNE,
                    new float[][] {{0, 3, 0, 3, 13, 14, 11}},
                    new Partie[] {new Partie("poupee_tete", "regard", 0, 1, 0, 8, 8, 8, 0, 60, 0)},
                    RIEN),
            // Pendue au plafond, elle descend d'un demi-bloc quand on approche à 4 blocs
            simple("araignee", false, false, 0, UNE,
                    new float[][] {{0, 3, 10, 5, 13, 16, 11}},
                    new Partie[] {new Partie("araignee_corps", "surgit",
                            0, -1, 0, 8, 12, 8, 0.1f, 8, 4)},
                    RIEN),
            // Le couvercle s'ouvre de 60° autour de sa charnière, au fond
            simple("tombe", true, false, 0, new int[][] {{0, 0, 0}, {1, 0, 0}},
                    new float[][] {{0, 0.5f, 0, 1.5f, 16, 9.5f, 14.5f},
                            {1, 16, 0, 1.5f, 31.5f, 9.5f, 14.5f}},
                    new Partie[] {new Partie("tombe_couvercle", "approche",
                            1, 0, 0, 16, 9, 14.5f, 0.05f, 60, 4)},
                    RIEN),
            // Une main sort de la terre quand on approche à 3 blocs
            simple("pierre_tombale", true, false, 0, UNE,
                    new float[][] {{0, 3, 0, 10, 13, 14, 14}, {0, 2, 0, 1, 14, 2, 10}},
                    new Partie[] {new Partie("pierre_tombale_main", "surgit",
                            0, 1, 0, 8, 1, 5, 0.08f, 9, 3)},
                    RIEN),
            // Se balance de 8° sous son crochet, un aller-retour toutes les 2 s
            simple("lanterne", true, true, 15, UNE,
                    new float[][] {{0, 5, 2, 5, 11, 14, 11}, {0, 6, 11, 7, 10, 16, 16}},
                    new Partie[] {new Partie("lanterne_corps", "balance", 1, 0, 0, 8, 14, 8, 0, 8, 40)},
                    new float[][] {{8, 6, 8}}),
            // La louche fait un tour en 4,5 s ; deux flammes dessous, le breuvage luit
            new Gabarit("chaudron", "chaudron", true, true, 10, UNE,
                    new float[][] {{0, 2, 0, 2, 14, 12, 14}},
                    new Partie[] {new Partie("chaudron_louche", "tour", 0, 1, 0, 8, 11, 8, 4, 0, 0)},
                    new float[][] {{6, 1, 8}, {10, 1, 8}},
                    new float[] {3, 11, 3, 13, 11, 13},
                    new Ecran[] {new Ecran("block/chaudron_potion", true, new float[] {
                            3, 11, 3, 0, 0,
                            3, 11, 13, 0, 1,
                            13, 11, 13, 1, 1,
                            13, 11, 3, 1, 0})},
                    RIEN),
            // Trois bougies qu'un joueur souffle en passant
            new Gabarit("bougies", "bougies", true, false, 12, UNE,
                    new float[][] {{0, 2, 0, 3, 14, 11, 13}},
                    IMMOBILE,
                    new float[][] {{4, 8.5f, 5}, {8, 11.5f, 9}, {11, 6.5f, 6}},
                    AUCUN, NOIR, RIEN));
}
