/*
 * Settings stored as JSON; both flags default to true.
 */
package com.example;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ModidClientConfig {
	public boolean show_grindstone_button = true;
	public boolean instant_mode = true;
}
