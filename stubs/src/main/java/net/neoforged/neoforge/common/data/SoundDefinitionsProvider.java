// Stand-in for NeoForge's net.neoforged.neoforge.common.data.SoundDefinitionsProvider.
package net.neoforged.neoforge.common.data;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public abstract class SoundDefinitionsProvider implements DataProvider {
    private static final ExistingFileHelper.ResourceType SOUND = new ExistingFileHelper.ResourceType(true, ".ogg", "sounds");
    private final PackOutput output;
    private final String modId;
    private final ExistingFileHelper helper;
    private final Map<String, SoundDefinition> sounds = new LinkedHashMap<>();

    protected SoundDefinitionsProvider(PackOutput output, String modId, ExistingFileHelper helper) {
        this.output = output;
        this.modId = modId;
        this.helper = helper;
    }

    public abstract void registerSounds();

    protected static SoundDefinition definition() { return new SoundDefinition(); }
    protected static SoundDefinition.Sound sound(ResourceLocation name) { return new SoundDefinition.Sound(name); }

    protected void add(Supplier<SoundEvent> soundEvent, SoundDefinition definition) {
        ResourceLocation id = soundEvent.get().getLocation();
        if (!id.getNamespace().equals(modId) || sounds.put(id.getPath(), definition) != null) throw new IllegalArgumentException("Bad or duplicate sound event " + id);
    }

    public CompletableFuture<?> run(CachedOutput cache) {
        sounds.clear();
        registerSounds();
        sounds.forEach((name, def) -> def.sounds.forEach(s -> {
            if (!helper.exists(s, SOUND)) throw new IllegalStateException("Sound " + s + " referenced by " + name + " does not exist");
        }));
        return DataJson.write(cache, Map.of(output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "").json(ResourceLocation.fromNamespaceAndPath(modId, "sounds")), sounds));
    }

    public String getName() { return "Sound Definitions"; }
}
