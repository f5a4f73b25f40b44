/*
 * Holds the mod id string and a shared SLF4J logger named after it, used across the mod's classes.
 */
package com.example;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class ExampleMod {
	public static final String MOD_ID = "auto_grindstone";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
}
