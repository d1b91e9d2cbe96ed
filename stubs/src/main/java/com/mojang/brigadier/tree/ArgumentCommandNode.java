// Stand-in for Brigadier's com.mojang.brigadier.tree.ArgumentCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;
    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(name, command, requirement);
        this.type = type;
    }
    public ArgumentType<T> getType() { return type; }
    /**
     * Stores the bare value; Brigadier stores a ParsedArgument with its string range.
     */
    public void parse(StringReader r, Map<String, Object> arguments) throws CommandSyntaxException { arguments.put(getName(), type.parse(r)); }
}
