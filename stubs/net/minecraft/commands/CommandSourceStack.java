// Stand-in for Minecraft: who runs a command; its chat is standard output.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public record CommandSourceStack(ServerLevel getLevel, ServerPlayer player, int permissionLevel) {
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * Ignores allowLogging, where Minecraft also reports the message to other ops and to the log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { chat(message.get().getString()); }

    public void sendFailure(Component message) { chat("(red) " + message.getString()); }

    private void chat(String text) {
        System.out.println("[chat to " + (player == null ? "Server" : player.getName().getString()) + "] " + text);
    }
}
