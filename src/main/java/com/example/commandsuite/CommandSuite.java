/*
 * Registers a set of player chat commands on the server, with per-player state held in static
 * in-memory collections keyed by player UUID. The god, nofall, fireimmune and shield commands add
 * or remove UUIDs in three sets, and the damage listener reads those sets to cancel matching
 * damage. The sethome, home and back commands store location snapshots as HomeData records in two
 * maps, and both maps are emptied when the server stops. The rest of the commands act directly on
 * the player or world when run: healing, food, flight, status effects, item durability, time and
 * weather.
 */
package com.example.commandsuite;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * The mod loader constructs this class, and its constructor is the only place where the instance
 * gets hooked into the event bus.
 */
@Mod(CommandSuite.MODID)
public class CommandSuite {
    public static final String MODID = "commandsuite";

    /**
     * A UUID in this set has all incoming damage cancelled by onDamage. Both the god and shield
     * commands are registered against this one set, so each turns on and off the same state.
     */
    private static final Set<UUID> GOD = new HashSet<>();
    /**
     * A UUID in this set has only damage tagged as fall damage cancelled.
     */
    private static final Set<UUID> NOFALL = new HashSet<>();
    /**
     * A UUID in this set has only damage tagged as fire damage cancelled.
     */
    private static final Set<UUID> FIREIMMUNE = new HashSet<>();

    /**
     * Holds one saved location per player, which the next /sethome overwrites.
     */
    private static final Map<UUID, HomeData> HOMES = new HashMap<>();
    /**
     * Holds the location a player stood at before their most recent /home or /back teleport, which
     * is what /back returns to.
     */
    private static final Map<UUID, HomeData> BACKS = new HashMap<>();

    public CommandSuite() {
        // Registering the instance lets the three @SubscribeEvent methods receive their events;
        // without it no command or damage rule would be active.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Every command is added here each time the event supplies a dispatcher, and the toggle
        // and effect helpers close over their name, set or effect for each registration.
        registerHeal(event);
        registerFeed(event);
        registerFly(event);
        registerFlySpeed(event);
        registerStatus(event);

        registerHome(event);
        registerBack(event);
        registerRepair(event);
        registerTime(event);
        registerWeather(event);

        toggleCommand(event, "god", GOD);
        toggleCommand(event, "nofall", NOFALL);
        toggleCommand(event, "fireimmune", FIREIMMUNE);
        // Passing GOD again makes shield another name for god, and /status reports either one
        // under God.
        toggleCommand(event, "shield", GOD);

        effectCommand(event, "speed", MobEffects.MOVEMENT_SPEED, 1);
        effectCommand(event, "jump", MobEffects.JUMP, 1);
        effectCommand(event, "nightvision", MobEffects.NIGHT_VISION, 0);
        effectCommand(event, "waterbreathing", MobEffects.WATER_BREATHING, 0);
        effectCommand(event, "vanish", MobEffects.INVISIBILITY, 0);
    }

