// Stand-in for Minecraft: a door, open or closed.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class DoorBlock extends Block {

    public static final BooleanProperty OPEN = new BooleanProperty("open");

    public DoorBlock(String name) {
        super(name, false, true, 0, SoundType.WOOD, Set.of(), Map.of(OPEN, false));
    }

    public boolean m_52815_(BlockState state) {
        return state.m_61143_(OPEN);
    }

    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.m_60713_(this) && m_52815_(state) != open) {
            // Minecraft then also plays the door's open or close sound and sends a game event;
            // this stub only changes the state.
            level.m_7731_(pos, state.m_61124_(OPEN, open), 10);
        }
    }
}
