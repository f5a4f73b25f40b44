/*
 * Runs a client-side state machine that feeds each stack accepted by isDisenchantableStack, taken
 * from the player's 27 main inventory slots, through an open grindstone by sending slot clicks and
 * taking the result. onHotkeyPressed checks the screen, cursor and grindstone inputs, queues
 * matching slot ids and starts the run. tick, called once per screen tick, then advances the phase
 * one step per call, or several steps in instant mode. The phase, cooldown, wait counter, source
 * slot and queue are shared by all steps, and reset clears them together.
 */
package com.example;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3802;
import net.minecraft.class_3803;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
final class GrindstoneAutoDisenchant {
	@Environment(EnvType.CLIENT)
	private enum Phase {
		IDLE,
		PICKUP_ITEM,
		PLACE_IN_GRINDSTONE,
		WAIT_FOR_OUTPUT,
		PICKUP_OUTPUT,
		RETURN_OUTPUT,
		RETURN_FAILED_ITEM,
		CLEANUP_CURSOR
	}

	private static final int GRINDSTONE_INPUT0 = 0;
	private static final int GRINDSTONE_INPUT1 = 1;
	private static final int GRINDSTONE_OUTPUT = 2;
	private static final int OUTPUT_WAIT_TIMEOUT_TICKS = 30;
	/**
	 * Caps steps per tick in instant mode; the counter rises before each step, so the seventh
	 * attempt returns.
	 */
	private static final int MAX_INSTANT_STEPS_PER_TICK = 6;

	private Phase phase = Phase.IDLE;
	/**
	 * Tick calls to skip before the next step; every click sets it to 1 in normal mode and 0 in
	 * instant mode.
	 */
	private int cooldownTicks = 0;
	private int outputWaitTicks = 0;
	/**
	 * Menu slot id the current item came from, or -1; it is the first place a held stack is put
	 * back.
	 */
	private int currentInvSlotId = -1;
	/**
	 * Slot ids in ascending scan order; each is removed when tried, so an item that fails is not
	 * retried in the same run.
	 */
	private final Deque<Integer> pendingInvSlots = new ArrayDeque<>();
	private final Supplier<ModidClientConfigManager> configManager;

	GrindstoneAutoDisenchant(Supplier<ModidClientConfigManager> configManager) {
		this.configManager = configManager;
	}

	/**
	 * Toggles a run: a running job is stopped; otherwise each precondition below must pass, and
	 * each failure tells the player why, before the queue is built.
	 */
	void onHotkeyPressed(class_310 client) {
		if (phase != Phase.IDLE) {
			reset();
			notify(client, "Grindstone auto-unenchant: stopped");
			return;
		}

		if (!isOnGrindstoneScreen(client)) {
			notify(client, "Grindstone auto-unenchant: open a grindstone first");
			return;
		}

		class_746 player = client.field_1724;
		if (player == null) {
			return;
		}

		class_1703 menu = player.field_7512;
		if (!(menu instanceof class_3803)) {
			notify(client, "Grindstone auto-unenchant: wrong screen");
			return;
		}

		// A held stack or filled inputs would be in the way of the clicks the run sends, so both
		// must be empty to start.
		if (!menu.method_34255().method_7960()) {
			notify(client, "Grindstone auto-unenchant: put down the item you're holding first");
			return;
		}

		if (menu.method_7611(GRINDSTONE_INPUT0).method_7681() || menu.method_7611(GRINDSTONE_INPUT1).method_7681()) {
			notify(client, "Grindstone auto-unenchant: clear the grindstone slots first");
			return;
		}

		pendingInvSlots.clear();
		for (int slotId = 0; slotId < menu.field_7761.size(); slotId++) {
			class_1735 slot = menu.method_7611(slotId);
			if (slot.field_7871 != player.method_31548()) {
				continue;
			}
			if (!isMainInventorySlot(slot)) {
				continue;
			}
			if (!slot.method_7681()) {
				continue;
			}

			class_1799 stack = slot.method_7677();
			if (isDisenchantableStack(stack)) {
				pendingInvSlots.addLast(slotId);
			}
		}

		if (pendingInvSlots.isEmpty()) {
			notify(client, "Grindstone auto-unenchant: no enchanted items found");
			return;
		}

		phase = Phase.PICKUP_ITEM;
		notify(client, "Grindstone auto-unenchant: running (press U to stop)");
	}

