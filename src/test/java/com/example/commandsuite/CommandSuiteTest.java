/*
 * Runs CommandSuite's commands as Steve or Alex and checks the fields they change. JUnit builds a
 * new instance per test, so each test gets a fresh level and players, while the dispatcher is
 * filled once for the class. Damage goes through hurt, whose LivingDamageEvent.Pre reaches the
 * mod's listeners on the static bus, and chat is read from captured standard output.
 */
package com.example.commandsuite;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.*;

class CommandSuiteTest {
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    final ServerLevel level = new ServerLevel();
    /**
     * Declared after level because join adds each player to it; in the other order join would meet
     * a null level.
     */
    final ServerPlayer steve = join("Steve"), alex = join("Alex");

    // The mod is loaded once: it registers itself on the static bus, and its toggles are static.
    @BeforeAll
    static void load() {
        // Must run before the post, or no listener would be there to add commands to DISPATCHER.
        new CommandSuite();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        level.players.add(player);
        return player;
    }

    // Alex is an op, Steve is not.
    int run(ServerPlayer player, String command) throws CommandSyntaxException {
        // A new source on each call, carrying the level so that commands naming a player can find
        // that player among its players.
        return DISPATCHER.execute(command, new CommandSourceStack(level, player, player == alex ? 2 : 0));
    }

    /**
     * Health lost to one 5-point hit of the given type: 5 when nothing cuts it, 0 when a listener
     * sets the new damage to 0. setHealth clamps at 0, so from 20 health only four full hits can
     * show.
     */
    float damage(String type) {
        float health = steve.getHealth();
        steve.hurt(new DamageSource(new DamageType(type)), 5);
        return health - steve.getHealth();
    }

    @Test
    void loadPutsEveryCommandOnTheDispatcher() throws Exception {
        for (String command : ("heal,feed,fly on,flyspeed 0.5,status,sethome,home,back,repair,day,night,weather rain,god on,"
                + "nofall on,fireimmune on,shield on,speed on,jump on,nightvision on,waterbreathing on,vanish on").split(",")) {
            // Only checks that each command parses and runs for an op; the results are not
            // compared.
            run(alex, command);
        }
    }

    @Test
    void healAndFeed() throws Exception {
        steve.setHealth(5);
        steve.getFoodData().setFoodLevel(3);
        run(steve, "feed");
        assertEquals(20, steve.getFoodData().foodLevel);
        assertEquals(20, steve.getFoodData().saturationLevel);
        // Food is lowered again so the checks below show that heal feeds too, rather than what
        // feed left.
        steve.getFoodData().setFoodLevel(3);
        steve.remainingFireTicks = 100;
        run(steve, "heal");
        assertEquals(20, steve.getHealth());
        assertEquals(20, steve.getFoodData().foodLevel);
        assertEquals(0, steve.remainingFireTicks);
    }

    @Test
    void flyOffLeavesCreativePlayersFlying() throws Exception {
        run(steve, "fly on");
        assertTrue(steve.getAbilities().mayfly);
        // Set by hand as if Steve had taken off, so the next check shows that fly off also lands
        // him.
        steve.getAbilities().flying = true;
        run(steve, "fly off");
        assertFalse(steve.getAbilities().mayfly || steve.getAbilities().flying);
        alex.creative = true;
        run(alex, "fly on");
        run(alex, "fly off");
        assertTrue(alex.getAbilities().mayfly);
    }

    @Test
    void flySpeedWithinRangeOnly() throws Exception {
        run(steve, "flyspeed 0.5");
        // 2 lies outside the range the argument accepts, so parsing throws and the 0.5 set before
        // stays.
        assertThrows(CommandSyntaxException.class, () -> run(steve, "flyspeed 2"));
        assertEquals(0.5f, steve.getAbilities().flyingSpeed);
    }

    @Test
    void statusShowsTheCallersToggles() throws Exception {
        run(steve, "god on");
        run(steve, "fly on");
        PrintStream out = System.out;
        ByteArrayOutputStream chat = new ByteArrayOutputStream();
        // The command source prints chat to System.out, so that stream is swapped for a buffer and
        // put back in finally, even when the command throws.
        System.setOut(new PrintStream(chat));
        try {
            run(steve, "status");
        } finally {
            System.setOut(out);
        }
        // The four toggle lines must appear in this order; the second argument prints the whole
        // capture on failure.
        assertTrue(chat.toString().contains("God: ON\nFly: ON\nNo Fall: OFF\nFire Immune: OFF"), chat.toString());
    }

