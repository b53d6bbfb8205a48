// Stand-in for brigadier's CommandSyntaxException: a readable message, with where in the input it went wrong.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;

    public CommandSyntaxException(String rawMessage) {
        super(rawMessage);
        this.rawMessage = rawMessage;
    }

    public CommandSyntaxException(String rawMessage, String input, int cursor) {
        super(rawMessage + " at position " + cursor + ": "
                + (cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]");
        this.rawMessage = rawMessage;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
