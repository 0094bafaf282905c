// Stand-in for Minecraft: a standing sign, which holds a SignBlockEntity.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlock extends Block {

    public SignBlock(String name) {
        // Minecraft's standing sign also has rotation and waterlogged properties, absent here.
        super(name, false, false, 0, SoundType.WOOD, Set.of());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SignBlockEntity(pos, state);
    }
}
