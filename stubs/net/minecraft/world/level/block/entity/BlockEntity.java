// Stand-in for Minecraft: the extra data of a block at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {

    private int changes;

    public BlockEntity(BlockPos pos, BlockState state) {
    }

    public void m_6596_() {
        changes++;
    }

    public int getChanges() {
        return changes;
    }
}
