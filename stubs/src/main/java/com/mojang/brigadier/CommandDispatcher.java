// Stand-in for Brigadier's dispatcher: runs a typed command line by walking its literal words.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

/**
 * Matches only literal words and throws IllegalArgumentException, where Brigadier parses arguments
 * and throws CommandSyntaxException.
 */
public final class CommandDispatcher<S> {
	private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	public int execute(String input, S source) {
		List<LiteralArgumentBuilder<S>> nodes = roots;
		LiteralArgumentBuilder<S> node = null;
		for (String word : input.trim().split(" +")) {
			node = nodes.stream().filter(n -> n.literal.equals(word)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unknown command: " + input));
			nodes = node.children;
		}
		if (node.command == null) {
			throw new IllegalArgumentException("Incomplete command: " + input);
		}
		return node.command.run(new CommandContext<>(source));
	}
}
