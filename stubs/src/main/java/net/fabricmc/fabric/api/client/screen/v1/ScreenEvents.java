// Stand-in for Fabric API's screen events: AFTER_INIT for every screen, tick and remove per screen.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
	public static final Event<AfterInit> AFTER_INIT = new Event<>();

	public static Event<AfterTick> afterTick(class_437 screen) {
		return screen.afterTick;
	}

	public static Event<Remove> remove(class_437 screen) {
		return screen.remove;
	}

	public interface AfterInit {
		void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
	}

	public interface AfterTick {
		void afterTick(class_437 screen);
	}

	public interface Remove {
		void onRemove(class_437 screen);
	}
}
