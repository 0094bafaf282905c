/*
 * Runs a scripted play session: it builds a fixed world, logs in one player with food and blocks,
 * drives server and client ticks through three timed phases, then prints a report. The static
 * server and player fields are shared by main, run and report. All ticking goes through run, which
 * ticks the server before the client each time and swaps in a respawned player whenever m_6084_
 * turns false, so later phases and the report always see the latest life.
 */
package session;

import java.util.Map;
import java.util.TreeMap;

import com.melroro.CreepyCrawlyEntity;
import com.melroro.PreviousPlayerMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.lwjgl.glfw.GLFW;

/**
 * The start: does what Forge and Minecraft would do with the stand-in of stubs/. It opens a world
 * (which loads the mod), builds a house, a tree, a campfire and a dark cave, plays a few minutes
 * as a player would, then prints what happened from the stand-in's records.
 */
public class PlaySession {

    /**
     * Set once in main and read by run and report.
     */
    private static MinecraftServer server;
    /**
     * Reassigned by run on every respawn, so code that keeps an older reference goes on holding a
     * dead life.
     */
    private static ServerPlayer player;

    public static void main(String[] args) {
        // With no arguments the constructor gets 8L; a first argument that is not a number makes
        // Long.parseLong throw before anything is built.
        server = new MinecraftServer(args.length > 0 ? Long.parseLong(args[0]) : 8L);
        Minecraft client = server.getClient();
        ServerLevel level = server.m_129783_();
        // The world is built before login, so the house already stands around the spawn point.
        buildWorld(level);

        // (0.5, 64, 0.5) is the middle of the house floor: the grass is at y 63 and the carved
        // interior spans x and z from -2 to 2.
        player = server.login("Steve", 0.5, 64, 0.5);
        for (ItemStack stack : new ItemStack[] {
                new ItemStack(Items.BREAD, 12), new ItemStack(Blocks.f_50652_, 32), new ItemStack(Blocks.f_50081_, 16)}) {
            player.m_150109_().m_36054_(stack);
        }

        // A minute standing still in the house.
        run(client, 1200);
        // Breaks a block of his wall, then steps outside and stares at the first stalker to come near.
        player.breakBlock(new BlockPos(3, 65, 1));
        // z -9.5 is more than six blocks past the door wall at z -3, still over the grass plane
        // that reaches z -24.
        player.m_7678_(0.5, 64, -9.5, 0, 0);
        // Stays null until a match is found; after that no new search runs, even if this stalker
        // later moves away or is removed.
        Entity stalker = null;
        for (int i = 0; i < 1200; i++) {
            // The bound is 20 * 20 = 400, and findFirst keeps only the first entity in the level's
            // order that passes.
            if (stalker == null) stalker = level.getEntities().stream()
                    .filter(e -> e.getType() == PreviousPlayerMod.PREVIOUS_PLAYER.get() && e.m_20280_(player) < 20 * 20)
                    .findFirst().orElse(null);
            // The target point is offset by (0, 1, 0) from m_20182_ of the stalker; once the
            // stalker is removed, no looking happens for the rest of the loop.
            if (stalker != null && !stalker.isRemoved()) player.lookAt(stalker.m_20182_().m_82520_(0, 1, 0));
            // Running one tick per iteration renews the look on every one of the 1200 ticks.
            run(client, 1);
        }
        // Two minutes down in the cave, striking back at any Creepy Crawly in reach twice a second.
        player.m_7678_(0.5, 41, 0.5, 0, 0);
        // The position set just above, y 41, lies in the cave's hollow, which runs from y 40 to 44
        // over stone at y 39.
        for (int i = 0; i < 2400; i++) {
            // i % 10 == 0 holds on ticks 0, 10, 20 and so on, so the 2400 ticks give 240 rounds of
            // 7.0F hits on whatever the query returns.
            if (i % 10 == 0) level.m_45976_(CreepyCrawlyEntity.class, player.getBoundingBox().m_82400_(3))
                    .forEach(crawly -> player.attack(crawly, 7.0F));
            run(client, 1);
        }

        // Press, tick, render in that order leaves in client.lastGui a frame drawn after the tick
        // that saw the key, and report prints it last.
        client.pressKey(GLFW.GLFW_KEY_J);
        client.tick();
        client.renderFrame();
        report(level, client);
    }

