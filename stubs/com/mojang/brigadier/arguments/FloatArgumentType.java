// Stand-in for brigadier's FloatArgumentType: a decimal number.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class FloatArgumentType {
    private FloatArgumentType() {}

    public static ArgumentType<Float> floatArg() {
        return word -> {
            if (word.isEmpty()) throw new CommandSyntaxException("Expected float");
            if (!word.matches("-?[0-9]*\\.?[0-9]+\\.?")) throw new CommandSyntaxException("Invalid float '" + word + "'");
            return Float.parseFloat(word);
        };
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
