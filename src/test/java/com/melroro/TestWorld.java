package com.melroro;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * A fresh stand-in world: the mod loaded once per JVM by the stand-in loader, a grass floor at
 * y 63 and a new player at (0.5, 64, 0.5) looking toward +z.
 */
final class TestWorld {

    private static int playerCount;

    final MinecraftServer server;
    final ServerLevel level;
    final Minecraft client;
    final ServerPlayer player;

    TestWorld(long seed) {
        server = new MinecraftServer(seed);
        client = server.getClient();
        level = server.m_129783_();
        fill(-30, 63, -30, 30, 63, 30, Blocks.GRASS_BLOCK);
        player = server.login("Player" + ++playerCount, 0.5, 64, 0.5);
    }

    void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++)
                    level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /** A dark stone cave below y 50 around (0, 40, 0), with the player standing in it. */
    TestWorld cave() {
        fill(-24, 39, -24, 24, 45, 24, Blocks.f_50069_);
        fill(-23, 40, -23, 23, 44, 23, Blocks.AIR);
        player.m_7678_(0.5, 40, 0.5, 0, 0);
        return this;
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0, 0);
        level.m_7967_(entity);
        return entity;
    }

    /** A stalker far from every player: he does nothing, and while he exists no other spawns. */
    void parkStalker() {
        spawn(PreviousPlayerMod.PREVIOUS_PLAYER.get(), 5000.5, 64, 5000.5);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Ticks until the condition holds; fails after the given number of ticks. */
    void tickUntil(int maxTicks, BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == maxTicks) throw new AssertionError("Not reached within " + maxTicks + " ticks");
            tick(1);
        }
    }

    <T extends Entity> List<T> entities(Class<T> type) {
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).filter(e -> !e.isRemoved()).toList();
    }

    List<Level.PlayedSound> sounds(SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).toList();
    }

    /** Runs the body with the mod's config read from the given TOML, then back at its defaults. */
    static void withConfig(String toml, Runnable body) throws IOException {
        Minecraft.m_91087_(); // loads the mod, with its config, first
        Path dir = Files.createTempDirectory("config");
        Files.writeString(dir.resolve("previousplayer-common.toml"), toml);
        try {
            ModLoader.loadConfigs(ModLoadingContext.get().getConfigs(), dir);
            body.run();
        } finally {
            ModLoader.loadConfigs(ModLoadingContext.get().getConfigs(), dir.resolve("none"));
        }
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(PreviousPlayerMod.MODID, path);
    }

    /** Closes the world, as a player leaving it does. */
    void close() {
        server.stop();
    }
}
