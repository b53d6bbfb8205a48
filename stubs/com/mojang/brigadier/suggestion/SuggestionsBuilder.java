// Stand-in for brigadier's SuggestionsBuilder: collects the suggestions that extend the typed part of a word.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> suggestions = new ArrayList<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining.toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text) {
        // This stub filters by case-insensitive prefix; the real builder adds any text except one
        // equal to the typed remainder.
        if (text.toLowerCase(Locale.ROOT).startsWith(remaining)) {
            suggestions.add(text);
        }
        return this;
    }

    public CompletableFuture<List<String>> buildFuture() {
        return CompletableFuture.completedFuture(List.copyOf(suggestions));
    }
}
