// Stand-in for Minecraft: a tag and the ids it holds.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(String location, Set<String> ids) {
}
