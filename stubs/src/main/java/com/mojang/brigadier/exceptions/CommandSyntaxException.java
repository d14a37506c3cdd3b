// Stand-in for Brigadier (the game's command library, not served by any registry here): called members only.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
