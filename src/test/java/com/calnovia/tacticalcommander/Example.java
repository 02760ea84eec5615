/*
 * Plays one strike from start to finish. It constructs the mod and builds a flat world with a
 * client player, its server counterpart and several targets. It then walks the client path: item
 * use, scroll zoom, a left press that opens the menu, a button pick, a preview tick and a
 * confirming press. Finally it ticks the server until SkillManager's queues drain. Events reach
 * the mod only through post, which calls the annotated static handlers of three classes by
 * reflection. TacticalCommanderTest shares these helpers through a static import, and all of them
 * act on the single Minecraft instance and on static handler state, so only one World should be in
 * use at a time.
 */
package com.calnovia.tacticalcommander;

import com.calnovia.tacticalcommander.client.TelescopeHandler;
import com.calnovia.tacticalcommander.network.NetworkHandler;
import com.calnovia.tacticalcommander.skill.SkillManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays the Minecraft/Forge host on the stand-in in stubs/: loads the mod, builds a world, and has the
 * player call in one strike (the argument, 1 to 4). Every rule comes from the mod's own code.
 */
public class Example {
    /**
     * Registry key that world() registers an entity type under on every call;
     * aStrikeWithoutTheShellTypeIsDropped removes it to check that no shells appear without it.
     */
    static final ResourceLocation SHELL = ResourceLocation.fromNamespaceAndPath("createbigcannons", "he_shell");
    /** The floor block that the player looks at. */
    static final BlockPos TARGET = new BlockPos(20, 0, 0);

    /**
     * Mob stands one block east and one south of the target block's centre. Survivor is a second
     * server player one west and one north of it, creative is a creative-mode player two south,
     * and far is 100 blocks south of it.
     */
    record World(MinecraftServer server, ServerLevel level, ServerPlayer player, LocalPlayer local,
                 LivingEntity mob, ServerPlayer survivor, ServerPlayer creative, LivingEntity far) {}

    /** Loads the mod as Forge does: constructs it, then posts the common setup on the mod bus. */
    static void load() {
        new TacticalCommander();
        // post hands FMLCommonSetupEvent only to subscribers on the MOD bus.
        post(new FMLCommonSetupEvent());
    }

    /** A stone floor at y 0, the player 80 blocks west of the target looking at it, and three entities near it. */
    static World world() {
        ServerLevel level = new ServerLevel();
        // Fills 320 × 128 stone blocks at y 0 (x -64..255, z -64..63), around both the target and
        // the player; positions outside this area have no block.
        for (int x = -64; x < 256; x++) {
            for (int z = -64; z < 64; z++) level.blocks.put(new BlockPos(x, 0, z), Blocks.STONE);
        }
        MinecraftServer server = new MinecraftServer();
        server.levels.add(level);
        UUID id = UUID.randomUUID();
        // Points 80 east and 1.62 down, from x -59.5 toward x 20.5; from 1.62 above feet at y 1
        // that line meets the top face of TARGET at y 1.
        Vec3 look = new Vec3(80, -1.62, 0).m_82541_();
        ServerPlayer player = add(level, new ServerPlayer(level, id), -59.5, 0.5);
        player.look = look;
        // Same UUID as the server player, which ties this client player to w.player() in the
        // confirm test.
        LocalPlayer local = new LocalPlayer(level, id);
        // Placed but not added to the level, so the client player is not among level.entities.
        local.m_6034_(-59.5, 1, 0.5);
        local.look = look;
        ServerPlayer creative = add(level, new ServerPlayer(level, UUID.randomUUID()), 20.5, 2.5);
        // The strike test expects this player to take no damage.
        creative.creative = true;
        World world = new World(server, level, player, local, add(level, new LivingEntity(level), 21.5, 1.5),
                add(level, new ServerPlayer(level, UUID.randomUUID()), 19.5, -0.5), creative,
                add(level, new LivingEntity(level), 20.5, 100.5));

        // m_91087_ returns one shared client, so each world() call overwrites the previous
        // scenario's player, level and server. It also closes any screen and releases the key at
        // f_91066_.f_92090_, which one test holds down to leave select mode.
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = local;
        mc.f_91073_ = level;
        mc.server = server;
        mc.f_91080_ = null;
        mc.f_91066_.f_92090_.down = false;
        // The shell mod registers its shell type.
        ForgeRegistries.ENTITY_TYPES.register(SHELL, new EntityType<>(Entity::new));
        return world;
    }

    /**
     * Puts the entity at height 1, on top of the stone floor, adds it to the level and returns it
     * so the result can go straight into World.
     */
    static <T extends Entity> T add(ServerLevel level, T entity, double x, double z) {
        entity.m_6034_(x, 1, z);
        level.m_7967_(entity);
        return entity;
    }

    /** Posts an event to the mod's subscribers on its bus, as Forge does. */
    static <E extends Event> E post(E event) {
        // Only these three classes are searched, and classes without the annotation are skipped. A
        // class on the MOD bus receives only FMLCommonSetupEvent, and every other class receives
        // only the other events: the condition skips a class whenever being on the MOD bus and
        // being a setup event disagree.
        for (Class<?> type : List.of(TelescopeHandler.class, NetworkHandler.class, SkillManager.class)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) != event instanceof FMLCommonSetupEvent) continue;
            for (Method method : type.getMethods()) {
                // getMethods sees only public methods, and each is invoked with a null receiver.
                // Every handler whose first parameter type accepts the event runs, so a handler
                // declared for a supertype fires too.
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        // An exception thrown inside a handler arrives as
                        // InvocationTargetException and is rethrown wrapped.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // Returns the same event so callers can read what the handlers set on it, such as
        // cancellation or the FOV.
        return event;
    }

