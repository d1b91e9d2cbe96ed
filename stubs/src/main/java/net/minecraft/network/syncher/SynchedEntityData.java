// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.*;

@SuppressWarnings("unchecked")
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final SyncedDataHolder entity;
    private final Map<Integer, Object> items;
    private boolean dirty;
    private SynchedEntityData(SyncedDataHolder entity, Map<Integer, Object> items) {
        this.entity = entity;
        this.items = items;
    }
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int id = -1;
        for (Class<?> c = clazz; c != null && id < 0; c = c.getSuperclass()) id = ID_POOL.getOrDefault(c, -1);
        // No cap on ids; Minecraft's throws past 254.
        ID_POOL.put(clazz, ++id);
        return serializer.createAccessor(id);
    }
    public <T> T get(EntityDataAccessor<T> key) {
        if (!items.containsKey(key.id())) throw new IllegalArgumentException("Data value id not defined: " + key.id());
        return (T) items.get(key.id());
    }
    public <T> void set(EntityDataAccessor<T> key, T value) { set(key, value, false); }
    public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
        if (force || !Objects.equals(get(key), value)) {
            items.put(key.id(), value);
            dirty = true;
            entity.onSyncedDataUpdated(key);
        }
    }
    public boolean isDirty() { return dirty; }
    public static class Builder {
        private final SyncedDataHolder entity;
        private final Map<Integer, Object> items = new HashMap<>();
        public Builder(SyncedDataHolder entity) { this.entity = entity; }
        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (items.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
            return this;
        }
        /**
         * Undefined ids are not checked; Minecraft's build throws if any id up to the highest is
         * unset.
         */
        public SynchedEntityData build() { return new SynchedEntityData(entity, items); }
    }
}
