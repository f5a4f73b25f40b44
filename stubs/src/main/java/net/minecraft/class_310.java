// Stand-in for the Minecraft client: the player, the open screen and the screen changes that fire Fabric's screen events.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public final class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_746 field_1724;
	public class_437 field_1755;
	public class_636 field_1761;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	// Screens are laid out on an 854x480 scaled window.
	public void method_1507(class_437 screen) {
		class_437 old = field_1755;
		if (old != null) {
			ScreenEvents.remove(old).listeners().forEach(l -> l.onRemove(old));
		}
		field_1755 = screen;
		if (screen != null) {
			screen.init(this, 854, 480);
			ScreenEvents.AFTER_INIT.listeners().forEach(l -> l.afterInit(this, screen, 854, 480));
		}
	}
}
