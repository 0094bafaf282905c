// Stand-in for Minecraft: a level: blocks (absent = air), block entities, entities, a seeded
// random source, plain light, and records of the sounds, level events and block changes in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {

    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;

    public record PlayedSound(long time, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record LevelEvent(long time, int type, BlockPos pos, int data) {}

    public record BlockChange(long time, BlockPos pos, BlockState before, BlockState after) {}

    public final RandomSource f_46441_;
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<BlockPos> lightEmitters = new HashSet<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();
    public final List<BlockChange> blockChanges = new ArrayList<>();
    public final List<Entity> addedEntities = new ArrayList<>();

    protected Level(boolean clientSide, long seed) {
        this.f_46443_ = clientSide;
        this.f_46441_ = new RandomSource(seed);
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        PlayedSound played = new PlayedSound(m_46467_(), pos, sound, source, volume, pitch);
        sounds.add(played);
        soundPlayed(played);
    }

    /** Hands a sound played here on to whoever hears it. */
    protected abstract void soundPlayed(PlayedSound sound);

    public boolean m_7967_(Entity entity) {
        // Every entity is accepted, even one already present; Minecraft's server level refuses an
        // entity whose UUID it already holds.
        entities.add(entity);
        addedEntities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream()
                .filter(e -> type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box))
                .map(type::cast)
                .toList();
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public abstract List<? extends Player> m_6907_();

    public Player m_45930_(Entity from, double maxDistance) {
        return m_6907_().stream()
                .filter(p -> p.m_6084_() && (maxDistance < 0 || from.m_20280_(p) <= maxDistance * maxDistance))
                .min(Comparator.comparingDouble(from::m_20280_))
                .orElse(null);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, and setting the same state again is still recorded and returns
        // true; Minecraft uses the flags for neighbour and client updates and returns false when
        // nothing changes.
        if (!m_46749_(pos)) return false;
        BlockState before = m_8055_(pos);
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (state.lightEmission() > 0) lightEmitters.add(pos);
        else lightEmitters.remove(pos);
        if (before.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            BlockEntity blockEntity = state.m_60734_().newBlockEntity(pos, state);
            if (blockEntity != null) blockEntities.put(pos, blockEntity);
        }
        blockChanges.add(new BlockChange(m_46467_(), pos, before, state));
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean dropItem) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (dropItem) {
            // Minecraft drops the block's loot-table items and fires a break level event; this
            // stub drops the block's own item at its centre and fires no event.
            m_7967_(new ItemEntity(this, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, new ItemStack(state.m_60734_())));
        }
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** True when no solid block stands above the position. */
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.y() + 1; y <= MAX_Y; y++) {
            if (m_8055_(new BlockPos(pos.x(), y, pos.z())).m_60734_().isSolid()) return false;
        }
        return true;
    }

    /** 15 under the open sky; else the strongest light source less its distance in blocks. */
    public int m_46803_(BlockPos pos) {
        // Sky light here is 15 at any time of day, and block light ignores walls in between;
        // Minecraft dims sky light at night and spreads block light around obstacles. A torch (14)
        // three blocks away gives 11.
        if (m_45527_(pos)) return 15;
        int light = 0;
        for (BlockPos emitter : lightEmitters) {
            int distance = Math.abs(emitter.x() - pos.x()) + Math.abs(emitter.y() - pos.y()) + Math.abs(emitter.z() - pos.z());
            light = Math.max(light, m_8055_(emitter).lightEmission() - distance);
        }
        return light;
    }

    public boolean m_46749_(BlockPos pos) {
        // Minecraft also rejects x or z beyond 30,000,000; only the height is checked here.
        return pos.y() >= MIN_Y && pos.y() <= MAX_Y;
    }

    public int m_141937_() {
        return MIN_Y;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(m_46467_(), type, pos, data));
    }

    /** Tells clients a block changed; the stand-in sends no block updates, its frames draw entities only. */
    public void m_7260_(BlockPos pos, BlockState before, BlockState after, int flags) {
    }

    public DamageSources m_269111_() {
        return damageSources;
    }
}
