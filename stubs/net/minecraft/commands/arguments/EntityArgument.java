// Stand-in for Minecraft: a player named in a command.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument {
    public static ArgumentType<String> player() { return StringArgumentType.word(); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String wanted = StringArgumentType.getString(context, name);
        return context.getSource().getLevel().players.stream().filter(player -> player.getName().getString().equals(wanted))
                .findFirst().orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }
}
