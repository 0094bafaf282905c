// Stand-in for Minecraft: a player on the server, linked to the client he plays on. Its plainly
// named methods are the player's own actions, for runs and tests.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {

    private Minecraft client;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public Minecraft getClient() {
        return client;
    }

    public void linkClient(Minecraft client) {
        this.client = client;
    }

    public void breakBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        // The block is broken even if a listener cancels this event, unlike Forge's game, which
        // then keeps it.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(m_9236_(), pos, state, this));
        m_6674_(InteractionHand.MAIN_HAND);
        m_9236_().m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        m_9236_().m_5594_(null, pos, state.m_60827_().m_56775_(), SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    public void placeBlock(BlockPos pos, BlockState state) {
        // The block is placed even if a listener cancels this event, unlike Forge's game.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(m_9236_(), pos, state, this));
        m_6674_(InteractionHand.MAIN_HAND);
        m_9236_().m_7731_(pos, state, 3);
        m_9236_().m_5594_(null, pos, state.m_60827_().m_56777_(), SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    public boolean attack(Entity target, float damage) {
        m_6674_(InteractionHand.MAIN_HAND);
        return target.m_6469_(m_9236_().m_269111_().playerAttack(this), damage);
    }
}
