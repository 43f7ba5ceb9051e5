// Stand-in for Minecraft: a named tag, with the ids of what it holds.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(String location, Set<String> ids) {
}
