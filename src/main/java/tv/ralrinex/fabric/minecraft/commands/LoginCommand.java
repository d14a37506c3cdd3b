/*
 * Handles /ralrinex login: an outdated mod gets a chat warning, otherwise the auth flow starts;
 * both paths return 0.
 */
package tv.ralrinex.fabric.minecraft.commands;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.auth.AuthLauncher;
import tv.ralrinex.fabric.minecraft.RalrinexMod;

public class LoginCommand {
  public static int execute() {
    if (!RalrinexConstants.get().isUpToDate()) {
      RalrinexMod.warnModNeedsUpdate();
      return 0;
    }

    AuthLauncher.startAuthFlow();

    return 0;
  }
}
