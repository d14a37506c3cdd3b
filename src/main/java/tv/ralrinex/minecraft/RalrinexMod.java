/*
 * Forge entry point: the constructor puts setup on the mod event bus and registers the
 * event-handler classes and this instance on the global Forge bus. Setup later initializes the
 * constants, looks up the game ID and starts the local auth callback server, in that order. The
 * static logger and chat helper are shared by the rest of the mod.
 */
package tv.ralrinex.minecraft;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tv.ralrinex.minecraft.auth.AuthCallbackServer;
import tv.ralrinex.minecraft.commands.CommandRegistryListener;
import tv.ralrinex.minecraft.events.BlockEvents;
import tv.ralrinex.minecraft.events.EntityDeathEvents;
import tv.ralrinex.minecraft.events.FishingEvents;
import tv.ralrinex.minecraft.rest.GetGamesRequest;

@Mod("ralrinex")
public class RalrinexMod {
	public static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Any Throwable is logged and swallowed, so callers such as the token-refresh task never fail
	 * just because a chat line could not be shown. The text goes in as a translation key, which
	 * displays as written when no translation matches it.
	 */
	public static void sendChatMessage(String message) {
		try {
			Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(new TranslationTextComponent(message));
		} catch (Throwable t) {
			LOGGER.error("Could not write chat message to player.", t);
		}
	}

	public static void warnModNeedsUpdate() {
		sendChatMessage("Velora mod has an update. Please update it before using!");
	}

	public RalrinexMod() throws Exception {
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);

		MinecraftForge.EVENT_BUS.register(CommandRegistryListener.class);
		MinecraftForge.EVENT_BUS.register(BlockEvents.class);
		MinecraftForge.EVENT_BUS.register(EntityDeathEvents.class);
		MinecraftForge.EVENT_BUS.register(FishingEvents.class);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * init() must come first because AuthCallbackServer.get() loads the class, and its instance
	 * reads the port from RalrinexConstants.get().
	 */
	private void setup(final FMLCommonSetupEvent event) {
		// Setup constants
		RalrinexConstants.init();
		RalrinexConstants.MINECRAFT_ID = GetGamesRequest.get().getId();

		// Start callback server
		try {
			LOGGER.debug("Starting internal auth callback server.");
			AuthCallbackServer.get().start();
		} catch (Exception ex) {
			LOGGER.error("Failed to start callback server.", ex);
			// Rethrown unchecked so a callback port that cannot be bound aborts setup rather than
			// leaving the mod without a way to finish logins.
			throw new RuntimeException("Could not start callback server.");
		}

		LOGGER.debug("Found game ID: {}", RalrinexConstants.MINECRAFT_ID);
	}
}
