/*
 * Checks what mod loading sets up: the three entity types and the mod's sounds in the Forge
 * registries, the loaded config spec, network message ids, the attributes each entity type starts
 * with, client renderers, the model layer and the journal key. It also checks each config value's
 * default and how values are read from a file. Each test builds its own TestWorld. The config test
 * uses TestWorld.withConfig to supply file contents for the span of one callback, then checks that
 * the defaults apply again.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

class LoadingTest extends WorldTest {

    @Test
    void loadingRegistersConfigEntitiesSoundsAttributesAndPackets() {
        w = new TestWorld(1);
        // Each type object held by the mod must be the very instance the registry returns under
        // its id.
        assertSame(PreviousPlayerMod.PREVIOUS_PLAYER.get(), ForgeRegistries.ENTITY_TYPES.getValue(TestWorld.id("previous_player")));
        assertSame(PreviousPlayerMod.PREVIOUS_PLAYER_DECOY.get(), ForgeRegistries.ENTITY_TYPES.getValue(TestWorld.id("previous_player_decoy")));
        assertSame(PreviousPlayerMod.CREEPY_CRAWLY.get(), ForgeRegistries.ENTITY_TYPES.getValue(TestWorld.id("creepy_crawly")));
        // Exactly 24 sound keys use the previousplayer namespace, so adding or removing a sound
        // changes this count.
        assertEquals(24, ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(k -> k.namespace().equals("previousplayer")).count());
        assertSame(ModSounds.I_SEE_YOU.get(), ForgeRegistries.SOUND_EVENTS.getValue(TestWorld.id("i_see_you")));
        assertTrue(PreviousPlayerConfig.SPEC.isLoaded());
        // Message ids are positional: SilenceWorldPacket must hold id 0 and LoreSyncPacket id 1,
        // so the order of registration matters.
        assertEquals(SilenceWorldPacket.class, ModNetworking.CHANNEL.messageType(0));
        assertEquals(LoreSyncPacket.class, ModNetworking.CHANNEL.messageType(1));

        // Each type is created with its own attribute set.
        LivingEntity stalker = w.spawn(PreviousPlayerMod.PREVIOUS_PLAYER.get(), 0, 64, 40);
        LivingEntity decoy = w.spawn(PreviousPlayerMod.PREVIOUS_PLAYER_DECOY.get(), 0, 64, 40);
        LivingEntity crawly = w.spawn(PreviousPlayerMod.CREEPY_CRAWLY.get(), 0, 64, 40);
        // Expected values: m_21233_ of 20 for the stalker, 1 for the decoy and 30 for the crawly;
        // f_22279_ of 0.30 for the stalker; f_22281_ of 0 for the decoy and 6 for the crawly.
        assertEquals(20.0F, stalker.m_21233_());
        assertEquals(0.30, stalker.getAttributeValue(Attributes.f_22279_));
        assertEquals(1.0F, decoy.m_21233_());
        assertEquals(0.0, decoy.getAttributeValue(Attributes.f_22281_));
        assertEquals(30.0F, crawly.m_21233_());
        assertEquals(6.0, crawly.getAttributeValue(Attributes.f_22281_));
    }

    @Test
    void clientSetupRegistersRenderersModelLayerAndJournalKey() {
        w = new TestWorld(2);
        // Renderers are checked by class only, and the decoy shares PreviousPlayerRenderer with
        // the stalker.
        assertInstanceOf(PreviousPlayerRenderer.class, w.client.getRenderer(PreviousPlayerMod.PREVIOUS_PLAYER.get()));
        assertInstanceOf(PreviousPlayerRenderer.class, w.client.getRenderer(PreviousPlayerMod.PREVIOUS_PLAYER_DECOY.get()));
        assertInstanceOf(CreepyCrawlyRenderer.class, w.client.getRenderer(PreviousPlayerMod.CREEPY_CRAWLY.get()));
        assertTrue(w.client.layerDefinitions.containsKey(CreepyCrawlyModel.LAYER_LOCATION));
        assertTrue(w.client.keyMappings.contains(KeyBindings.OPEN_JOURNAL));
        // The journal mapping must be registered and bound to J by default.
        assertEquals(GLFW.GLFW_KEY_J, KeyBindings.OPEN_JOURNAL.getKey());
    }

    @Test
    void everyConfigValueHasItsDefaultAndIsReadFromTheFile() throws Exception {
        // The order here matches the defaults list below position by position, so both lists must
        // change together.
        List<ForgeConfigSpec.ConfigValue<?>> values = List.of(
                PreviousPlayerConfig.STARE_LIMIT_SECONDS, PreviousPlayerConfig.FATAL_STARE_SECONDS,
                PreviousPlayerConfig.FATAL_DAMAGE_HEARTS, PreviousPlayerConfig.BUILD_BLOCK_LIFETIME_SECONDS,
                PreviousPlayerConfig.CREEPY_CRAWLY_SPAWN_CHANCE_PERCENT, PreviousPlayerConfig.CREEPY_CRAWLY_COOLDOWN_SECONDS,
                PreviousPlayerConfig.CREEPY_CRAWLY_LIGHT_THRESHOLD, PreviousPlayerConfig.CREEPY_CRAWLY_MAX_Y,
                PreviousPlayerConfig.CREEPY_CRAWLY_NEARBY_CHECK_RADIUS, PreviousPlayerConfig.AMBIENT_MIN_INTERVAL_SECONDS,
                PreviousPlayerConfig.AMBIENT_MAX_INTERVAL_SECONDS);
        // Doubles and integers are kept apart on purpose, because List.equals treats Integer 10
        // and Double 10.0 as unequal, so each value's stored type is checked too.
        List<Object> defaults = List.of(7.0, 10.0, 3.0, 10, 5, 30, 7, 50, 32, 60, 120);
        assertEquals(defaults, values.stream().map(ForgeConfigSpec.ConfigValue::get).toList());

        // Inside the callback every value is read from the file, including maxY = 0, except the
        // rejected light threshold.
        TestWorld.withConfig("""
                [stalker]
                stareLimitSeconds = 3.5
                fatalStareSeconds = 4.0
                fatalDamageHearts = 1.5
                buildBlockLifetimeSeconds = 2
                [creepyCrawly]
                spawnChancePercent = 50
                cooldownSeconds = 5
                lightThreshold = 99
                maxY = 0
                nearbyCheckRadius = 8
                [ambient]
                minIntervalSeconds = 2
                maxIntervalSeconds = 3
                """, () ->
                // The light threshold is out of range, so it keeps its default.
                assertEquals(List.of(3.5, 4.0, 1.5, 2, 50, 5, 7, 0, 8, 2, 3), values.stream().map(ForgeConfigSpec.ConfigValue::get).toList()));
        // After withConfig returns, every value reads its default again, so the override lasts
        // only for the callback.
        assertEquals(defaults, values.stream().map(ForgeConfigSpec.ConfigValue::get).toList());
    }
}