    @Test
    void homeAndBackNeedASavedPlaceAndSwapWithIt() throws Exception {
        assertEquals(0, run(steve, "home") + run(steve, "back"));
        // Yaw 90 is saved with the place, so home can be seen to restore the rotation as well as
        // x.
        steve.teleportTo(level, 10, 64, 0, 90, 0);
        run(steve, "sethome");
        steve.x = 20;
        assertEquals(1, run(steve, "home"));
        assertEquals(10, steve.x);
        assertEquals(90, steve.yRot);
        // After home from x 20, back returns to 20 and a second back returns to 10, so each jump
        // keeps the place it left.
        assertEquals(1, run(steve, "back"));
        assertEquals(20, steve.x);
        run(steve, "back");
        assertEquals(10, steve.x);
        // Stopping the server forgets the saved places, so both commands return 0 again.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertEquals(0, run(steve, "home") + run(steve, "back"));
    }

    @Test
    void repairNeedsAHeldItem() throws Exception {
        // Steve's hand holds ItemStack.EMPTY, so there is nothing to repair and the command
        // returns 0.
        assertEquals(0, run(steve, "repair"));
        steve.mainHand = new ItemStack("sword");
        steve.mainHand.damage = 100;
        run(steve, "repair");
        assertEquals(0, steve.mainHand.damage);
    }

    @Test
    void timeAndWeather() throws Exception {
        for (String command : "day,night,weather rain".split(",")) {
            // Steve lacks the permission, so these nodes are skipped and the dispatcher throws as
            // for an unknown command.
            assertThrows(CommandSyntaxException.class, () -> run(steve, command));
        }
        run(alex, "night");
        assertEquals(13000, level.dayTime);
        run(alex, "day");
        assertEquals(1000, level.dayTime);
        run(alex, "weather thunder");
        // An unknown kind returns 0 and leaves the thunder set before it, as the next line checks.
        assertEquals(0, run(alex, "weather snow"));
        assertTrue(level.raining && level.thundering);
        run(alex, "weather rain");
        assertTrue(level.raining && !level.thundering);
        run(alex, "weather clear");
        assertFalse(level.raining);
    }

    @Test
    void godAndShieldAreOneSwitchForAllDamage() throws Exception {
        run(steve, "god on");
        assertEquals(0, damage("generic") + damage("fall"));
        // shield off also ends god mode, so the same hit takes the full 5 again.
        run(steve, "shield off");
        assertEquals(5, damage("generic"));
    }

    @Test
    void noFallAndFireImmuneStopTheirOwnDamageOnly() throws Exception {
        run(steve, "nofall on");
        assertEquals(0, damage("fall"));
        assertEquals(5, damage("lava"));
        run(steve, "nofall off");
        run(steve, "fireimmune on");
        assertEquals(5, damage("fall"));
        // All three types in the fire tag are stopped.
        assertEquals(0, damage("in_fire") + damage("on_fire") + damage("lava"));
        run(steve, "fireimmune off");
        assertEquals(5, damage("lava"));
    }

    @Test
    void effectsOnAndOff() throws Exception {
        for (String name : "speed jump nightvision waterbreathing vanish".split(" ")) {
            run(steve, name + " on");
        }
        run(steve, "vanish off");
        // Effects are listed in the order they were added. Because vanish off removed
        // invisibility, four are left: amplifier 1 for speed and jump, 0 for the others.
        assertEquals("[speed 1 999999, jump_boost 1 999999, night_vision 0 999999, water_breathing 0 999999]", steve.activeEffects.values()
                .stream().map(effect -> effect.effect().value().name() + " " + effect.amplifier() + " " + effect.duration()).toList().toString());
    }

    @Test
    void playerFormsAreForOpsAndActOnTheNamedPlayer() throws Exception {
        // Steve may not use the forms that name a player, so no node matches and parsing throws.
        assertThrows(CommandSyntaxException.class, () -> run(steve, "fly Alex on"));
        assertThrows(CommandSyntaxException.class, () -> run(steve, "heal Alex"));
        run(alex, "fly Steve on");
        run(alex, "nofall Steve on");
        steve.setHealth(5);
        run(alex, "heal Steve");
        assertEquals(20, steve.getHealth());
        assertEquals(0, damage("fall"));
        assertTrue(steve.getAbilities().mayfly && !alex.getAbilities().mayfly);
        // No joined player has that name, so the player lookup throws.
        assertThrows(CommandSyntaxException.class, () -> run(alex, "feed Nobody"));
    }
}
