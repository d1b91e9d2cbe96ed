// Stand-in for Minecraft's net.minecraft.commands.CommandSource.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface CommandSource {
    /**
     * Its accepts methods return true here; in Minecraft they return false.
     */
    CommandSource NULL = c -> {
    };
    void sendSystemMessage(Component component);
    default boolean acceptsSuccess() { return true; }
    default boolean acceptsFailure() { return true; }
}
