// Stand-in for the game server: loads the mod and lets two players type on standard input.
package example;

import com.example.commandsuite.CommandSuite;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        // The bus logs through log4j-api, which has no logging implementation here: use its simple one.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        // NeoForge constructs mod classes while it loads and posts RegisterCommandsEvent itself
        // when the server starts; here both are done by hand.
        new CommandSuite();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        ServerLevel level = new ServerLevel();
        ServerPlayer alex = new ServerPlayer(level, "Alex"), steve = new ServerPlayer(level, "Steve");
        alex.mainHand = new ItemStack("diamond_pickaxe");
        alex.mainHand.damage = 100;
        alex.y = steve.y = 64;
        steve.x = 20;
        steve.setHealth(10);
        steve.getFoodData().foodLevel = 6;
        steve.remainingFireTicks = 100;
        level.players.addAll(List.of(alex, steve));
        Map<String, CommandSourceStack> sources = Map.of(
                "Alex", new CommandSourceStack(level, alex, 2), "Steve", new CommandSourceStack(level, steve, 0));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            CommandSourceStack source = sources.get(words[0]);
            try {
                ServerPlayer player = source.player();
                try {
                    if (words[1].startsWith("/")) {
                        dispatcher.execute(line.substring(line.indexOf('/') + 1), source);
                    } else if (words[1].equals("hurt")) {
                        player.hurt(new DamageSource(new DamageType(words[2])), Float.parseFloat(words[3]));
                    } else if (words[1].equals("move")) {
                        player.x = Double.parseDouble(words[2]);
                        player.y = Double.parseDouble(words[3]);
                        player.z = Double.parseDouble(words[4]);
                    } else {
                        throw new IllegalArgumentException();
                    }
                } catch (CommandSyntaxException e) {
                    source.sendFailure(Component.literal(e.getMessage()));
                }
                System.out.printf("  %s: health %.1f, food %d, saturation %.1f, %s, may fly %b, flying %b, fly speed %.2f,"
                                + " at %.1f %.1f %.1f, effects %s, holding %s (damage %d); day time %d, %s%n",
                        words[0], player.getHealth(), player.getFoodData().foodLevel, player.getFoodData().saturationLevel,
                        player.remainingFireTicks > 0 ? "on fire" : "not on fire", player.getAbilities().mayfly,
                        player.getAbilities().flying, player.getAbilities().flyingSpeed, player.x, player.y, player.z,
                        player.activeEffects.values().stream().map(e -> e.effect().value().name() + " " + e.amplifier()).toList(),
                        player.mainHand.item, player.mainHand.damage, level.dayTime,
                        level.thundering ? "thunder" : level.raining ? "rain" : "clear");
            } catch (RuntimeException e) {
                System.out.println("Type NAME /command, NAME hurt fall|in_fire|lava|generic AMOUNT or NAME move X Y Z, NAME being Alex or Steve");
            }
        }
    }
}
