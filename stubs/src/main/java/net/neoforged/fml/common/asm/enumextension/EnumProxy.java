// Stand-in for NeoForge's net.neoforged.fml.common.asm.enumextension.EnumProxy: the constant that the mod's enum-extension file declares for the field holding this proxy, made by the declared constructor.
package net.neoforged.fml.common.asm.enumextension;

import java.lang.invoke.*;
import java.util.*;

import com.google.gson.*;

import org.objectweb.asm.Type;

public class EnumProxy<T extends Enum<T>> {
    /** The entries of the enum-extension file that the mod's neoforge.mods.toml names, read by the start. */
    private static final List<JsonObject> DECLARED = new ArrayList<>();
    private final Class<T> enumClass;
    private final List<Object> parameters;
    private T value;

    public EnumProxy(Class<T> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }

    public static void declare(JsonArray entries) {
        entries.forEach(entry -> DECLARED.add(entry.getAsJsonObject()));
    }

    public synchronized T getValue() {
        if (value == null) {
            value = create();
        }
        return value;
    }

    private T create() {
        try {
            for (JsonObject entry : DECLARED) {
                if (!entry.get("enum").getAsString().equals(Type.getInternalName(enumClass)) || !(entry.get("parameters") instanceof JsonObject source)
                        || Class.forName(source.get("class").getAsString().replace('/', '.')).getField(source.get("field").getAsString()).get(null) != this) {
                    continue;
                }
                // An enum's constructor takes its name and ordinal first
                MethodType type = MethodType.fromMethodDescriptorString(entry.get("constructor").getAsString(), enumClass.getClassLoader()).insertParameterTypes(0, String.class, int.class);
                List<Object> arguments = new ArrayList<>(List.of(entry.get("name").getAsString(), enumClass.getEnumConstants().length));
                arguments.addAll(parameters);
                // The constant is made by its constructor only, so values() leaves it out;
                // NeoForge adds extended constants to the enum itself.
                return enumClass.cast(MethodHandles.privateLookupIn(enumClass, MethodHandles.lookup()).findConstructor(enumClass, type).invokeWithArguments(arguments));
            }
        } catch (Throwable e) {
            throw new IllegalStateException("Cannot extend " + enumClass, e);
        }
        throw new IllegalStateException("No enum extension declares this proxy of " + enumClass);
    }
}
