// Stand-in for Minecraft: the client. Created once per JVM, it loads the mods; it joins the
// integrated server of each new world, stopping the one before. Its plainly named methods are the
// host's part: a client tick, a key press, a mouse scroll, a frame, and what the last frame drew.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {

    private static final ResourceLocation HOTBAR = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/hotbar.png");
    private static final ResourceLocation CROSSHAIR = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/crosshair.png");

    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    /**
     * The GUI-scaled size is fixed at 480 by 270 here, while Minecraft's follows the real window
     * and the GUI scale setting.
     */
    private final Window window = new Window(480, 270);
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private Screen screen;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new HashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private MinecraftServer server;

    /** What the last frame showed: the camera's angles, the GUI, and each entity's drawn cubes. */
    public float cameraYaw, cameraPitch, cameraRoll;
    public GuiGraphics lastGui;
    public Map<Entity, VertexConsumer> lastEntities = Map.of();

    private Minecraft() {
        layerDefinitions.put(ModelLayers.f_171162_, PlayerModel::createBodyLayer);
    }

    /**
     * Unlike Minecraft, whose client exists from startup, this stub builds the client and loads
     * the mods on the first call.
     */
    public static Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
            ModLoader.loadMods();
        }
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public Screen getScreen() {
        return screen;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    public boolean isPaused() {
        // The stub pauses whenever the open screen asks to, without Minecraft's added check that
        // the game is single-player and not opened to LAN.
        return screen != null && screen.m_7043_();
    }

    /** Opens a new world, stopping the one that runs first. */
    public void joinServer(MinecraftServer server) {
        if (this.server != null) this.server.stop();
        this.server = server;
        this.f_91073_ = new ClientLevel(this, server.m_129783_());
        this.f_91074_ = null;
        this.screen = null;
    }

    public void setPlayer(ServerPlayer player) {
        this.f_91074_ = new LocalPlayer(f_91073_, player);
    }

    /** Builds the registered entity renderers, after the mods have registered them. */
    public void createRenderers() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layerDefinitions);
        rendererProviders.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    public EntityRenderer<?> getRenderer(EntityType<?> type) {
        return renderers.get(type);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press goes to the open screen, else clicks the key mappings bound to the key. */
    public void pressKey(int key) {
        if (screen != null) {
            screen.m_7933_(key, 0, 0);
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == key) mapping.click();
        }
    }

    public void scroll(double delta) {
        if (screen != null) screen.m_6050_(window.m_85445_() / 2.0, window.m_85446_() / 2.0, delta);
    }

    @SuppressWarnings("unchecked")
    public void renderFrame() {
        // The partial tick is always 0 here, where Minecraft passes the part of a tick elapsed
        // since the last one.
        float partialTick = 0.0F;
        ViewportEvent.ComputeCameraAngles angles = f_91074_ == null
                ? new ViewportEvent.ComputeCameraAngles(0, 0, 0)
                : new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_(), 0);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraYaw = angles.getYaw();
        cameraPitch = angles.getPitch();
        cameraRoll = angles.getRoll();

        Map<Entity, VertexConsumer> drawnEntities = new LinkedHashMap<>();
        // Entities of the server's level are drawn too, not only those of the client level as in
        // Minecraft.
        List<Entity> visible = new ArrayList<>(server.m_129783_().getEntities());
        visible.addAll(f_91073_.getEntities());
        for (Entity entity : visible) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.getType());
            if (renderer == null || entity.isRemoved()) continue;
            VertexConsumer consumer = new VertexConsumer(renderer.m_5478_(entity));
            renderer.render(entity, partialTick, new PoseStack(), consumer);
            drawnEntities.put(entity, consumer);
        }
        lastEntities = drawnEntities;

        GuiGraphics gui = new GuiGraphics();
        int width = window.m_85445_(), height = window.m_85446_();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(gui, overlay.type()));
            if (overlay == VanillaGuiOverlay.HOTBAR) {
                gui.m_280163_(HOTBAR, width / 2 - 91, height - 22, 0, 0, 182, 22, 256, 256);
            } else {
                // Every overlay but the hotbar draws the crosshair image in this stub; in Forge
                // each overlay draws its own content.
                gui.m_280163_(CROSSHAIR, width / 2 - 7, height / 2 - 7, 0, 0, 15, 15, 15, 15);
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(gui, overlay.type()));
        }
        if (screen != null) screen.m_88315_(gui, width / 2, height / 2, partialTick);
        lastGui = gui;
    }
}
