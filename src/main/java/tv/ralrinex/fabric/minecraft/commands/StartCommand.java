/*
 * Handles /ralrinex start: checks that the mod is up to date and that the user is authenticated,
 * then asks StartSessionRequest to start a session and reports the outcome in chat.
 */
package tv.ralrinex.fabric.minecraft.commands;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.auth.RalrinexAuthState;
import tv.ralrinex.client.exceptions.RalrinexNotStreamingException;
import tv.ralrinex.client.rest.StartSessionRequest;
import tv.ralrinex.fabric.minecraft.RalrinexMod;

public class StartCommand {
  public static int execute() {
    if (!RalrinexConstants.get().isUpToDate()) {
      RalrinexMod.warnModNeedsUpdate();
      return 0;
    }

    if (!RalrinexAuthState.get().isAuthenticated()) {
      RalrinexMod.sendChatMessage("You are not logged in. Please run \"/ralrinex login\".");
      // -1 is returned only here; the outdated-mod and both session outcomes return 0.
      return -1;
    }

    // Only RalrinexNotStreamingException is reported in chat; other exceptions from start()
    // propagate.
    try {
      StartSessionRequest.start();
      // Printed only if start() returns normally.
      RalrinexMod.sendChatMessage("Session started - you're all set =)");
    } catch (RalrinexNotStreamingException ex) {
      RalrinexMod.sendChatMessage("We couldn't start your session. Please go to your dashboard and stop any running sessions.");
    }

    return 0;
  }
}
