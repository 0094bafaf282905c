// Stand-in for Minecraft: a campfire, giving light while lit.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends Block {

    public static final BooleanProperty f_51227_ = new BooleanProperty("lit");

    public CampfireBlock(String name) {
        // Only the lit property is kept; Minecraft's campfire also has facing, signal fire and
        // waterlogged properties.
        super(name, false, true, 15, SoundType.WOOD, Set.of(), Map.of(f_51227_, true));
    }

    @Override
    public int lightEmission(BlockState state) {
        return state.m_61143_(f_51227_) ? super.lightEmission(state) : 0;
    }
}
