/*
 * Handles /ralrinex stop with the same version and login checks as StartCommand, then stops the
 * session and confirms in chat.
 */
package tv.ralrinex.fabric.minecraft.commands;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.auth.RalrinexAuthState;
import tv.ralrinex.client.rest.StopSessionRequest;
import tv.ralrinex.fabric.minecraft.RalrinexMod;

public class StopCommand {
  public static int execute() {
    if (!RalrinexConstants.get().isUpToDate()) {
      RalrinexMod.warnModNeedsUpdate();
      return 0;
    }

    if (!RalrinexAuthState.get().isAuthenticated()) {
      RalrinexMod.sendChatMessage("You are not logged in. Please run \"/ralrinex login\".");
      return -1;
    }

    // Nothing is caught here, so an exception from stop() propagates and the confirmation message
    // is not sent.
    StopSessionRequest.stop();
    RalrinexMod.sendChatMessage("Session stopped - sad to see you go ='(");

    return 0;
  }
}