    /**
     * A death is checked after each single tick, so it is caught on the tick it happens.
     * server.respawn(player, true) returns a new object that replaces the shared field, and the
     * printed t is read from the level returned by m_129783_.
     */
    private static void run(Minecraft client, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
            if (!player.m_6084_()) {
                System.out.println(">>> t=" + server.m_129783_().m_46467_() + " Steve died; he respawns where he fell");
                player = server.respawn(player, true);
            }
        }
    }

    /**
     * All coordinates are absolute and each block is set with flag 3. A later fill overwrites an
     * earlier one, which is how the rooms are made: a solid box first, then air carved inside it.
     */
    private static void buildWorld(ServerLevel level) {
        // A 49 by 49 grass layer at y 63, with x and z from -24 to 24, is the ground that
        // everything above stands on.
        fill(level, -24, 63, -24, 24, 63, 24, Blocks.GRASS_BLOCK);
        // The house: plank walls and roof, a door, two windows, a torch and a chest.
        fill(level, -3, 64, -3, 3, 67, 3, Blocks.OAK_PLANKS);
        // Carving x and z from -2 to 2 and y 64 to 66 leaves one-block walls at ±3 and a one-block
        // roof at y 67.
        fill(level, -2, 64, -2, 2, 66, 2, Blocks.AIR);
        // The door replaces a wall block at z -3, and the next line clears the wall block above it
        // at y 65.
        level.m_7731_(new BlockPos(0, 64, -3), Blocks.OAK_DOOR.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 65, -3), Blocks.AIR.m_49966_(), 3);
        level.m_7731_(new BlockPos(-3, 65, 0), Blocks.f_50058_.m_49966_(), 3);
        level.m_7731_(new BlockPos(3, 65, -1), Blocks.f_50185_.m_49966_(), 3);
        level.m_7731_(new BlockPos(2, 64, 2), Blocks.f_50081_.m_49966_(), 3);
        BlockPos chestPos = new BlockPos(-2, 64, 2);
        level.m_7731_(chestPos, Blocks.CHEST.m_49966_(), 3);
        // The block entity is looked up only after the chest block was set on the line before;
        // slots 0, 4 and 13 then get their stacks.
        ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(chestPos);
        chest.m_6836_(0, new ItemStack(Items.BREAD, 5));
        chest.m_6836_(4, new ItemStack(Items.f_42516_, 9));
        chest.m_6836_(13, new ItemStack(Blocks.OAK_LOG, 20));
        // A tree, exposed stone and a campfire near by.
        fill(level, 8, 64, 8, 8, 68, 8, Blocks.OAK_LOG);
        // A 3 by 2 by 3 block from x -9 to -7, y 64 to 65 and z 6 to 8.
        fill(level, -9, 64, 6, -7, 65, 8, Blocks.f_50069_);
        level.m_7731_(new BlockPos(6, 64, -6), Blocks.CAMPFIRE.m_49966_(), 3);
        // The cave: a stone box below y 50, hollow inside and dark.
        fill(level, -22, 39, -22, 22, 45, 22, Blocks.f_50069_);
        fill(level, -21, 40, -21, 21, 44, 21, Blocks.AIR);
    }

    /**
     * Fills the inclusive box from (x1, y1, z1) to (x2, y2, z2). If a first coordinate is greater
     * than its second, that loop runs zero times and nothing is placed. Example: x and z from -3
     * to 3 with y from 64 to 67 make 7 × 4 × 7 = 196 calls.
     */
    private static void fill(Level level, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++)
                    level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /**
     * Prints six sections from records kept by the level, the client's sound manager and GUI, and
     * the current player; it only reads them.
     */
    private static void report(ServerLevel level, Minecraft client) {
        System.out.println("=== Entities that appeared (t = game tick) ===");
        // Players are skipped here because their messages get their own section below.
        for (Entity entity : level.addedEntities) {
            if (entity instanceof ServerPlayer) continue;
            System.out.println("  " + entity + (entity.isRemoved() ? "  -> gone" : "  -> still there"));
        }

        System.out.println("=== Sounds played: played / heard / muted on the client ===");
        Map<String, int[]> sounds = new TreeMap<>();
        // Each sound id maps to three counters: played on the level, heard on the client and muted
        // on the client. computeIfAbsent creates the array the first time an id appears, and
        // TreeMap sorts ids alphabetically. Example: an id played twice and muted once prints 2 0
        // 1.
        level.sounds.forEach(s -> sounds.computeIfAbsent(s.sound().toString(), k -> new int[3])[0]++);
        for (SoundInstance s : client.getSoundManager().heard) sounds.computeIfAbsent(s.location().toString(), k -> new int[3])[1]++;
        for (SoundInstance s : client.getSoundManager().muted) sounds.computeIfAbsent(s.location().toString(), k -> new int[3])[2]++;
        sounds.forEach((id, n) -> System.out.printf("  %-48s %4d %4d %4d%n", id, n[0], n[1], n[2]));

        System.out.println("=== Messages to Steve, in each of his lives ===");
        // Every ServerPlayer added to the level is included, so the object made by each respawn is
        // listed too and each life's messages print in turn.
        level.addedEntities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e)
                .forEach(p -> p.getMessages().forEach(m -> System.out.println("  " + m.getString())));

        System.out.println("=== Blocks changed after the world was built ===");
        // Only changes with time above 0 pass. buildWorld runs before the first tick, so its
        // changes are not expected to show here.
        long built = 0;
        level.blockChanges.stream().filter(c -> c.time() > built).forEach(c ->
                System.out.println("  t=" + c.time() + " " + c.pos() + ": " + c.before() + " -> " + c.after()));

        System.out.println("=== Items ===");
        // Reads the current player field, so after a respawn this is the latest life's inventory.
        player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_())
                .forEach(s -> System.out.println("  in inventory: " + s));

        System.out.println("=== Health " + player.m_21223_() + " / " + player.m_21233_() + " ===");
        System.out.println("=== The journal (J) as drawn ===");
        // The pattern §. removes each § together with the one character after it, so formatting
        // codes do not reach the output.
        client.lastGui.strings().forEach(s -> System.out.println("  " + s.replaceAll("§.", "")));
    }
}
