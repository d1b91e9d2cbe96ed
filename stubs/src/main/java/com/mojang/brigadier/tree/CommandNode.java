// Stand-in for Brigadier's com.mojang.brigadier.tree.CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final Predicate<S> requirement;
    private final Command<S> command;
    protected CommandNode(String name, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
    }
    public abstract void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;
    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        // On a name clash only the grandchildren merge; Brigadier also copies the new node's
        // non-null command onto the existing child.
        if (old == null) children.put(node.name, node);
        else node.getChildren().forEach(old::addChild);
    }
}
