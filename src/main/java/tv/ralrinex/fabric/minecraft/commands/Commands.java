/*
 * Registers the client-side /ralrinex command tree with login, start and stop subcommands, each
 * delegating to its command class's static execute, whose int result becomes the command's result.
 */
package tv.ralrinex.fabric.minecraft.commands;

import net.fabricmc.fabric.api.client.command.v1.ClientCommandManager;

public class Commands {
  /**
   * Called from RalrinexMod.onInitializeClient after backend setup.
   */
  public static void register() {
    // Bare "/ralrinex" has no executes, so only the login, start and stop subcommands run.
    ClientCommandManager.DISPATCHER.register(
        ClientCommandManager.literal("ralrinex")
            .then(
                ClientCommandManager.literal("login")
                    .executes((ctx) -> LoginCommand.execute())
            )
            .then(
                ClientCommandManager.literal("start")
                    .executes((ctx) -> StartCommand.execute())
            )
            .then(
                ClientCommandManager.literal("stop")
                    .executes((ctx) -> StopCommand.execute())
            )
    );
  }
}
