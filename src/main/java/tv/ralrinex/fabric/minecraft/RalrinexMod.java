/*
 * Client entry point. onInitializeClient runs setup first, then registers the /ralrinex commands,
 * then attaches the block-break, entity-death and fish-caught listeners that feed MetricManager.
 * setup initializes RalrinexConstants, adds a chat notice for auth update errors, stores the game
 * ID from GetGamesRequest in RalrinexConstants.MINECRAFT_ID, and starts AuthCallbackServer with
 * chat callbacks for success and failure. sendChatMessage is the shared chat output used by the
 * commands and these callbacks.
 */
package tv.ralrinex.fabric.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.auth.AuthCallbackServer;
import tv.ralrinex.client.auth.RalrinexAuthState;
import tv.ralrinex.client.rest.GetGamesRequest;
import tv.ralrinex.fabric.minecraft.commands.Commands;
import tv.ralrinex.fabric.minecraft.events.EntityDeathEvent;
import tv.ralrinex.fabric.minecraft.events.FishCaughtEvent;
import tv.ralrinex.fabric.minecraft.events.impl.BlockEvent;
import tv.ralrinex.fabric.minecraft.events.impl.MobKilledEvent;
import tv.ralrinex.fabric.minecraft.events.impl.PlayerCatchFishEvent;

/**
 * The Ralrinex client program.
 * <p>
 * This initializes:
 * - Event listeners
 * - Commands
 * - Backends
 */
 @Environment(EnvType.CLIENT)
public class RalrinexMod implements ClientModInitializer {
  private static final Logger log = LoggerFactory.getLogger(RalrinexMod.class);

  /**
   * Write the provided string to the player's chat.
   *
   * @param message the message to send.
   */
  public static void sendChatMessage(String message) {
    // Any Throwable from these calls is logged and swallowed, so commands and auth callbacks that
    // print messages never fail because of chat output.
    try {
      final class_310 client = class_310.method_1551();
      client.field_1705.method_1755(
          class_2556.field_11735,
          class_2561.method_30163(message),
          client.field_1724.method_5667()
      );
    } catch (Throwable t) {
      // If it fails, just eat the exception...at this point we can't do anything else.
      log.error("Could not write chat message to player.", t);
    }
  }

  /**
   * Helper method to warn the user that their mod needs an update.
   */
  public static void warnModNeedsUpdate() {
    sendChatMessage("Ralrinex mod has an update. Please update it before using!");
  }

  @Override
  public void onInitializeClient() {
    log.info("Initializing backend");
    // setup runs first, so an exception there aborts initialization before any command or listener
    // is registered.
    setup();

    log.info("Initializing commands");
    Commands.register();

    log.info("Initializing event listeners");
    PlayerBlockBreakEvents.AFTER.register(BlockEvent::blockBreak);
    // Adapts the three-argument EntityDeathEvent to MobKilledEvent, dropping the source argument.
    EntityDeathEvent.EVENT.register((class_3222 player, class_1282 source, class_1297 entity) -> {
      MobKilledEvent.execute(player, entity);
    });
    FishCaughtEvent.EVENT.register(PlayerCatchFishEvent::exec);
  }

  /**
   * RalrinexConstants.init() must precede every other use of RalrinexConstants here. Any exception
   * from these steps aborts client initialization.
   */
  private void setup() {
    RalrinexConstants.init();

    // Registered before any request runs, so a later auth update error is reported in chat; the
    // callback type requires a returned value, hence null.
    RalrinexAuthState.get().onUpdateError(() -> {
      sendChatMessage("You have been logged out of Ralrinex due to an error. Please login again.");
      return null;
    });

    // This call sits outside the try below, so any exception it throws escapes setup and aborts
    // client initialization.
    RalrinexConstants.MINECRAFT_ID = GetGamesRequest.get().getId();

    try {
      log.info("Starting internal auth callback server.");

      // Both callbacks are registered before start() is called.
      AuthCallbackServer.get()
          .onSuccess(() -> {
            sendChatMessage("Welcome " + RalrinexAuthState.get().getUsername() + "! Good luck on your journey =)");
            log.info("Logged in as {}", RalrinexAuthState.get().getUsername());
            return null;
          })
          .onFailure(() -> {
            sendChatMessage("Something went wrong. Please try again later or message us on Discord.");
            return null;
          });

      AuthCallbackServer.get().start();
    } catch (Exception ex) {
      log.error("Failed to start callback server.", ex);
      // The original exception is only logged; the thrown RuntimeException carries just the
      // message.
      throw new RuntimeException("Could not start callback server.");
    }

    log.debug("Found game ID: {}", RalrinexConstants.MINECRAFT_ID);
  }
}
