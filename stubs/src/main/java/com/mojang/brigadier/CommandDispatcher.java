// Stand-in for brigadier's CommandDispatcher: walks the tree by the words of the input and runs the command it ends on.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> parsed = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            List<ArgumentBuilder<S, ?>> children = node == null ? roots : node.getArguments();
            node = null;
            for (ArgumentBuilder<S, ?> child : children) {
                // Takes the first child that accepts the word and never backtracks, whereas
                // brigadier weighs every matching child and keeps the parse with the fewest
                // errors.
                if (child.accepts(word, parsed)) {
                    node = child;
                    break;
                }
            }
            if (node == null) {
                break;
            }
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, parsed));
    }
}
