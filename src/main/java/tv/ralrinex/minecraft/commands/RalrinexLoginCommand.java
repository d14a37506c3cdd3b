/*
 * Handles /ralrinex login: when RalrinexConstants reports the mod out of date it only warns,
 * otherwise it starts the auth flow through AuthLauncher.
 */
package tv.ralrinex.minecraft.commands;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;

import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.auth.AuthLauncher;

public class RalrinexLoginCommand {

    static int execRalrinexLogin(CommandContext<CommandSource> context) throws CommandSyntaxException {
        if (!RalrinexConstants.get().isUpToDate()) {
            RalrinexMod.warnModNeedsUpdate();
            return 0;
        }

        // Do auth
        AuthLauncher.startAuthFlow();
        // Returns 0 on both paths, so the result does not tell them apart.
        return 0;
    }
}
