// Stand-in for NeoForge: marks a mod class.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
