/*
 * Sets up the client side of the mod at startup: two key bindings, a settings screen opened by
 * key, a client command that rereads the settings file, and hooks on grindstone screens. One
 * GrindstoneAutoDisenchant is created here and shared by every grindstone screen's button, key
 * listener, tick hook and close hook, which start, advance and stop it. Settings come from a
 * single lazily created ModidClientConfigManager reached through getConfigManager.
 */
package com.example;

import com.example.config.EriAutoDisenchanterConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3802;
import net.minecraft.class_3803;
import net.minecraft.class_4185;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {
    /**
     * Created on the first getConfigManager call; the file itself is read only when reload or
     * ensureLoadedAndSaved runs.
     */
    private static ModidClientConfigManager CONFIG;
    private static class_304 HOTKEY;
    private static class_304 OPEN_CONFIG_HOTKEY;

    @Override
    public void onInitializeClient() {
		// This toggle key is not polled in the client tick; it is matched only by the per-screen
		// key listener below, so it acts only inside a grindstone screen.
		HOTKEY = KeyBindingHelper.registerKeyBinding(
			new class_304(
				"key.auto_grindstone.toggle",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_U,
				class_304.class_11900.field_62559
			)
		);

		// Passing a supplier defers creating the config manager until the automation first reads
		// instant mode.
		GrindstoneAutoDisenchant automation = new GrindstoneAutoDisenchant(ExampleModClient::getConfigManager);

		OPEN_CONFIG_HOTKEY = KeyBindingHelper.registerKeyBinding(
			new class_304(
				"key.auto_grindstone.open_gui",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_P,
				class_304.class_11900.field_62559
			)
		);

		ClientTickEvents.END_CLIENT_TICK.register(
			client -> {
				if (OPEN_CONFIG_HOTKEY != null && OPEN_CONFIG_HOTKEY.method_1436()) {
					// Skips reopening while the settings screen is already shown, so holding or
					// repeating the key does not stack screens.
					if (!(client.field_1755 instanceof EriAutoDisenchanterConfigScreen)) {
						// The current screen is passed in so the config screen can return to it.
						client.method_1507(new EriAutoDisenchanterConfigScreen(client.field_1755));
					}
				}
			}
		);

		ClientCommandRegistrationCallback.EVENT.register(
			(dispatcher, registryAccess) ->
				dispatcher.register(
					ClientCommandManager.literal("auto_grindstone")
						.then(
							ClientCommandManager.literal("reload")
								.executes(
									ctx -> {
										// Rereads the file even when already loaded, then tells
										// the player in the overlay; returning 1 reports success
										// to the command dispatcher.
										getConfigManager().reload();
										class_310 client = class_310.method_1551();
										if (client.field_1724 != null) {
											client.field_1724.method_7353(class_2561.method_43470("Reloaded Auto Grindstone config"), true);
										}
										return 1;
									}
								)
						)
				)
		);

		ScreenEvents.AFTER_INIT.register(
			(client, screen, scaledWidth, scaledHeight) -> {
				// The screen type alone may miss other screens showing a grindstone menu, so the
				// open menu is checked as a second signal.
				boolean isGrindstone = screen instanceof class_3802;
				if (!isGrindstone && client.field_1724 != null) {
					isGrindstone = client.field_1724.field_7512 instanceof class_3803;
				}
				if (!isGrindstone) {
					return;
				}

				ModidClientConfigManager cfg = getConfigManager();
				// Loads settings on the first grindstone screen and rewrites the file if it has
				// been deleted since.
				cfg.ensureLoadedAndSaved();
				if (cfg.get().show_grindstone_button) {
					try {
						// Centers a 176 by 166 background and places a 24 pixel square button 6
						// pixels in from its top-right corner; on a 480 by 270 scaled screen left
						// is 152 and top is 52, so the button sits at x 298, y 58.
						int backgroundWidth = 176;
						int backgroundHeight = 166;
						int left = (scaledWidth - backgroundWidth) / 2;
						int top = (scaledHeight - backgroundHeight) / 2;

						int boxSize = 24;
						int margin = 6;
						int x = left + backgroundWidth - margin - boxSize;
						int y = top + margin;

						class_4185 btn = class_4185.method_46430(
							class_2561.method_43470("\u25cf"), button -> automation.onHotkeyPressed(client)
						)
							.method_46433(x, y)
							.method_46437(boxSize, boxSize)
							.method_46431();

						Screens.getButtons(screen).add(btn);
						ExampleMod.LOGGER.debug("Initialized Auto Grindstone UI for screen {}", screen.getClass().getName());
					} catch (Throwable t) {
						ExampleMod.LOGGER.error("Failed to add Auto Grindstone button", t);
						// Returning here skips the key, tick and close hooks below, so the
						// automation cannot run on this screen.
						return;
					}
				}

				// These hooks are bound to this screen instance: the toggle key works only while
				// it is open, its ticks drive the run, and its removal stops the run.
				ScreenKeyboardEvents.afterKeyPress(screen)
					.register(
						(s, keyEvent) -> {
							if (HOTKEY != null && HOTKEY.method_1417(keyEvent)) {
								automation.onHotkeyPressed(client);
							}
						}
					);

				ScreenEvents.afterTick(screen)
					.register(s -> automation.tick(client));

				ScreenEvents.remove(screen)
					.register(s -> automation.stop());
			}
		);
    }

    /**
     * Lazily creates the single manager and returns the same instance on every later call; it does
     * not load the file itself.
     */
    public static ModidClientConfigManager getConfigManager() {
        if (CONFIG == null) {
            CONFIG = new ModidClientConfigManager();
        }
        return CONFIG;
    }

    public static class_304 getHotkey() {
        return HOTKEY;
    }

	public static class_304 getOpenConfigHotkey() {
		return OPEN_CONFIG_HOTKEY;
	}
}
