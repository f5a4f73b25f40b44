/*
 * Checks the auto grindstone mod end to end by typing lines into host.Start and matching what they
 * print and what lands in the config file. load runs the client entrypoints once for the whole
 * class. reset then closes any screen, puts in a new player object and rewrites the config as an
 * empty object before reloading it, so no test sees the last one's state. play captures System.out
 * only while its lines run, and assertShows checks the captured text line by line.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import host.Start;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the mod through the start as a player would; the game folder is target/game.
class AutoGrindstoneTest {
	/**
	 * Relative to the working directory, which is also where the FabricLoader getConfigDir
	 * resolves config.
	 */
	private static final Path CONFIG = Path.of("config", "auto-grindstone.json");
	/**
	 * The line a started run prints; several tests match it as a whole line.
	 */
	private static final String RUNNING = "[action bar] Grindstone auto-unenchant: running (press U to stop)";

	@BeforeAll
	static void load() throws Exception {
		Start.load();
	}

	@BeforeEach
	void reset() throws IOException {
		// close runs while the old player still holds the menu, so that menu is cleared before the
		// player is replaced.
		play("close");
		class_310.method_1551().field_1724 = new class_746();
		Files.createDirectories(CONFIG.getParent());
		// An empty object leaves every setting at its default, which the two toggles show as ON.
		Files.writeString(CONFIG, "{}");
		ExampleModClient.getConfigManager().reload();
	}

	// Runs typed lines through the start and returns what they printed.
	private static String play(String... lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			for (String line : lines) {
				Start.run(line);
			}
		} finally {
			// Restored in finally so that an escaping error cannot leave later output going to the
			// buffer.
			System.setOut(console);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void assertShows(String out, String... lines) {
		for (String line : lines) {
			// The trailing newline makes each expected text end a line, so "inventory 9:
			// diamond_sword" does not match "inventory 9: diamond_sword (enchanted)".
			assertTrue(out.contains(line + "\n"), line + " missing from:\n" + out);
		}
	}

	@Test
	void loadingRegistersTheKeysAndTheCommand() throws IOException {
		Map<String, Integer> keys = KeyBindingHelper.REGISTERED.stream().collect(Collectors.toMap(k -> k.translationKey, k -> k.code));
		// Codes are the capital letters' char values: U is 85, P is 80.
		assertEquals(Map.of("key.auto_grindstone.toggle", (int) 'U', "key.auto_grindstone.open_gui", (int) 'P'), keys);
		String lang = new String(getClass().getResourceAsStream("/assets/auto_grindstone/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
		keys.keySet().forEach(key -> assertTrue(lang.contains("\"" + key + "\""), key));
		// The root word has no command of its own, so the dispatcher throws Incomplete command and
		// run prints it after error:.
		assertEquals("error: Incomplete command: auto_grindstone\n", play("/auto_grindstone"));
	}

	@Test
	void buttonStartsARunAndIsLeftOutWhenTurnedOff() throws IOException {
		String out = play("give diamond_sword enchanted", "open grindstone", "show", "click 1");
		assertShows(out, "  button 1 \"\u25cf\" at 485,163 size 24x24", RUNNING);
		Files.writeString(CONFIG, "{\"show_grindstone_button\": false}");
		// The grindstone screen is open, so U goes to its key listeners; with the button hidden,
		// the run still starts.
		out = play("/auto_grindstone reload", "close", "open grindstone", "show", "key U");
		assertFalse(out.contains("button"), out);
		assertTrue(out.endsWith(RUNNING + "\n"), out);
	}

	@Test
	void uStartsARunAndStopsIt() {
		// The second U stops the run before any tick, so the five ticks leave the sword enchanted
		// in slot 9.
		String out = play("give diamond_sword enchanted", "open grindstone", "key U", "key U", "tick 5", "show");
		assertShows(out, RUNNING + "\n[action bar] Grindstone auto-unenchant: stopped", "inventory 9: diamond_sword (enchanted)");
	}

	@Test
	void runDisenchantsTheMainInventoryOnly() {
		// Menu slots 3 to 29 are inventory 9 to 35, and 30 to 38 are inventory 0 to 8, so pickup 3
		// then pickup 30 moves the golden sword from inventory 9 to hotbar slot 0. The later items
		// then fill 9 to 12.
		String out = play("give golden_sword enchanted", "open grindstone", "pickup 3", "pickup 30", "give diamond_sword enchanted",
			"give bow enchanted", "give enchanted_book", "give stone", "key U", "tick 40", "show");
		assertShows(out, "inventory 0: golden_sword (enchanted)", "inventory 9: diamond_sword", "inventory 10: bow", "inventory 11: book",
			"inventory 12: stone");
	}

	@Test
	void missingConfigIsWrittenWithDefaults() throws IOException {
		// Both the reload and the first grindstone screen write a missing file.
		for (String line : List.of("/auto_grindstone reload", "open grindstone")) {
			Files.delete(CONFIG);
			play(line);
			assertShows(Files.readString(CONFIG), "  \"show_grindstone_button\": true,", "  \"instant_mode\": true");
		}
	}

	@Test
	void reloadAppliesTheEditedFile() throws IOException {
		Files.writeString(CONFIG, "{\"instant_mode\": false}");
		assertEquals("[action bar] Reloaded Auto Grindstone config\n", play("/auto_grindstone reload"));
		assertFalse(ExampleModClient.getConfigManager().isInstantMode());
	}

	@Test
	void pOpensTheSettingsOnceAndAToggleWritesTheFile() throws IOException {
		// Both P presses reach the key binding, because the settings screen only opens on a tick.
		// Buttons sit at x = 854 / 2 - 100 = 327 and y = 480 / 4 = 120, then 144.
		String out = play("key P", "key P", "tick 2", "show", "click 2", "show");
		assertShows(out, "screen: Auto Grindstone", "  button 1 \"Show grindstone button: ON\" at 327,120 size 200x20",
			"  button 2 \"Instant mode: ON\" at 327,144 size 200x20", "  button 2 \"Instant mode: OFF\" at 327,144 size 200x20");
		assertTrue(Files.readString(CONFIG).contains("\"instant_mode\": false"));
		// Button 3 is Done, which brings back the parent, here no screen, so show prints nothing
		// more.
		assertEquals("screen: none\n", play("click 3", "show"));
	}

	@Test
	void uRefusesWithNothingEnchantedAHeldItemOrAFilledGrindstone() {
		// Stone is not enchanted. pickup 4 lifts the sword from inventory 10 onto the cursor.
		// pickup 0 puts it into input 0, which takes enchanted stacks.
		String out = play("give stone", "open grindstone", "key U", "give diamond_sword enchanted", "pickup 4", "key U", "pickup 0", "key U");
		assertEquals("""
			[action bar] Grindstone auto-unenchant: no enchanted items found
			[action bar] Grindstone auto-unenchant: put down the item you're holding first
			[action bar] Grindstone auto-unenchant: clear the grindstone slots first
			""", out);
	}

	@Test
	void stepModeTakesMoreTicksThanInstantMode() {
		assertShows(play("give diamond_sword enchanted", "give bow enchanted", "open grindstone", "key U", "tick 3", "show"),
			"inventory 9: diamond_sword", "inventory 10: bow");
		ExampleModClient.getConfigManager().update(c -> c.instant_mode = false);
		// close drops the old menu, and the new pair lands in slots 11 and 12 behind the first
		// pair. After three step-mode ticks the bow is still enchanted.
		String out = play("close", "give diamond_sword enchanted", "give bow enchanted", "open grindstone", "key U", "tick 3", "show");
		assertShows(out, "inventory 12: bow (enchanted)");
		assertShows(play("tick 20", "show"), "inventory 11: diamond_sword", "inventory 12: bow");
	}

	@Test
	void refusedGlintingItemStaysAfterTheWaitAndTheRunGoesOn() {
		// The apple glints, but the inputs take only enchanted stacks or books, so the run waits
		// on it before it reaches the sword.
		String out = play("give enchanted_golden_apple", "give diamond_sword enchanted", "open grindstone", "key U", "tick 30", "show");
		assertShows(out, "inventory 10: diamond_sword (enchanted)");
		assertShows(play("tick 5", "show"), "inventory 9: enchanted_golden_apple", "inventory 10: diamond_sword");
	}

	@Test
	void closingTheScreenStopsTheRun() {
		// Closing after one tick ends the run, and reopening does not bring it back, so 40 ticks
		// leave the bow enchanted.
		String out = play("give diamond_sword enchanted", "give bow enchanted", "open grindstone", "key U", "tick 1", "close",
			"open grindstone", "tick 40", "show");
		assertShows(out, "inventory 10: bow (enchanted)");
	}

	@Test
	void unparsableConfigGivesDefaultsAndIsLeftUnchanged() throws IOException {
		// instant_mode is set false first, so the unparsable reload visibly falls back to the
		// default true.
		ExampleModClient.getConfigManager().update(c -> c.instant_mode = false);
		Files.writeString(CONFIG, "not json");
		play("/auto_grindstone reload");
		assertTrue(ExampleModClient.getConfigManager().isInstantMode());
		assertEquals("not json", Files.readString(CONFIG));
	}
}
