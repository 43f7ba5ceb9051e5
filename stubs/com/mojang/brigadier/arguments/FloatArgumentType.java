// Stand-in for Brigadier: a float within a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType {
    public static ArgumentType<Float> floatArg(float min, float max) {
        return word -> {
            try {
                float value = Float.parseFloat(word);
                if (value >= min && value <= max) return value;
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid float '" + word + "'");
            }
            // Both ends of the range share one message, where Brigadier reports too low and too
            // high separately.
            throw new CommandSyntaxException("Float must be between " + min + " and " + max + ", found " + word);
        };
    }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }
}
