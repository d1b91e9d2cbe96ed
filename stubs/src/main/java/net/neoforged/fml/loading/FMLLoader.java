// Stand-in for NeoForge's FML loader: the loader's part in one short example. It finds the mods and their
// event subscribers by annotation, constructs them, fills the registries, loads the configs, runs the setup
// events (and the client's), and prints what loaded. With one argument it does the data run into that folder.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.reflect.*;
import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.regex.*;
import java.util.stream.*;

import com.google.gson.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.data.*;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.data.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.mixin.MixinAgent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class FMLLoader {
    private static IEventBus modBus;
    private static ModContainer container;

    /** Arguments: none for the start; one folder for the data run. The distribution is the mixin agent's. */
    public static void main(String[] args) throws Exception {
        Set<String> otherMods = new HashSet<>(Arrays.asList(System.getProperty("fml.mods", "").split(",")));
        otherMods.remove("");
        if (args.length == 1) {
            runData(Path.of(args[0]), otherMods);
            return;
        }
        start(otherMods);
        print();
    }

    public static IEventBus getModBus() {
        return modBus;
    }

    public static ModContainer getContainer() {
        return container;
    }

    /** Loads the mod for the mixin agent's distribution, with the other mods reported loaded. */
    public static void start(Set<String> otherMods) throws Exception {
        if (modBus != null) {
            throw new IllegalStateException("The mod is already loaded");
        }
        Dist dist = MixinAgent.dist;
        FMLEnvironment.dist = dist;
        Set<String> loaded = new HashSet<>(otherMods);
        loaded.addAll(Set.of("minecraft", "neoforge", "whispering_anchors"));
        ModList.of(loaded);
        Bootstrap.bootStrap();
        declareEnumExtensions();
        List<String> mixinTargets = applyMixins(dist);
        System.out.println("Mixins applied: " + mixinTargets);

        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer("whispering_anchors", modBus);
        List<Class<?>> classes = scanModClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(dist)) {
                construct(type);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                busFor(type).register(type);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        // Each spec is loaded from an empty map here, where NeoForge reads the config's file from
        // disk before posting the loading event.
        for (ModConfig config : container.getConfigs()) {
            ((ModConfigSpec) config.getSpec()).load(Map.of());
            modBus.post(new ModConfigEvent.Loading(config));
        }
        dispatch(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            Minecraft.getInstance().loadClient(modBus);
            dispatch(new FMLClientSetupEvent());
        }
    }

    /** The data run: loads the mod, then gathers every provider into the output folder and runs them. */
    public static void runData(Path output, Set<String> otherMods) throws Exception {
        if (modBus == null) start(otherMods);
        DataGenerator generator = new DataGenerator(output);
        Path resources = Path.of("src", "main", "resources");
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(List.of(resources), true), CompletableFuture.completedFuture(vanillaRegistries()), true, true));
        generator.run();
        System.out.println("Data written to " + output.toAbsolutePath());
    }

    /**
     * A server as the game starts one: its datapack registries from the vanilla and the mod's bootstraps, and the
     * tags, loot tables and global loot modifiers from the mod's own data providers, gathered as a data run does.
     */
    public static MinecraftServer createServer() {
        RegistryAccess vanilla = vanillaRegistries();
        DataGenerator generator = new DataGenerator(Path.of("target", "server-data"));
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(List.of(), false), CompletableFuture.completedFuture(vanilla), false, true));
        RegistryAccess access = vanilla;
        for (DataProvider provider : generator.getProviders()) {
            if (provider instanceof DatapackBuiltinEntriesProvider entries) {
                access = (RegistryAccess) entries.getRegistryProvider().join();
            }
        }
        MinecraftServer server = new MinecraftServer(access);
        Map<ResourceKey<? extends Registry<?>>, Map<ResourceLocation, List<JsonElement>>> tags = new LinkedHashMap<>();
        List<IGlobalLootModifier> modifiers = new ArrayList<>();
        // Tags, loot tables and loot modifiers come straight from the providers' output in memory,
        // where a Minecraft server reads them from its datapacks' files.
        for (DataProvider provider : generator.getProviders()) {
            if (provider instanceof TagsProvider<?> tagsProvider) {
                tagsProvider.collect().join().forEach((id, values) -> tags.computeIfAbsent(tagsProvider.registryKey, key -> new LinkedHashMap<>())
                        .computeIfAbsent(id, key -> new ArrayList<>()).addAll(values));
            } else if (provider instanceof LootTableProvider loot) {
                loot.buildTables(access).forEach(server.reloadableRegistries()::putLootTable);
            } else if (provider instanceof GlobalLootModifierProvider lootModifiers) {
                modifiers.addAll(lootModifiers.modifiers().values());
            }
        }
        for (var entry : tags.entrySet()) {
            bindTags(access.registryOrThrow(entry.getKey()), entry.getValue());
        }
        LootModifierManager.setLootMods(modifiers);
        return server;
    }

    /** The built-in registries with the vanilla datapack entries the mod refers to. */
    private static RegistryAccess vanillaRegistries() {
        return new RegistrySetBuilder().add(Registries.DAMAGE_TYPE, DamageTypes::bootstrap)
                .add(Registries.BIOME, Biomes::bootstrap).build(new RegistryAccess.ImmutableRegistryAccess(List.of()));
    }

    private static <T> void bindTags(Registry<T> registry, Map<ResourceLocation, List<JsonElement>> raw) {
        Map<TagKey<T>, List<Holder<T>>> bound = new HashMap<>();
        raw.keySet().forEach(id -> resolveTag(registry, raw, id, bound));
        ((WritableRegistry<T>) registry).bindTags(bound);
    }

    /** A tag's holders, with the tags it names resolved in turn; tags that no provider declares are empty. */
    private static <T> List<Holder<T>> resolveTag(Registry<T> registry, Map<ResourceLocation, List<JsonElement>> raw, ResourceLocation id, Map<TagKey<T>, List<Holder<T>>> bound) {
        TagKey<T> tag = TagKey.create(registry.key(), id);
        if (bound.containsKey(tag)) {
            return bound.get(tag);
        }
        List<Holder<T>> holders = new ArrayList<>();
        bound.put(tag, holders);
        // A tag that no provider declares resolves to no holders, and an id missing from the
        // registry is skipped, where Minecraft's tag loader reports missing required references as
        // errors.
        for (JsonElement entry : raw.getOrDefault(id, List.of())) {
            String value = entry.getAsString();
            if (value.startsWith("#")) {
                holders.addAll(resolveTag(registry, raw, ResourceLocation.parse(value.substring(1)), bound));
            } else {
                registry.getHolder(ResourceKey.create(registry.key(), ResourceLocation.parse(value))).ifPresent(holders::add);
            }
        }
        return holders;
    }

    private static void dispatch(ParallelDispatchEvent event) {
        // Listeners run one after another on this thread, with the enqueued work right after,
        // where NeoForge dispatches these events to mods in parallel and runs the enqueued work
        // afterwards on the main thread.
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private static void construct(Class<?> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                .map(parameter -> parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container : FMLEnvironment.dist)
                .toArray();
        constructor.newInstance(arguments);
    }

    /** Lifecycle and registration events belong on the mod's bus, the rest on the game bus. */
    private static IEventBus busFor(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
                return modBus;
            }
        }
        return NeoForge.EVENT_BUS;
    }

    /** The mod's classes, found as the loader finds them: every class file beside the mod's metadata that carries a loader annotation. */
    private static List<Class<?>> scanModClasses() throws IOException, ClassNotFoundException {
        Set<String> annotations = Set.of(Type.getDescriptor(Mod.class), Type.getDescriptor(EventBusSubscriber.class));
        List<Class<?>> found = new ArrayList<>();
        URI metadata = URI.create(FMLLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toString());
        Path root = metadata.getScheme().equals("jar")
                ? FileSystems.newFileSystem(metadata, Map.of()).getPath("/")
                : Path.of(metadata).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                try (InputStream stream = Files.newInputStream(file)) {
                    new ClassReader(stream).accept(node, ClassReader.SKIP_CODE);
                }
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation -> annotations.contains(annotation.desc))) {
                    found.add(Class.forName(node.name.replace('/', '.'), false, FMLLoader.class.getClassLoader()));
                }
            }
        }
        return found;
    }

    /** Hands the enum-extension file that the mod's neoforge.mods.toml names to the enum proxies. */
    private static void declareEnumExtensions() throws IOException {
        ClassLoader loader = FMLLoader.class.getClassLoader();
        String toml = new String(loader.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes());
        Matcher file = Pattern.compile("(?m)^enumExtensions\\s*=\\s*\"(.+)\"").matcher(toml);
        if (file.find()) {
            try (InputStream stream = loader.getResourceAsStream(file.group(1))) {
                EnumProxy.declare(JsonParser.parseReader(new InputStreamReader(stream)).getAsJsonObject().getAsJsonArray("entries"));
            }
        }
    }

    /** Loads each class that the mod's mixin config targets, so that every mixin is applied now; returns the applied mixins. */
    private static List<String> applyMixins(Dist dist) throws IOException, ClassNotFoundException {
        ClassLoader loader = FMLLoader.class.getClassLoader();
        JsonObject config;
        try (InputStream stream = loader.getResourceAsStream("whispering_anchors.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(stream)).getAsJsonObject();
        }
        List<String> mixins = new ArrayList<>();
        config.getAsJsonArray("mixins").forEach(mixin -> mixins.add(mixin.getAsString()));
        if (dist.isClient()) {
            config.getAsJsonArray("client").forEach(mixin -> mixins.add(mixin.getAsString()));
        }
        List<String> applied = new ArrayList<>();
        for (String mixin : mixins) {
            String name = config.get("package").getAsString() + "." + mixin;
            ClassNode node = new ClassNode();
            try (InputStream stream = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                new ClassReader(stream).accept(node, ClassReader.SKIP_CODE);
            }
            AnnotationNode annotation = node.invisibleAnnotations.stream().filter(a -> a.desc.endsWith("/Mixin;")).findFirst().orElseThrow();
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (!List.of("value", "targets").contains(annotation.values.get(i))) {
                    continue;
                }
                for (Object target : (List<?>) annotation.values.get(i + 1)) {
                    String targetName = target instanceof Type type ? type.getClassName() : (String) target;
                    // Loading the target here makes the agent's transformer apply its mixins at
                    // once, where under NeoForge a mixin is applied only when the game first loads
                    // its target.
                    Class.forName(targetName, true, loader);
                    applied.add(mixin + " -> " + targetName);
                }
            }
        }
        return applied;
    }

    @SuppressWarnings("unchecked")
    private static void print() throws ReflectiveOperationException {
        System.out.println("Loaded whispering_anchors for " + FMLEnvironment.dist + ", other mods: " + System.getProperty("fml.mods", ""));
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            List<String> entries = registry.keySet().stream().filter(key -> key.getNamespace().equals("whispering_anchors")).map(Object::toString).toList();
            if (!entries.isEmpty()) {
                System.out.println(registry.key().location() + ": " + entries);
            }
        }
        for (var bus : Map.of("mod bus", modBus, "game bus", NeoForge.EVENT_BUS).entrySet()) {
            Field field = bus.getValue().getClass().getDeclaredField("listeners");
            field.setAccessible(true);
            System.out.println("Listeners on the " + bus.getKey() + ":");
            ((Map<Object, List<?>>) field.get(bus.getValue())).entrySet().stream().collect(Collectors.groupingBy(
                    entry -> entry.getKey() instanceof Class<?> type ? type.getName() : entry.getKey().getClass().getName().replaceAll("\\$\\$Lambda.*", " (lambda)"),
                    TreeMap::new, Collectors.summingInt(entry -> entry.getValue().size())))
                    .forEach((owner, count) -> System.out.println("  " + owner + ": " + count));
        }
    }
}
