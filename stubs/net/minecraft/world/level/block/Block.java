// Stand-in for Minecraft: a block kind: solid or not, with or without collision, its light, tags
// and sounds.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class Block implements ItemLike {

    private static int nextId = 0;

    private final int id = nextId++;
    private final String name;
    private final boolean solid;
    private final boolean collision;
    private final int light;
    private final SoundType soundType;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState;
    private final Item item;

    public Block(String name, boolean solid, boolean collision, int light, SoundType soundType,
                 Set<TagKey<Block>> tags) {
        this(name, solid, collision, light, soundType, tags, Map.of());
    }

    protected Block(String name, boolean solid, boolean collision, int light, SoundType soundType,
                    Set<TagKey<Block>> tags, Map<BooleanProperty, Boolean> properties) {
        this.name = name;
        this.solid = solid;
        this.collision = collision;
        this.light = light;
        this.soundType = soundType;
        this.tags = tags;
        this.defaultState = new BlockState(this, properties);
        this.item = new Item(name);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public static int m_49956_(BlockState state) {
        return state.m_60734_().id;
    }

    public boolean isAir() {
        return this == Blocks.AIR;
    }

    /** A full, solid block: it hides the sky and blocks sight. */
    public boolean isSolid() {
        return solid;
    }

    public boolean hasCollision() {
        return collision;
    }

    public boolean hasTag(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public SoundType getSoundType() {
        return soundType;
    }

    /** The light this block gives off in the given state. */
    public int lightEmission(BlockState state) {
        return light;
    }

    /** The block entity a newly set state of this block gets, or null. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }

    @Override
    public Item asItem() {
        return item;
    }

    @Override
    public String toString() {
        return name;
    }
}
