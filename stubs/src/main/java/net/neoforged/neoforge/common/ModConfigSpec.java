// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: typed values with defaults, filled when the config loads.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;

import net.neoforged.fml.config.IConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec implements IConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    /** Loads the given entries by key; missing or invalid entries take their defaults. */
    public void load(Map<String, ?> config) {
        values.forEach((key, value) -> value.load(config.get(key)));
        loaded = true;
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String comment = "";
        private boolean worldRestart;

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, new ModConfigSpec(values));
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder worldRestart() {
            worldRestart = true;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            // A loaded value out of range, e.g. 150 for 0..100, falls back to the default here;
            // NeoForge's range correction clamps it to the nearest bound, 100.
            return add(new IntValue(this, path, defaultValue, value -> value instanceof Integer i && i >= min && i <= max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(this, path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.put(value.getPath(), value);
            comment = "";
            worldRestart = false;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final String comment;
        private final boolean worldRestart;
        private T value;

        ConfigValue(Builder builder, String path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.comment = builder.comment;
            this.worldRestart = builder.worldRestart;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        @SuppressWarnings("unchecked")
        void load(Object loaded) {
            value = loaded != null && validator.test(loaded) ? (T) loaded : defaultValue;
        }

        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            // This runs the validator, so an invalid value reverts to the default; NeoForge's set
            // stores the value as given.
            load(value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String path, int defaultValue, Predicate<Object> validator) {
            super(builder, path, defaultValue, validator);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String path, boolean defaultValue) {
            super(builder, path, defaultValue, value -> value instanceof Boolean);
        }
    }
}
