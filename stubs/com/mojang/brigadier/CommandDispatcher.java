// Stand-in for Brigadier: the command tree and its parser.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);
    private CommandSyntaxException parseError;

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        parseError = null;
        Map<String, Object> arguments = new HashMap<>();
        // Trims the input and splits it on runs of spaces, so stray spaces pass here, unlike
        // Brigadier, which expects exactly one space between arguments.
        ArgumentBuilder<S> node = walk(root, input.trim().split(" +"), 0, source, arguments);
        if (node == null) throw parseError != null ? parseError : new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }

    // One word a node, children in the order added; a branch that leaves words over gives way to the next.
    private ArgumentBuilder<S> walk(ArgumentBuilder<S> node, String[] words, int index, S source, Map<String, Object> arguments) {
        if (index == words.length) return node.command == null ? null : node;
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source) || child.type == null && !child.name.equals(words[index])) continue;
            try {
                if (child.type != null) arguments.put(child.name, child.type.parse(words[index]));
            } catch (CommandSyntaxException e) {
                if (parseError == null) parseError = e;
                continue;
            }
            ArgumentBuilder<S> found = walk(child, words, index + 1, source, arguments);
            if (found != null) return found;
        }
        return null;
    }
}
