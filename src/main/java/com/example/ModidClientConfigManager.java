/*
 * Keeps the client settings in memory and stores them as pretty-printed JSON in the loader's
 * config directory using Gson. Loading is lazy: settings start as defaults with loaded false, and
 * reload or ensureLoadedAndSaved reads the file, writing defaults when it is missing. save and
 * update replace or change the in-memory settings and write them at once; write failures are only
 * logged and the in-memory values are kept.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ModidClientConfigManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String FILE_NAME = "auto-grindstone.json";

	private final Path path;
	private ModidClientConfig config;
	/**
	 * False until reload, save or update runs; ensureLoadedAndSaved uses it so the file is read
	 * only once.
	 */
	private boolean loaded;

	ModidClientConfigManager() {
		this.path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		this.config = new ModidClientConfig();
		this.loaded = false;
	}

	public ModidClientConfig get() {
		return config;
	}

	public boolean isInstantMode() {
		return config != null && config.instant_mode;
	}

	/**
	 * A null from tryLoad covers a missing file and JSON that Gson reads as null, such as an empty
	 * file; both get defaults written to disk.
	 */
	public void reload() {
		ModidClientConfig loadedCfg = tryLoad();
		if (loadedCfg == null) {
			loadedCfg = new ModidClientConfig();
			trySave(loadedCfg);
		}
		this.config = loadedCfg;
		this.loaded = true;
	}

	public void ensureLoadedAndSaved() {
		if (!loaded) {
			reload();
		}
		// Recreates the file if it was deleted after the first load.
		if (!Files.exists(path)) {
			trySave(config);
		}
	}

	public void save(ModidClientConfig newConfig) {
		if (newConfig == null) {
			return;
		}
		this.config = newConfig;
		trySave(newConfig);
		this.loaded = true;
	}

	/**
	 * Changes the current settings object in place, so a value already obtained from get sees the
	 * change, then writes it.
	 */
	public void update(Consumer<ModidClientConfig> updater) {
		if (updater == null) {
			return;
		}
		ensureLoadedAndSaved();
		updater.accept(config);
		trySave(config);
		loaded = true;
	}

	private ModidClientConfig tryLoad() {
		if (!Files.exists(path)) {
			return null;
		}
		try {
			String json = Files.readString(path, StandardCharsets.UTF_8);
			// Keys absent from the file keep the defaults set by ModidClientConfig's field
			// initializers.
			return GSON.fromJson(json, ModidClientConfig.class);
		} catch (Exception e) {
			// A file that cannot be parsed falls back to defaults in memory, and the file itself
			// is left unchanged until a setting is changed and written.
			ExampleMod.LOGGER.warn("Failed reading config file {}, using defaults", this.path, e);
			return new ModidClientConfig();
		}
	}

	private void trySave(ModidClientConfig cfg) {
		try {
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(cfg), StandardCharsets.UTF_8);
		} catch (IOException ignored) {
			ExampleMod.LOGGER.warn("Failed writing config file {}", this.path);
		}
	}
}
