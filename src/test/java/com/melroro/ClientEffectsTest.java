/*
 * Renders client frames and checks what was drawn. It covers camera angles and the hotbar offset
 * during a screen shake, the eyes overlay under f_19610_, and the textures, cube counts and
 * animated parts of the mod's entities. Each test builds a TestWorld, mixes client ticks, world
 * ticks and renderFrame calls, and then reads camera fields, lastGui.drawn or lastEntities. The
 * positions imply a 480 by 270 GUI: the hotbar rests at 240 - 91 and 270 - 22.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

class ClientEffectsTest extends WorldTest {

    /**
     * Takes the first drawn entry whose texture path ends in hotbar.png; orElseThrow fails the
     * test if no hotbar was drawn.
     */
    private GuiGraphics.Drawn hotbar() {
        return w.client.lastGui.drawn.stream().filter(d -> d.texture() != null && d.texture().path().endsWith("hotbar.png"))
                .findFirst().orElseThrow();
    }

    @Test
    void aScreenShakeShakesTheCameraAndJoltsTheHotbarFadingOverItsDuration() {
        w = new TestWorld(80);
        w.parkStalker();
        // A shake lasting 20 ticks at strength 2.0F.
        ScreenShakeManager.triggerShake(20, 2.0F);
        w.client.renderFrame();
        assertNotEquals(0.0F, w.client.cameraRoll);
        assertNotEquals(0.0F, w.client.cameraYaw);
        assertNotEquals(0.0F, w.client.cameraPitch);
        // A jolt below half a pixel is drawn in place, so one of a few frames must show it.
        assertTrue(IntStream.range(0, 5).anyMatch(i -> { w.client.renderFrame(); return hotbar().x() != 240 - 91; }));
        // 19 client ticks leave one tick of the 20, so the following frames may show at most 1/20
        // of the strength.
        for (int i = 0; i < 19; i++) w.client.tick();
        for (int i = 0; i < 20; i++) {
            w.client.renderFrame();
            // Roll is bounded by 2.0 / 20 × 2.5 / 2 = 0.125 and yaw by 2.0 / 20 × 4.0 / 2 = 0.2.
            assertTrue(Math.abs(w.client.cameraRoll) <= 2.0F / 20 * 2.5F / 2);
            assertTrue(Math.abs(w.client.cameraYaw) <= 2.0F / 20 * 4.0F / 2);
        }
        // The 20th tick ends the shake, so the camera and the hotbar must be exactly back at rest.
        w.client.tick();
        w.client.renderFrame();
        assertEquals(0.0F, w.client.cameraRoll);
        assertEquals(0.0F, w.client.cameraYaw);
        // The rest position is 240 - 91 = 149 across and 270 - 22 = 248 down, centred at the
        // bottom.
        assertEquals(240 - 91, hotbar().x());
        assertEquals(270 - 22, hotbar().y());
    }

    /**
     * Renders up to the given number of frames and returns true on the first one that draws
     * eyes.png as a 128 by 64 quad at (176, 103), the centre of 480 by 270: (480 - 128) / 2 = 176
     * and (270 - 64) / 2 = 103.
     */
    private boolean eyesWithin(int frames) {
        for (int i = 0; i < frames; i++) {
            w.client.renderFrame();
            if (w.client.lastGui.drawn.stream().anyMatch(d -> d.texture() != null && d.texture().path().equals("textures/gui/eyes.png")
                    && d.x() == 176 && d.y() == 103 && d.width() == 128 && d.height() == 64)) return true;
        }
        return false;
    }

    @Test
    void underBlindnessTheEyesFlashAtTheCentreNowAndThen() {
        w = new TestWorld(81);
        w.parkStalker();
        // 300 frames without the effect must show no eyes, so the overlay depends on the effect.
        assertFalse(eyesWithin(300));
        // Lasts 1000 ticks at amplifier 0, with the ambient and visible flags both false.
        w.player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 1000, 0, false, false));
        assertTrue(eyesWithin(300));
        // After the frames, shader texture slot 0 still holds the eyes texture and blending is
        // off.
        assertEquals("textures/gui/eyes.png", RenderSystem.getShaderTexture(0).path());
        assertFalse(RenderSystem.isBlendEnabled());
    }

    /**
     * Selects an entity's drawn cubes by exact size. The parameter w hides the field, which is why
     * the field is written this.w.
     */
    private List<VertexConsumer.DrawnCube> cubes(Entity entity, float w, float h, float d) {
        return this.w.client.lastEntities.get(entity).getCubes().stream()
                .filter(c -> c.cube().sizeX() == w && c.cube().sizeY() == h && c.cube().sizeZ() == d).toList();
    }

    @Test
    void theStalkerAndDecoysAreDrawnAsPlayersAndTheCrawlyWithItsAnimatedModel() {
        w = new TestWorld(82);
        Mob stalker = w.spawn(PreviousPlayerMod.PREVIOUS_PLAYER.get(), 0.5, 64, 60.5);
        Mob decoy = w.spawn(PreviousPlayerMod.PREVIOUS_PLAYER_DECOY.get(), 0.5, 64, 60.5);
        Mob crawly = w.spawn(PreviousPlayerMod.CREEPY_CRAWLY.get(), 10.5, 64, 60.5);
        w.client.renderFrame();
        for (Mob player : List.of(stalker, decoy)) {
            VertexConsumer drawn = w.client.lastEntities.get(player);
            assertEquals(TestWorld.id("textures/entity/previous_player.png"), drawn.getTexture());
            assertEquals(6, drawn.getCubes().size());
        }
        assertEquals(TestWorld.id("textures/entity/creepycrawly.png"), w.client.lastEntities.get(crawly).getTexture());
        assertEquals(16, w.client.lastEntities.get(crawly).getCubes().size());

        // Idling, the body sways up and down.
        float bodyY = cubes(crawly, 8, 12, 4).get(0).y();
        // f_19797_ is changed directly instead of ticking the world, so nothing else moves before
        // the next frame.
        crawly.f_19797_ += 20;
        w.client.renderFrame();
        assertNotEquals(bodyY, cubes(crawly, 8, 12, 4).get(0).y());
        // The sizes 4 × 13 × 4 and 4 × 14 × 4 pick out the leg cube and the arm cube; the first
        // match of each is compared.
        float legRot = cubes(crawly, 4, 13, 4).get(0).xRot();
        float armRot = cubes(crawly, 4, 14, 4).get(0).xRot();

        // Walking, the legs swing; attacking, the arms strike.
        crawly.m_21573_().moveTo(10.5, 64, 70.5, 1.0);
        // Three ticks of walking toward z 70.5 before rendering.
        w.tick(3);
        w.client.renderFrame();
        assertNotEquals(legRot, cubes(crawly, 4, 13, 4).get(0).xRot());
        crawly.m_21573_().m_26573_();
        w.tick(1);
        crawly.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
        w.tick(2);
        w.client.renderFrame();
        // The arm must turn more than 0.5 below its earlier xRot.
        assertTrue(cubes(crawly, 4, 14, 4).get(0).xRot() < armRot - 0.5F);
    }
}
