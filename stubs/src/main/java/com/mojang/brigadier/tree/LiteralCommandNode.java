// Stand-in for Brigadier's com.mojang.brigadier.tree.LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { super(literal, command, requirement); }
    public void parse(StringReader r, Map<String, Object> arguments) throws CommandSyntaxException {
        String rest = r.getRemaining();
        int n = getName().length();
        // The error carries no input or cursor, unlike Brigadier's, which reports the position.
        if (!rest.startsWith(getName()) || rest.length() > n && rest.charAt(n) != ' ')
            throw new SimpleCommandExceptionType(new LiteralMessage("Expected literal " + getName())).create();
        r.setCursor(r.getCursor() + n);
    }
}
