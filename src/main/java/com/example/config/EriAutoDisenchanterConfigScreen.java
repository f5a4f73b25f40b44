package com.example.config;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import com.example.ExampleModClient;
import com.example.ModidClientConfig;
import com.example.ModidClientConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class EriAutoDisenchanterConfigScreen extends class_437 {
	private final class_437 parent;

	public EriAutoDisenchanterConfigScreen(class_437 parent) {
		super(class_2561.method_43470("Auto Grindstone"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Loads on first use and writes a default file if none exists, before the toggles read it.
		ExampleModClient.getConfigManager().ensureLoadedAndSaved();
		// On the 854x480 window the test uses, this gives x 327 and y 120: 200-wide buttons
		// centred, starting a quarter of the way down.
		int x = this.field_22789 / 2 - 100;
		int y = this.field_22790 / 4;
		addToggle("Show grindstone button", x, y, c -> c.show_grindstone_button, (c, on) -> c.show_grindstone_button = on);
		addToggle("Instant mode", x, y + 24, c -> c.instant_mode, (c, on) -> c.instant_mode = on);
		// Done sits below the two toggles, which are 24 apart.
		this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
				.method_46433(x, y + 48)
				.method_46437(200, 20)
				.method_46431()
		);
	}

	/**
	 * Builds one ON/OFF button. Its label is read from the stored config, not kept in the button.
	 */
	private void addToggle(String name, int x, int y, Predicate<ModidClientConfig> setting, BiConsumer<ModidClientConfig, Boolean> set) {
		ModidClientConfigManager cfg = ExampleModClient.getConfigManager();
		this.method_37063(
			class_4185.method_46430(label(name, setting.test(cfg.get())), button -> {
				// Written to the file at once; the automation reads it again on its next tick.
				cfg.update(c -> set.accept(c, !setting.test(c)));
				// Relabels from what update left in the config, so the text shows the stored
				// value.
				button.method_25355(label(name, setting.test(cfg.get())));
			})
				.method_46433(x, y)
				.method_46437(200, 20)
				.method_46431()
		);
	}

	private static class_2561 label(String name, boolean on) {
		return class_2561.method_43470(name + ": " + (on ? "ON" : "OFF"));
	}

	@Override
	public void method_25419() {
		// Goes back to the screen it was opened from.
		this.field_22787.method_1507(this.parent);
	}
}
