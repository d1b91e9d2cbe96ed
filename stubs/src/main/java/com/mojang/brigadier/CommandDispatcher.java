// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }
    /**
     * Runs the first command reached by a full walk, without Brigadier's parse results, redirects
     * or forks; the context holds only source and arguments.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        Command<S> command = walk(root, new StringReader(input), source, args);
        return command.run(new CommandContext<>(source, args));
    }
    private Command<S> walk(CommandNode<S> node, StringReader r, S source, Map<String, Object> args) throws CommandSyntaxException {
        if (!r.canRead()) {
            if (node.getCommand() != null) return node.getCommand();
            // Brigadier itself reports "Unknown command" or "Incorrect argument for command"
            // instead.
            throw fail("Unknown or incomplete command");
        }
        if (node != root) {
            if (r.peek() != ' ') throw fail("Expected whitespace to end one argument, but found trailing data");
            r.skip();
        }
        int start = r.getCursor();
        CommandSyntaxException last = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            try {
                child.parse(r, args);
                if (r.canRead() && r.peek() != ' ') throw fail("Expected whitespace to end one argument, but found trailing data");
                return walk(child, r, source, args);
            } catch (CommandSyntaxException e) {
                last = e;
                r.setCursor(start);
                args.remove(child.getName());
            }
        }
        throw last != null ? last : fail("Unknown or incomplete command");
    }
    private static CommandSyntaxException fail(String m) { return new SimpleCommandExceptionType(new LiteralMessage(m)).create(); }
}