    private void registerHeal(RegisterCommandsEvent event) {
        // The bare form acts on the caller, and getPlayerOrException throws a command error when
        // the source is not a player. The form with a player argument needs permission level 2,
        // and requires hides that branch from sources below it.
        event.getDispatcher().register(Commands.literal("heal")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    healPlayer(player);
                    context.getSource().sendSuccess(() -> Component.literal("Healed."), false);
                    return 1;
                })
                .then(Commands.argument("player", EntityArgument.player())
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> {
                            ServerPlayer target = EntityArgument.getPlayer(context, "player");
                            healPlayer(target);
                            context.getSource().sendSuccess(() -> Component.literal("Healed " + target.getName().getString() + "."), false);
                            return 1;
                        })));
    }

    private void registerFeed(RegisterCommandsEvent event) {
        // Built the same way as heal, but it restores only food through feedPlayer.
        event.getDispatcher().register(Commands.literal("feed")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    feedPlayer(player);
                    context.getSource().sendSuccess(() -> Component.literal("Hunger filled."), false);
                    return 1;
                })
                .then(Commands.argument("player", EntityArgument.player())
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> {
                            ServerPlayer target = EntityArgument.getPlayer(context, "player");
                            feedPlayer(target);
                            context.getSource().sendSuccess(() -> Component.literal("Fed " + target.getName().getString() + "."), false);
                            return 1;
                        })));
    }

    private void registerFly(RegisterCommandsEvent event) {
        // Both branches end in a single state word, so the caller always has to write on or off.
        // Any other word leaves the abilities unchanged in setFly but still sends the success
        // message.
        event.getDispatcher().register(Commands.literal("fly")
                .then(Commands.argument("state", StringArgumentType.word())
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            setFly(player, StringArgumentType.getString(context, "state"));
                            context.getSource().sendSuccess(() -> Component.literal("Fly updated."), false);
                            return 1;
                        }))
                .then(Commands.argument("player", EntityArgument.player())
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("state", StringArgumentType.word())
                                .executes(context -> {
                                    ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                    setFly(target, StringArgumentType.getString(context, "state"));
                                    context.getSource().sendSuccess(() -> Component.literal("Fly updated for " + target.getName().getString() + "."), false);
                                    return 1;
                                }))));
    }

    private void registerFlySpeed(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("flyspeed")
                .then(Commands.argument("speed", FloatArgumentType.floatArg(0.05f, 1.0f))
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            float speed = FloatArgumentType.getFloat(context, "speed");
                            player.getAbilities().setFlyingSpeed(speed);
                            // Sends the changed abilities to the client; otherwise the new speed
                            // would not be applied on the player's side.
                            player.onUpdateAbilities();
                            context.getSource().sendSuccess(() -> Component.literal("Fly speed set to " + speed + "."), false);
                            return 1;
                        })));
    }

    private void registerStatus(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("status")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    UUID id = player.getUUID();

                    context.getSource().sendSuccess(() -> Component.literal(
                            "CommandSuite Status\n" +
                                    "God: " + onOff(GOD.contains(id)) + "\n" +
                                    "Fly: " + onOff(player.getAbilities().mayfly) + "\n" +
                                    "No Fall: " + onOff(NOFALL.contains(id)) + "\n" +
                                    "Fire Immune: " + onOff(FIREIMMUNE.contains(id))
                    ), false);

                    return 1;
                }));
    }

    private void registerHome(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("sethome")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    // The snapshot records the current dimension as well as position and rotation,
                    // so /home can cross dimensions.
                    HOMES.put(player.getUUID(), HomeData.from(player));
                    context.getSource().sendSuccess(() -> Component.literal("Home set."), false);
                    return 1;
                }));

        event.getDispatcher().register(Commands.literal("home")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    HomeData home = HOMES.get(player.getUUID());

                    if (home == null) {
                        context.getSource().sendFailure(Component.literal("No home set. Use /sethome first."));
                        return 0;
                    }

                    // The current spot must be saved before teleport runs, because afterwards the
                    // player's position is already the home.
                    BACKS.put(player.getUUID(), HomeData.from(player));
                    home.teleport(player);
                    context.getSource().sendSuccess(() -> Component.literal("Teleported home."), false);
                    return 1;
                }));
    }

    private void registerBack(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("back")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    HomeData back = BACKS.get(player.getUUID());

                    if (back == null) {
                        context.getSource().sendFailure(Component.literal("No back location saved."));
                        return 0;
                    }

                    // Capturing the position before teleporting and storing it afterwards makes
                    // repeated /back calls alternate between two places. For example, standing at
                    // A and using /home to reach H stores A; /back then moves to A and stores H,
                    // and a second /back returns to H.
                    HomeData current = HomeData.from(player);
                    back.teleport(player);
                    BACKS.put(player.getUUID(), current);

                    context.getSource().sendSuccess(() -> Component.literal("Teleported back."), false);
                    return 1;
                }));
    }

    private void registerRepair(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("repair")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    ItemStack item = player.getMainHandItem();

                    // An empty main hand is rejected with result 0 before any stack is changed.
                    if (item.isEmpty()) {
                        context.getSource().sendFailure(Component.literal("Hold an item to repair it."));
                        return 0;
                    }

                    // Changes the held stack in place, so no item is swapped or re-added.
                    item.setDamageValue(0);
                    context.getSource().sendSuccess(() -> Component.literal("Item repaired."), false);
                    return 1;
                }));
    }

    private void registerTime(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("day")
                .requires(source -> source.hasPermission(2))
                .executes(context -> {
                    // Sets the level that the command source is in, not every dimension on the
                    // server.
                    context.getSource().getLevel().setDayTime(1000L);
                    context.getSource().sendSuccess(() -> Component.literal("Time set to day."), false);
                    return 1;
                }));

        event.getDispatcher().register(Commands.literal("night")
                .requires(source -> source.hasPermission(2))
                .executes(context -> {
                    context.getSource().getLevel().setDayTime(13000L);
                    context.getSource().sendSuccess(() -> Component.literal("Time set to night."), false);
                    return 1;
                }));
    }

    private void registerWeather(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("weather")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("type", StringArgumentType.word())
                        .executes(context -> {
                            ServerLevel level = context.getSource().getLevel();
                            String type = StringArgumentType.getString(context, "type");

                            // The word is matched case-insensitively, so CLEAR and Clear behave
                            // like clear. An unknown word returns 0 before anything changes.
                            if (type.equalsIgnoreCase("clear")) {
                                // The arguments are clear duration, weather duration, raining and
                                // thundering. Here the world stays clear for 6000 ticks, while the
                                // rain and thunder branches run a 6000-tick spell instead.
                                level.setWeatherParameters(6000, 0, false, false);
                            } else if (type.equalsIgnoreCase("rain")) {
                                level.setWeatherParameters(0, 6000, true, false);
                            } else if (type.equalsIgnoreCase("thunder")) {
                                level.setWeatherParameters(0, 6000, true, true);
                            } else {
                                context.getSource().sendFailure(Component.literal("Use: /weather clear, rain, or thunder"));
                                return 0;
                            }

                            context.getSource().sendSuccess(() -> Component.literal("Weather changed."), false);
                            return 1;
                        })));
    }

    /**
     * Builds the same caller/target shape as fly. The name serves as both the command literal and
     * the message prefix, and the set passed in is the one the command changes.
     */
    private void toggleCommand(RegisterCommandsEvent event, String name, Set<UUID> set) {
        event.getDispatcher().register(Commands.literal(name)
                .then(Commands.argument("state", StringArgumentType.word())
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            setToggle(player, name, set, StringArgumentType.getString(context, "state"));
                            context.getSource().sendSuccess(() -> Component.literal(name + " updated."), false);
                            return 1;
                        }))
                .then(Commands.argument("player", EntityArgument.player())
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("state", StringArgumentType.word())
                                .executes(context -> {
                                    ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                    setToggle(target, name, set, StringArgumentType.getString(context, "state"));
                                    context.getSource().sendSuccess(() -> Component.literal(name + " updated for " + target.getName().getString() + "."), false);
                                    return 1;
                                }))));
    }

    /**
     * Unlike the toggles, this has no player-target branch and no permission requirement, so it
     * only affects the caller. The amplifier is zero-based, so passing 1 gives level II.
     */
    private void effectCommand(RegisterCommandsEvent event, String name, Holder<MobEffect> effect, int amplifier) {
        event.getDispatcher().register(Commands.literal(name)
                .then(Commands.argument("state", StringArgumentType.word())
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            setEffect(player, effect, amplifier, StringArgumentType.getString(context, "state"));
                            context.getSource().sendSuccess(() -> Component.literal(name + " updated."), false);
                            return 1;
                        })));
    }

    private static void healPlayer(ServerPlayer player) {
        // Maximum health is read from the player at call time, so any change to max health is
        // honoured. The food refill and clearFire also make heal cover what feed does.
        player.setHealth(player.getMaxHealth());
        player.getFoodData().setFoodLevel(20);
        player.getFoodData().setSaturation(20.0f);
        player.clearFire();
    }

    private static void feedPlayer(ServerPlayer player) {
        player.getFoodData().setFoodLevel(20);
        player.getFoodData().setSaturation(20.0f);
    }

    private static void setFly(ServerPlayer player, String state) {
        // State words are matched without regard to case; any word other than on or off falls
        // through with no effect.
        if (state.equalsIgnoreCase("on")) {
            player.getAbilities().mayfly = true;
            player.onUpdateAbilities();
        } else if (state.equalsIgnoreCase("off")) {
            // Creative and spectator players keep flight, so /fly off cannot remove flight that
            // their game mode provides.
            if (!player.isCreative() && !player.isSpectator()) {
                // Clearing flying along with mayfly stops a player who is in the air from staying
                // in flight.
                player.getAbilities().flying = false;
                player.getAbilities().mayfly = false;
                player.onUpdateAbilities();
            }
        }
    }

    private static void setToggle(ServerPlayer player, String name, Set<UUID> set, String state) {
        // Set semantics make repeated on or off calls harmless: adding a present UUID or removing
        // an absent one changes nothing.
        if (state.equalsIgnoreCase("on")) set.add(player.getUUID());
        else if (state.equalsIgnoreCase("off")) set.remove(player.getUUID());
    }

    private static void setEffect(ServerPlayer player, Holder<MobEffect> effect, int amplifier, String state) {
        if (state.equalsIgnoreCase("on")) {
            // Lasts 999999 ticks. The flags turn off the ambient marker and the particles but keep
            // the HUD icon, so the effect stays quietly on until /name off removes it.
            player.addEffect(new MobEffectInstance(effect, 999999, amplifier, false, false, true));
        } else if (state.equalsIgnoreCase("off")) {
            player.removeEffect(effect);
        }
    }

    private static String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        // The HomeData records hold ServerLevel references from the stopped server, so both maps
        // are emptied here. The three toggle sets are not touched, so memberships stay in memory
        // for the rest of the process.
        HOMES.clear();
        BACKS.clear();
    }

    @SubscribeEvent
    public void onDamage(LivingDamageEvent.Pre event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID id = player.getUUID();

            // The three checks are independent and each only lowers damage to zero, so any one
            // match is enough. For example, a player only in NOFALL still takes full fire damage,
            // but fall damage drops to 0.
            if (GOD.contains(id)) {
                event.getContainer().setNewDamage(0.0f);
            }

            if (NOFALL.contains(id) && event.getSource().is(DamageTypeTags.IS_FALL)) {
                event.getContainer().setNewDamage(0.0f);
            }

            if (FIREIMMUNE.contains(id) && event.getSource().is(DamageTypeTags.IS_FIRE)) {
                event.getContainer().setNewDamage(0.0f);
            }
        }
    }

    /**
     * An immutable snapshot of a player's dimension, coordinates and view rotation, used for both
     * homes and back locations.
     */
    private record HomeData(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        static HomeData from(ServerPlayer player) {
            return new HomeData(
                    player.serverLevel(),
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    player.getYRot(),
                    player.getXRot());
        }

        void teleport(ServerPlayer player) {
            // Passing the stored level lets the teleport move the player into a different
            // dimension, and restores both yaw and pitch as they were when the snapshot was taken.
            player.teleportTo(level, x, y, z, yRot, xRot);
        }
    }
}
