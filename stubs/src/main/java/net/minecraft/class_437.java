// Stand-in for Minecraft's screen: a title, its buttons and the per-screen events that Fabric API adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.event.Event;

public class class_437 {
	public final class_2561 title;
	public final List<class_339> buttons = new ArrayList<>();
	public final Event<ScreenEvents.AfterTick> afterTick = new Event<>();
	public final Event<ScreenEvents.Remove> remove = new Event<>();
	public final Event<ScreenKeyboardEvents.AfterKeyPress> afterKeyPress = new Event<>();
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;

	protected class_437(class_2561 title) {
		this.title = title;
	}

	void init(class_310 client, int width, int height) {
		field_22787 = client;
		field_22789 = width;
		field_22790 = height;
		buttons.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	/**
	 * Minecraft adds the widget to its drawables, children and selectables; this stub adds it only
	 * to buttons.
	 */
	protected <T extends class_339> T method_37063(T widget) {
		buttons.add(widget);
		return widget;
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}
}
