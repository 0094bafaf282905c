// Stand-in for Minecraft: a chest, which holds a ChestBlockEntity.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlock extends Block {

    public ChestBlock(String name) {
        // Minecraft's chest also has facing, type and waterlogged properties; this one has none.
        super(name, false, true, 0, SoundType.WOOD, Set.of());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }
}