	/**
	 * The screen, player, interaction handler and menu type are rechecked on every call, and any
	 * mismatch ends the run.
	 */
	void tick(class_310 client) {
		if (phase == Phase.IDLE) {
			return;
		}

		if (cooldownTicks > 0) {
			cooldownTicks--;
			return;
		}

		if (!isOnGrindstoneScreen(client)) {
			requestReset(client, null);
			return;
		}

		class_746 player = client.field_1724;
		if (player == null || client.field_1761 == null) {
			requestReset(client, null);
			return;
		}

		class_1703 menu = player.field_7512;
		if (!(menu instanceof class_3803)) {
			requestReset(client, null);
			return;
		}

		boolean instant = configManager.get().isInstantMode();
		int instantSteps = 0;
		// In normal mode one step runs per call: picking an item, skipping a tick, seeing the
		// result, taking it and skipping again means the next item is picked on the sixth call. In
		// instant mode a call that finds the result takes it and picks the next item in three
		// steps, then returns on reaching WAIT_FOR_OUTPUT.
		while (true) {
			if (instant) {
				instantSteps++;
				if (instantSteps > MAX_INSTANT_STEPS_PER_TICK) {
					return;
				}
			}

			switch (phase) {
				case PICKUP_ITEM -> {
					// A held stack goes back to its source slot if that slot is an empty main
					// inventory slot, and the phase stays so the next step rechecks; otherwise
					// CLEANUP_CURSOR finds another place.
					if (!menu.method_34255().method_7960()) {
						if (currentInvSlotId >= 0 && currentInvSlotId < menu.field_7761.size()) {
							class_1735 s = menu.method_7611(currentInvSlotId);
							if (s.field_7871 == player.method_31548() && isMainInventorySlot(s) && !s.method_7681()) {
								click(client, menu, currentInvSlotId, class_1713.field_7790);
								cooldownTicks = instant ? 0 : 1;
								break;
							}
						}
						phase = Phase.CLEANUP_CURSOR;
						break;
					}
					// Inputs still holding something end the run instead of adding a second item.
					if (menu.method_7611(GRINDSTONE_INPUT0).method_7681() || menu.method_7611(GRINDSTONE_INPUT1).method_7681()) {
						reset();
						return;
					}
					int invSlotId = nextValidEnchantedSlot(menu, player);
					if (invSlotId == -1) {
						reset();
						return;
					}
					currentInvSlotId = invSlotId;
					// The phase jumps to WAIT_FOR_OUTPUT, so this click must move the stack
					// straight into the grindstone; if it ends up on the cursor, WAIT_FOR_OUTPUT
					// sends it to RETURN_FAILED_ITEM.
					click(client, menu, invSlotId, class_1713.field_7794);
					cooldownTicks = instant ? 0 : 1;
					outputWaitTicks = 0;
					phase = Phase.WAIT_FOR_OUTPUT;
				}
				case PLACE_IN_GRINDSTONE -> {
					if (menu.method_34255().method_7960()) {
						phase = Phase.PICKUP_ITEM;
						break;
					}
					if (!menu.method_7611(GRINDSTONE_INPUT0).method_7680(menu.method_34255())) {
						phase = Phase.RETURN_FAILED_ITEM;
						break;
					}
					click(client, menu, GRINDSTONE_INPUT0, class_1713.field_7790);
					cooldownTicks = instant ? 0 : 1;
					outputWaitTicks = 0;
					phase = Phase.WAIT_FOR_OUTPUT;
				}
				case WAIT_FOR_OUTPUT -> {
					if (!menu.method_34255().method_7960()) {
						phase = Phase.RETURN_FAILED_ITEM;
						break;
					}
					if (menu.method_7611(GRINDSTONE_OUTPUT).method_7681()) {
						phase = Phase.PICKUP_OUTPUT;
						break;
					}
					// Only steps that find no result count, and each such step ends the tick call
					// in both modes, so 30 means 30 tick calls.
					outputWaitTicks++;
					if (outputWaitTicks >= OUTPUT_WAIT_TIMEOUT_TICKS) {
						phase = Phase.RETURN_FAILED_ITEM;
					}
				}
				case PICKUP_OUTPUT -> {
					if (!menu.method_34255().method_7960()) {
						phase = Phase.RETURN_FAILED_ITEM;
						break;
					}
					click(client, menu, GRINDSTONE_OUTPUT, class_1713.field_7794);
					cooldownTicks = instant ? 0 : 1;
					phase = Phase.PICKUP_ITEM;
				}
				case RETURN_OUTPUT -> {
					if (menu.method_34255().method_7960()) {
						phase = Phase.PICKUP_ITEM;
						break;
					}
					if (currentInvSlotId >= 0 && currentInvSlotId < menu.field_7761.size()) {
						class_1735 s = menu.method_7611(currentInvSlotId);
						if (s.field_7871 == player.method_31548() && isMainInventorySlot(s) && !s.method_7681()) {
							click(client, menu, currentInvSlotId, class_1713.field_7790);
							cooldownTicks = instant ? 0 : 1;
							phase = Phase.PICKUP_ITEM;
							break;
						}
					}
					phase = Phase.CLEANUP_CURSOR;
				}
				case RETURN_FAILED_ITEM -> {
					// An item left in the first input is picked up onto the cursor while the phase
					// stays, so the next step can put it into its source slot.
					if (menu.method_7611(GRINDSTONE_INPUT0).method_7681()) {
						click(client, menu, GRINDSTONE_INPUT0, class_1713.field_7790);
						cooldownTicks = instant ? 0 : 1;
						break;
					}
					if (currentInvSlotId >= 0 && currentInvSlotId < menu.field_7761.size() && !menu.method_34255().method_7960()) {
						class_1735 s = menu.method_7611(currentInvSlotId);
						if (s.field_7871 == player.method_31548() && isMainInventorySlot(s) && !s.method_7681()) {
							click(client, menu, currentInvSlotId, class_1713.field_7790);
							cooldownTicks = instant ? 0 : 1;
						}
					}
					// If the source slot is taken, the stack stays held and PICKUP_ITEM passes it
					// on to CLEANUP_CURSOR.
					phase = Phase.PICKUP_ITEM;
				}
				case CLEANUP_CURSOR -> {
					if (menu.method_34255().method_7960()) {
						phase = Phase.PICKUP_ITEM;
						currentInvSlotId = -1;
						break;
					}
					int putSlot = findEmptySlotToPlaceCursor(menu, player);
					if (putSlot >= 0) {
						click(client, menu, putSlot, class_1713.field_7790);
						cooldownTicks = instant ? 0 : 1;
					} else {
						reset();
						return;
					}
				}
				default -> {
				}
			}

			// Normal mode stops after one step; instant mode keeps stepping up to the cap unless
			// it must now wait for the result.
			if (!instant) {
				return;
			}
			if (cooldownTicks > 0) {
				return;
			}
			if (phase == Phase.WAIT_FOR_OUTPUT) {
				return;
			}
		}
	}

