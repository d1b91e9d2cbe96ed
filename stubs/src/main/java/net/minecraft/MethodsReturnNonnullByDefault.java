// Stand-in for Minecraft's net.minecraft.MethodsReturnNonnullByDefault.
package net.minecraft;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PACKAGE})
public @interface MethodsReturnNonnullByDefault {
}
