// Stand-in for Forge: the loader. It finds each mod through META-INF/mods.toml on the classpath,
// constructs its @Mod class, registers its subscribers and fires the loading events in Forge's order.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Each mod goes through every stage before the next mod starts, unlike Forge, which finishes a
 * stage for all mods before it begins the next stage.
 */
public class ModLoader {

    private static boolean loaded;

    /** Loads every mod on the classpath, once per JVM. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader classLoader = ModLoader.class.getClassLoader();
            for (URL url : Collections.list(classLoader.getResources("META-INF/mods.toml"))) {
                Path modsToml = Path.of(url.toURI());
                for (String modId : modIds(modsToml)) {
                    loadMod(modId, modsToml.getParent().getParent(), classLoader);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static List<String> modIds(Path modsToml) throws IOException {
        try (Reader reader = Files.newBufferedReader(modsToml)) {
            CommentedConfig toml = new TomlParser().parse(reader);
            List<Config> mods = toml.get("mods");
            List<String> ids = new ArrayList<>();
            if (mods != null) for (Config mod : mods) ids.add(mod.get("modId"));
            return ids;
        }
    }

    private static void loadMod(String modId, Path root, ClassLoader classLoader)
            throws IOException, ReflectiveOperationException {
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String className : classNames(root)) {
            Class<?> cls = Class.forName(className, false, classLoader);
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = cls;
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))
                    && Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                subscribers.add(cls);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
        ModLoadingContext context = ModLoadingContext.get();
        context.activeModId = modId;
        int firstConfig = context.configs.size();
        modClass.getDeclaredConstructor().newInstance();
        FMLJavaModLoadingContext.setCurrent(null);

        for (Class<?> sub : subscribers) {
            boolean modBusSubscriber = sub.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBusSubscriber ? modBus : MinecraftForge.EVENT_BUS).register(sub);
        }

        modBus.post(new RegisterEvent());
        // Every config, the SERVER type included, is read from the config folder at loading, and
        // no config event is posted, unlike Forge, which reads SERVER configs from the world's
        // serverconfig folder when the server starts and posts a loading event for each config.
        loadConfigs(context.configs.subList(firstConfig, context.configs.size()), Path.of("config"));
        modBus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();

        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft client = Minecraft.m_91087_();
            modBus.post(new RegisterKeyMappingsEvent(client.keyMappings));
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(client.layerDefinitions));
            modBus.post(new EntityRenderersEvent.RegisterRenderers(client.rendererProviders));
            client.createRenderers();
        }
    }

    /** Loads each config from its file in the folder when the file is there, else from its defaults. */
    public static void loadConfigs(List<ModConfig> configs, Path folder) throws IOException {
        for (ModConfig config : configs) {
            Path file = folder.resolve(config.getFileName());
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    config.getSpec().load(new TomlParser().parse(reader));
                }
            } else {
                config.getSpec().load(null);
            }
        }
    }

    private static List<String> classNames(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(p -> p.toString().endsWith(".class"))
                    .map(p -> root.relativize(p).toString().replace(java.io.File.separatorChar, '.'))
                    .map(name -> name.substring(0, name.length() - ".class".length()))
                    .filter(name -> !name.endsWith("module-info"))
                    .toList();
        }
    }
}
