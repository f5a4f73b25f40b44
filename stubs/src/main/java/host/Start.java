// The start: does the host's part. It loads the mod as Fabric Loader would, then turns typed lines into the
// player's keys, clicks, ticks and commands on a stand-in Minecraft client.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3802;
import net.minecraft.class_3803;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_636;
import net.minecraft.class_746;

/**
 * Loads the mod's client entrypoints, then turns each typed line into a call on the client. A line
 * starting with / goes to the dispatcher, and any RuntimeException is printed after error: before
 * the next line.
 */
public final class Start {
	private static final class_310 CLIENT = class_310.method_1551();
	private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
	private static int syncId;

	public static void main(String[] args) throws Exception {
		load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			run(line.trim());
		}
	}

	// Creates and calls each client entrypoint named in fabric.mod.json, hands the commands a dispatcher, then
	// makes the player.
	public static void load() throws Exception {
		try (Reader meta = new InputStreamReader(Start.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			// Only the client list is read, while Fabric Loader also runs main entrypoints on the
			// client.
			for (JsonElement entry : JsonParser.parseReader(meta).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
				((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
			}
		}
		// Listeners get null for the registry access, where Fabric API passes a real one.
		ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(DISPATCHER, null));
		CLIENT.field_1724 = new class_746();
		CLIENT.field_1761 = new class_636();
	}

	public static void run(String line) {
		String[] words = line.split(" +");
		class_746 player = CLIENT.field_1724;
		class_437 screen = CLIENT.field_1755;
		try {
			switch (words[0]) {
				case "give" -> give(player.method_31548().stacks, new class_1799(class_1792.byName(words[1]), line.endsWith(" enchanted")));
				case "open" -> {
					player.field_7512 = new class_3803(++syncId, player.method_31548());
					CLIENT.method_1507(new class_3802());
				}
				case "close" -> {
					CLIENT.method_1507(null);
					player.field_7512 = null;
				}
				case "key" -> {
					// GLFW's letter keys have the codes of the capital letters.
					int key = Character.toUpperCase(words[1].charAt(0));
					if (screen != null) {
						screen.afterKeyPress.listeners().forEach(l -> l.afterKeyPress(screen, new ScreenKeyboardEvents.KeyEvent(key)));
					} else {
						KeyBindingHelper.REGISTERED.stream().filter(k -> k.code == key).forEach(class_304::press);
					}
				}
				case "click" -> ((class_4185) screen.buttons.get(Integer.parseInt(words[1]) - 1)).press();
				case "pickup" -> CLIENT.field_1761.method_2906(player.field_7512.field_7763, Integer.parseInt(words[1]), 0, class_1713.field_7790, player);
				case "tick" -> {
					for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
						ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(CLIENT));
						class_437 open = CLIENT.field_1755;
						if (open != null) {
							open.afterTick.listeners().forEach(l -> l.afterTick(open));
						}
					}
				}
				case "show" -> show(player);
				default -> {
					if (!line.startsWith("/")) {
						throw new IllegalArgumentException("unknown line: " + line);
					}
					DISPATCHER.execute(line.substring(1), new FabricClientCommandSource() {
					});
				}
			}
		} catch (RuntimeException e) {
			System.out.println("error: " + e.getMessage());
		}
	}

	private static void give(class_1799[] inventory, class_1799 stack) {
		for (int i = 9; i < 36; i++) {
			if (inventory[i].method_7960()) {
				inventory[i] = stack;
				return;
			}
		}
		throw new IllegalStateException("no empty main slot");
	}

	private static void show(class_746 player) {
		class_437 screen = CLIENT.field_1755;
		System.out.println("screen: " + (screen == null ? "none" : screen.title));
		for (int i = 0; screen != null && i < screen.buttons.size(); i++) {
			class_339 b = screen.buttons.get(i);
			System.out.println("  button " + (i + 1) + " \"" + b.method_25369() + "\" at " + b.x + "," + b.y + " size " + b.width + "x" + b.height);
		}
		if (player.field_7512 != null) {
			System.out.println("cursor: " + player.field_7512.method_34255());
			for (int i = 0; i < 3; i++) {
				System.out.println("grindstone " + i + ": " + player.field_7512.method_7611(i).method_7677());
			}
		}
		class_1799[] inventory = player.method_31548().stacks;
		for (int i = 0; i < 36; i++) {
			if (!inventory[i].method_7960()) {
				System.out.println("inventory " + i + ": " + inventory[i]);
			}
		}
	}
}
