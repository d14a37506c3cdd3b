/*
 * Builds the /ralrinex command tree and registers it with the dispatcher that
 * RegisterCommandsEvent supplies. The root literal carries one requires predicate, so the login,
 * start and stop subcommands share a single gate, and each hands off to a static exec method in
 * its own command class.
 */
package tv.ralrinex.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import tv.ralrinex.minecraft.RalrinexMod;

/**
 * Subscribes to RegisterCommandsEvent; the whole /ralrinex tree is built again on each registration.
 */
public class CommandRegistryListener {

    @SubscribeEvent
    public static void onRegisterCommandEvent(RegisterCommandsEvent event) {
        registerCommands(event.getDispatcher());
    }

    static void registerCommands(CommandDispatcher<CommandSource> dispatcher) {

        // Register "ralrinex", container command
        LiteralArgumentBuilder<CommandSource> command = Commands.func_197057_a("ralrinex")
            .requires((commandSource) -> {
                // Sources for which func_197034_c(2) is false fail this predicate and cannot run
                // the root or any subcommand.
                return commandSource.func_197034_c(2);
            })
            .then(Commands.func_197057_a("login").executes(RalrinexLoginCommand::execRalrinexLogin))
            .then(Commands.func_197057_a("start").executes(RalrinexStartCommand::execRalrinexStart))
            .then(Commands.func_197057_a("stop").executes(RalrinexStopCommand::execRalrinexStop))
            .executes(context -> {
                RalrinexMod.sendChatMessage("Invalid use. Try /ralrinex login or /ralrinex start");
                // Returns 0, the same value the subcommands give on their normal path.
                return 0;
            });

        // Register command
        dispatcher.register(command);
    }
}
