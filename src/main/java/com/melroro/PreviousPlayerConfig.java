/*
 * Builds a single Forge config spec with three sections, stalker, creepyCrawly and ambient, and
 * gives each value a default and an inclusive range. The static block runs push, the defines and
 * then pop for each section, so each key lands under the section pushed before it; leaving out a
 * pop would nest the next section inside the previous one. SPEC is declared after the static
 * block, and static initialisers run in text order, so it is built only once every value has been
 * defined.
 */
package com.melroro;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * COMMON config, registered in the PreviousPlayerMod constructor and read from
 * config/previousplayer-common.toml.
 */
public class PreviousPlayerConfig {

    /**
     * Used only while the class initialises, by the static block and then by SPEC.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // ── Stalker ─────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.DoubleValue STARE_LIMIT_SECONDS;
    /**
     * The stare limit and the fatal stare are range-checked separately, so nothing here keeps the
     * fatal time above the limit; for example, 5 against 7 is accepted.
     */
    public static final ForgeConfigSpec.DoubleValue FATAL_STARE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue FATAL_DAMAGE_HEARTS;
    public static final ForgeConfigSpec.IntValue BUILD_BLOCK_LIFETIME_SECONDS;

    // ── Creepy Crawly ───────────────────────────────────────────────────────
    public static final ForgeConfigSpec.IntValue CREEPY_CRAWLY_SPAWN_CHANCE_PERCENT;
    public static final ForgeConfigSpec.IntValue CREEPY_CRAWLY_COOLDOWN_SECONDS;
    /**
     * 0 to 15 is Minecraft's light scale; a value of 0 means only complete darkness counts.
     */
    public static final ForgeConfigSpec.IntValue CREEPY_CRAWLY_LIGHT_THRESHOLD;
    /**
     * The range -64 to 320 covers the full overworld build height.
     */
    public static final ForgeConfigSpec.IntValue CREEPY_CRAWLY_MAX_Y;
    public static final ForgeConfigSpec.IntValue CREEPY_CRAWLY_NEARBY_CHECK_RADIUS;

    // ── Ambient dread ───────────────────────────────────────────────────────
    public static final ForgeConfigSpec.IntValue AMBIENT_MIN_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.IntValue AMBIENT_MAX_INTERVAL_SECONDS;

    static {
        BUILDER.push("stalker");
        // Each default sits inside its own range, here 7.0 within 1.0 to 60.0. The defaults are
        // what the tests rely on when they pass no config text.
        STARE_LIMIT_SECONDS = BUILDER.comment("Seconds of staring before the stalker's last warning.")
                .defineInRange("stareLimitSeconds", 7.0, 1.0, 60.0);
        FATAL_STARE_SECONDS = BUILDER.comment("Seconds of staring after which the stalker strikes and vanishes.")
                .defineInRange("fatalStareSeconds", 10.0, 1.0, 120.0);
        FATAL_DAMAGE_HEARTS = BUILDER.comment("Hearts of damage dealt by the fatal stare.")
                .defineInRange("fatalDamageHearts", 3.0, 0.0, 20.0);
        BUILD_BLOCK_LIFETIME_SECONDS = BUILDER.comment("Seconds before a block the stalker built reverts.")
                .defineInRange("buildBlockLifetimeSeconds", 10, 1, 3600);
        BUILDER.pop();

        BUILDER.push("creepyCrawly");
        CREEPY_CRAWLY_SPAWN_CHANCE_PERCENT = BUILDER.comment("Percent chance per check that one spawns near a player in a cave.")
                .defineInRange("spawnChancePercent", 5, 0, 100);
        CREEPY_CRAWLY_COOLDOWN_SECONDS = BUILDER.comment("Seconds a player is left alone after a spawn.")
                .defineInRange("cooldownSeconds", 30, 0, 3600);
        CREEPY_CRAWLY_LIGHT_THRESHOLD = BUILDER.comment("Highest light level that still counts as dark.")
                .defineInRange("lightThreshold", 7, 0, 15);
        CREEPY_CRAWLY_MAX_Y = BUILDER.comment("Highest Y at which a player can get one.")
                .defineInRange("maxY", 50, -64, 320);
        CREEPY_CRAWLY_NEARBY_CHECK_RADIUS = BUILDER.comment("No new one spawns while one is this many blocks from the player.")
                .defineInRange("nearbyCheckRadius", 32, 1, 128);
        BUILDER.pop();

        BUILDER.push("ambient");
        AMBIENT_MIN_INTERVAL_SECONDS = BUILDER.comment("Shortest wait in seconds between ambient events.")
                .defineInRange("minIntervalSeconds", 60, 1, 3600);
        // The minimum and maximum are checked one by one, so a minimum of 3 with a maximum of 1 is
        // accepted; one of the tests runs with exactly that.
        AMBIENT_MAX_INTERVAL_SECONDS = BUILDER.comment("Longest wait in seconds between ambient events.")
                .defineInRange("maxIntervalSeconds", 120, 1, 3600);
        BUILDER.pop();
    }

    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
