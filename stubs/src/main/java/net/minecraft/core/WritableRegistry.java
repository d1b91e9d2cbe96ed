// Stand-in for Minecraft's net.minecraft.core.WritableRegistry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface WritableRegistry<T> extends Registry<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value);
    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);
}