    /** A left press at a point: Forge's event first, then the open screen, unless the event was cancelled. */
    static InputEvent.MouseButton.Pre press(double x, double y) {
        // Button 0, action 1. The screen is read after posting, so a screen opened by a handler
        // during this call gets the click only if the event stays uncancelled.
        InputEvent.MouseButton.Pre event = post(new InputEvent.MouseButton.Pre(0, 1));
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (!event.isCanceled() && screen != null) screen.click(x, y);
        return event;
    }

    static void pressButton(int index) {
        // Clicks the centre of the button at that index on the open screen; Screen.click accepts x
        // < x + width, so the centre hits whenever the width is positive. With no screen open this
        // throws NullPointerException, and a bad index throws IndexOutOfBoundsException.
        Button button = Minecraft.m_91087_().f_91080_.buttons.get(index);
        press(button.x + button.width / 2.0, button.y + button.height / 2.0);
    }

    /** Shells that SkillManager has scheduled or that are still falling. */
    static int pending() {
        int pending = 0;
        // Both are private static fields of SkillManager read by reflection; if either name is
        // missing, the lookup fails as IllegalStateException.
        for (String queue : new String[] {"TASK_QUEUE", "SHELL_QUEUE"}) {
            try {
                Field field = SkillManager.class.getDeclaredField(queue);
                field.setAccessible(true);
                pending += ((Queue<?>) field.get(null)).size();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return pending;
    }

    /** One server tick: the level's, then the server tick event. */
    static void tick(World world) {
        // Entities move and land first, then handlers get the END-phase ServerTickEvent.
        world.level.tick();
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, world.server));
    }

    static int tickUntilLanded(World world) {
        int ticks = 0;
        // Stops as soon as both queues are empty or after 2000 ticks, and returns the ticks run,
        // which is 0 if nothing was pending.
        for (; pending() > 0 && ticks < 2000; ticks++) tick(world);
        return ticks;
    }

    public static void main(String[] args) {
        // Strike number 1 to 4, default 1. A non-number throws NumberFormatException, and a number
        // with no matching menu button fails in pressButton.
        int skill = args.length > 0 ? Integer.parseInt(args[0]) : 1;
        load();
        System.out.println("Mod loaded; configs registered: " + ModLoadingContext.get().configs.keySet());
        World w = world();
        Minecraft mc = Minecraft.m_91087_();

        ItemStack spyglass = new ItemStack(Items.f_151059_);
        w.local.mainHand = spyglass;
        // Starting use of the held item is what the zoom and the menu react to; two scroll notches
        // then change the FOV computed from base 70.
        post(new LivingEntityUseItemEvent.Start(w.local, spyglass));
        post(new InputEvent.MouseScrollingEvent(2));
        ViewportEvent.ComputeFov fov = post(new ViewportEvent.ComputeFov(70));
        System.out.println("Spyglass zoom: FOV 70.0 -> " + fov.getFOV());

        // With the spyglass in use, this press is cancelled for the game and opens
        // SkillSelectScreen.
        press(0, 0);
        System.out.print("Menu: " + mc.f_91080_.getClass().getSimpleName() + " with");
        mc.f_91080_.buttons.forEach(b -> System.out.print(" [" + b.message.getString() + "]"));
        // Button skill - 1 picks the strike, closes the menu and turns on select mode.
        pressButton(skill - 1);
        System.out.println("\nPicked button " + skill + ": skill " + TelescopeHandler.skillId + ", select mode "
                + TelescopeHandler.selectMode + ", screen " + mc.f_91080_);

        int particles = w.level.particles;
        // One END-phase client tick finds the looked-at block and draws the preview; particles is
        // a running count, so the difference is this tick's share.
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        System.out.println("Preview: target " + TelescopeHandler.targetPos + ", " + (w.level.particles - particles) + " particles");

        // With select mode on, the second press confirms: the target reaches the server through
        // NetworkHandler and select mode ends.
        press(0, 0);
        System.out.println("Confirmed: packets handled by the server " + NetworkHandler.INSTANCE.handledPackets
                + ", select mode " + TelescopeHandler.selectMode);

        // Insertion order fixes the order of the health report.
        Map<String, LivingEntity> living = new LinkedHashMap<>();
        living.put("player", w.player);
        living.put("mob", w.mob);
        living.put("survivor", w.survivor);
        living.put("creative", w.creative);
        living.put("far", w.far);
        Map<String, Float> before = new LinkedHashMap<>();
        living.forEach((name, e) -> before.put(name, e.m_21223_()));
        // Every entity added from here on is a shell, so the size difference counts them.
        int entities = w.level.entities.size();
        int ticks = tickUntilLanded(w);
        System.out.println("Strike: " + ticks + " ticks, " + (w.level.entities.size() - entities) + " shells spawned, "
                + "particles sent " + w.level.sentParticles + ", " + w.level.sounds + " explosion sounds");
        living.forEach((name, e) -> System.out.println("  " + name + " health " + before.get(name) + " -> " + e.m_21223_()));

        // Messages the mod sent to the client player and to each Player in the report; mob and far
        // are not players and are skipped.
        System.out.println("Messages:\n  client player: " + w.local.messages);
        living.forEach((name, e) -> {
            if (e instanceof Player p) System.out.println("  " + name + ": " + p.messages);
        });
    }
}
