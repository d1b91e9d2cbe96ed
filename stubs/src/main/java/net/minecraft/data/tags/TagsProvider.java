// Stand-in for Minecraft's net.minecraft.data.tags.TagsProvider.
package net.minecraft.data.tags;

import com.google.gson.JsonElement;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.data.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();
    protected final String modId;
    public final ResourceKey<? extends Registry<T>> registryKey;
    protected final Map<ResourceLocation, List<JsonElement>> builders = new LinkedHashMap<>();

    /**
     * The existingFileHelper argument is ignored here, while NeoForge's TagsProvider keeps it to
     * check references to tags that come from other packs.
     */
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createRegistryTagsPathProvider(registryKey);
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected CompletableFuture<HolderLookup.Provider> createContentsProvider() {
        return lookupProvider.thenApply(p -> {
            builders.clear();
            addTags(p);
            return p;
        });
    }

    public CompletableFuture<Map<ResourceLocation, List<JsonElement>>> collect() {
        return createContentsProvider().thenApply(p -> {
            contents.complete(tag -> Optional.ofNullable(builders.get(tag.location())));
            return builders;
        });
    }

    public CompletableFuture<?> run(CachedOutput output) {
        // Tags are written without checking their entries, unlike Minecraft, which throws when a
        // tag names an element or tag it cannot find.
        return collect().thenCompose(tags -> {
            Map<Path, Object> files = new LinkedHashMap<>();
            tags.forEach((id, values) -> files.put(pathProvider.json(id), DataJson.obj("values", values)));
            return DataJson.write(output, files);
        });
    }

    public String getName() { return "Tags for " + pathProvider.kind() + " mod id " + modId; }
    protected List<JsonElement> getOrCreateRawBuilder(TagKey<T> tag) { return builders.computeIfAbsent(tag.location(), k -> new ArrayList<>()); }

    protected TagAppender<T> tag(TagKey<T> tag) { return new TagAppender<>(getOrCreateRawBuilder(tag)); }
    public CompletableFuture<TagLookup<T>> contentsGetter() { return contents; }

    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<JsonElement>>> {
    }

    public static class TagAppender<T> {
        private final List<JsonElement> builder;

        protected TagAppender(List<JsonElement> builder) { this.builder = builder; }
        protected void raw(Object entry) { builder.add(DataJson.of(entry)); }
        public TagAppender<T> add(ResourceKey<T> key) { raw(key.location()); return this; }
        public final TagAppender<T> add(ResourceKey<T>... keys) { for (ResourceKey<T> k : keys) add(k); return this; }
        public TagAppender<T> addTag(TagKey<T> tag) { raw("#" + tag.location()); return this; }
        public final TagAppender<T> addTags(TagKey<T>... tags) { for (TagKey<T> t : tags) addTag(t); return this; }
    }
}
