// Stand-in for Brigadier's CommandContext: carries the source of a running command.
package com.mojang.brigadier.context;

/**
 * Only source() here; Brigadier's context also has getSource() and the parsed arguments.
 */
public record CommandContext<S>(S source) {
}
