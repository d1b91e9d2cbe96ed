// Stand-in for Minecraft's net.minecraft.FieldsAreNonnullByDefault.
package net.minecraft;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PACKAGE})
public @interface FieldsAreNonnullByDefault {
}
