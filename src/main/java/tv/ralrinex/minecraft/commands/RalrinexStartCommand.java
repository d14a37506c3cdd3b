/*
 * Handles /ralrinex start by passing two gates in order, the up-to-date check and then the
 * authentication check, before calling StartSessionRequest.start().
 */
package tv.ralrinex.minecraft.commands;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;

import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.auth.RalrinexAuthState;
import tv.ralrinex.minecraft.rest.StartSessionRequest;

public class RalrinexStartCommand {

    static int execRalrinexStart(CommandContext<CommandSource> context) throws CommandSyntaxException {
        if (!RalrinexConstants.get().isUpToDate()) {
            RalrinexMod.warnModNeedsUpdate();
            return 0;
        }

        // The user must be logged in to start a session
        if (!RalrinexAuthState.get().isAuthenticated()) {
            RalrinexMod.sendChatMessage("You are not logged in. Please run \"/ralrinex login\".");
            // Returns -1 here, unlike the 0 of the outdated and success paths, so only the
            // not-logged-in case yields a negative result.
            return -1;
        }

        StartSessionRequest.start();

        return 0;
    }
}
