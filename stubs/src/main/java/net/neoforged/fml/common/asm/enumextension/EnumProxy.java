// Stand-in for NeoForge's net.neoforged.fml.common.asm.enumextension.EnumProxy: adds one constant to an extensible enum, its fields set from the given arguments in declaration order.
package net.neoforged.fml.common.asm.enumextension;

import java.lang.reflect.*;
import java.util.*;

import sun.misc.Unsafe;

public class EnumProxy<T extends Enum<T>> {
    private final Class<T> enumClass;
    private final List<Object> parameters;
    private T value;

    public EnumProxy(Class<T> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }

    public synchronized T getValue() {
        if (value == null) {
            value = create();
        }
        return value;
    }

    private T create() {
        try {
            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Unsafe unsafe = (Unsafe) unsafeField.get(null);
            T constant = enumClass.cast(unsafe.allocateInstance(enumClass));
            unsafe.putObject(constant, unsafe.objectFieldOffset(Enum.class.getDeclaredField("name")), "WHISPERING_ANCHORS_" + enumClass.getSimpleName().toUpperCase());
            unsafe.putInt(constant, unsafe.objectFieldOffset(Enum.class.getDeclaredField("ordinal")), enumClass.getEnumConstants().length);
            List<Field> fields = new ArrayList<>();
            for (Field field : enumClass.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
            for (int i = 0; i < parameters.size(); i++) {
                Field field = fields.get(i);
                long offset = unsafe.objectFieldOffset(field);
                Object parameter = parameters.get(i);
                if (field.getType() == boolean.class) {
                    unsafe.putBoolean(constant, offset, (Boolean) parameter);
                } else if (field.getType() == int.class) {
                    unsafe.putInt(constant, offset, (Integer) parameter);
                } else {
                    unsafe.putObject(constant, offset, parameter);
                }
            }
            return constant;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot extend " + enumClass, e);
        }
    }
}
