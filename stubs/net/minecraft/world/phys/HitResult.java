// Stand-in for the Minecraft/Forge host, not shipped with the mod: what a look ray hit; a plain HitResult is a miss.
package net.minecraft.world.phys;

public class HitResult {
}
