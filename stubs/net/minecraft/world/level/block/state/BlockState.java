// Stand-in for Minecraft: a block with the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {

    private final Block block;
    private final Map<BooleanProperty, Boolean> properties;

    public BlockState(Block block, Map<BooleanProperty, Boolean> properties) {
        this.block = block;
        this.properties = Map.copyOf(properties);
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        // Minecraft also counts cave air and void air as air; only the AIR block counts here.
        return block.isAir();
    }

    /** True for a full solid block. */
    public boolean m_60804_(Level level, BlockPos pos) {
        return block.isSolid();
    }

    public VoxelShape m_60812_(Level level, BlockPos pos) {
        return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.hasTag(tag);
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_61138_(BooleanProperty property) {
        return properties.containsKey(property);
    }

    public Boolean m_61143_(BooleanProperty property) {
        Boolean value = properties.get(property);
        if (value == null) throw new IllegalArgumentException(block + " has no property " + property.name());
        return value;
    }

    public BlockState m_61124_(BooleanProperty property, Boolean value) {
        m_61143_(property);
        Map<BooleanProperty, Boolean> changed = new HashMap<>(properties);
        changed.put(property, value);
        // Minecraft returns one shared instance for each combination of values, so states there
        // compare by identity; here each call makes a new state, so compare states with equals.
        return new BlockState(block, changed);
    }

    public SoundType m_60827_() {
        return block.getSoundType();
    }

    public int lightEmission() {
        return block.lightEmission(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState other && other.block == block && other.properties.equals(properties);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + properties.hashCode();
    }

    @Override
    public String toString() {
        return properties.isEmpty() ? block.toString() : block + properties.toString();
    }
}
