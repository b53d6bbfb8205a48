// Stand-in for brigadier's CommandDispatcher: a small command tree of literal and argument nodes, one space-separated word each.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Parses {@code input} (no leading slash) down the tree and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        int cursor = 0;
        for (String word : words) {
            node = step(children, word, context, input, cursor);
            children = node.getChildren();
            cursor += word.length() + 1;
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return node.getCommand().run(context);
    }

    /** Completions for the last word of {@code input}: matching literals, or the argument's suggestions. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        List<ArgumentBuilder<S, ?>> children = roots;
        int cursor = 0;
        for (int i = 0; i < words.length - 1; i++) {
            children = step(children, words[i], context, input, cursor).getChildren();
            cursor += words[i].length() + 1;
        }
        String partial = words[words.length - 1];
        List<String> out = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(partial)) {
                out.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                @SuppressWarnings("unchecked")
                SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
                out.addAll(provider.getSuggestions(context, new SuggestionsBuilder(partial)).join());
            }
        }
        return out;
    }

    private ArgumentBuilder<S, ?> step(List<ArgumentBuilder<S, ?>> children, String word, CommandContext<S> context,
            String input, int cursor) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) return child;
        }
        // This stub tries only the first argument child, and a failed parse throws at once; real
        // brigadier tries every argument child and keeps the best parse.
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    context.put(argument.getName(), argument.getType().parse(word));
                } catch (CommandSyntaxException e) {
                    throw new CommandSyntaxException(e.getRawMessage(), input, cursor + word.length());
                }
                return child;
            }
        }
        String problem = children.isEmpty() ? "Incorrect argument for command" : "Unknown or incomplete command";
        throw new CommandSyntaxException(problem, input, cursor + word.length());
    }
}
