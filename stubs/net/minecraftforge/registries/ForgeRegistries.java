// Stand-in for the Minecraft/Forge host, not shipped with the mod: the entity type registry, filled by the mods that the host loads.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>();

    public static class Registry<V> {
        private final Map<ResourceLocation, V> entries = new HashMap<>();

        public V getValue(ResourceLocation id) { return entries.get(id); }

        /** host: a mod registers an entry, or is not loaded. */
        public void register(ResourceLocation id, V value) { entries.put(id, value); }

        public void remove(ResourceLocation id) { entries.remove(id); }
    }
}