	/**
	 * Pops queued ids until one still passes every check, because slots may have changed since the
	 * scan; an empty queue gives -1 and PICKUP_ITEM then ends the run.
	 */
	private int nextValidEnchantedSlot(class_1703 menu, class_1657 player) {
		while (!pendingInvSlots.isEmpty()) {
			int invSlotId = pendingInvSlots.removeFirst();
			if (invSlotId < 0 || invSlotId >= menu.field_7761.size()) {
				continue;
			}
			class_1735 invSlot = menu.method_7611(invSlotId);
			if (invSlot.field_7871 != player.method_31548()) {
				continue;
			}
			if (!invSlot.method_7681()) {
				continue;
			}
			class_1799 stack = invSlot.method_7677();
			if (!isDisenchantableStack(stack)) {
				continue;
			}
			if (!isMainInventorySlot(invSlot)) {
				continue;
			}
			return invSlotId;
		}

		return -1;
	}

	/**
	 * Accepts stacks that report enchantments, and any stack of the item field_8598 even without
	 * them.
	 */
	private static boolean isDisenchantableStack(class_1799 stack) {
		return stack.method_7942() || stack.method_7909() == class_1802.field_8598;
	}

	private static void click(class_310 client, class_1703 menu, int slotId, class_1713 clickType) {
		client.field_1761.method_2906(menu.field_7763, slotId, 0, clickType, client.field_1724);
	}

	/**
	 * Moves to CLEANUP_CURSOR only when given a menu with a held stack, so the stack is put down
	 * first; otherwise clears all state.
	 */
	private void requestReset(class_310 client, class_1703 menu) {
		if (menu != null && !menu.method_34255().method_7960()) {
			phase = Phase.CLEANUP_CURSOR;
		} else {
			reset();
		}
	}

	/**
	 * Order: the source slot, then the first empty main inventory slot in menu order, then the
	 * first input if it accepts the stack; -1 makes CLEANUP_CURSOR end the run with the stack
	 * still held.
	 */
	private int findEmptySlotToPlaceCursor(class_1703 menu, class_1657 player) {
		// Prefer returning to the slot we picked from.
		if (currentInvSlotId >= 0 && currentInvSlotId < menu.field_7761.size()) {
			class_1735 s = menu.method_7611(currentInvSlotId);
			if (s.field_7871 == player.method_31548() && isMainInventorySlot(s) && !s.method_7681()) {
				return currentInvSlotId;
			}
		}

		for (int slotId = 0; slotId < menu.field_7761.size(); slotId++) {
			class_1735 slot = menu.method_7611(slotId);
			if (slot.field_7871 != player.method_31548()) {
				continue;
			}
			if (!isMainInventorySlot(slot)) {
				continue;
			}
			if (!slot.method_7681()) {
				return slotId;
			}
		}

		// Fall back to the grindstone's first input if it is empty and accepts the item.
		if (!menu.method_7611(GRINDSTONE_INPUT0).method_7681() && menu.method_7611(GRINDSTONE_INPUT0).method_7680(menu.method_34255())) {
			return GRINDSTONE_INPUT0;
		}

		return -1;
	}

	private static boolean isOnGrindstoneScreen(class_310 client) {
		return client.field_1755 instanceof class_3802;
	}

	private void reset() {
		phase = Phase.IDLE;
		cooldownTicks = 0;
		outputWaitTicks = 0;
		currentInvSlotId = -1;
		pendingInvSlots.clear();
	}

	void stop() {
		reset();
	}

	private static boolean isMainInventorySlot(class_1735 slot) {
		int index = slot.method_34266();
		// Player inventory indices 9 to 35 are the 27 main inventory slots; the hotbar and armor
		// are excluded.
		return index >= 9 && index <= 35;
	}

	private static void notify(class_310 client, String msg) {
		class_746 player = client.field_1724;
		if (player != null) {
			player.method_7353(class_2561.method_43470(msg), true);
		}
	}
}
