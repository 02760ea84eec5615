/*
 * Checks the mod's behaviour through Example's helpers, one test per feature: config registration,
 * scroll zoom, the strike menu, the preview and sneak cancel, confirming to the server, the shared
 * cooldown, shell timing and spread, and each barrage's explosions. The mod is loaded once for the
 * class, while each test builds a fresh World. Handler state lives in static fields that outlast a
 * test, so leaveSelectMode clears select mode before each test and restoreConfig writes back
 * config values changed through set. Each test that starts a strike ticks until the queues drain
 * or 2000 ticks pass, so no shell carries over into the next test.
 */
package com.calnovia.tacticalcommander;

import static com.calnovia.tacticalcommander.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.calnovia.tacticalcommander.client.TelescopeHandler;
import com.calnovia.tacticalcommander.client.gui.SkillSelectScreen;
import com.calnovia.tacticalcommander.config.TacticalConfig;
import com.calnovia.tacticalcommander.skill.SkillEffects;
import com.calnovia.tacticalcommander.skill.SkillManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TacticalCommanderTest {
    /**
     * Holds only the current test's undo steps, since JUnit builds a new instance for each test
     * method by default.
     */
    private final List<Runnable> restore = new ArrayList<>();

    @BeforeAll
    static void loadMod() { load(); }

    @BeforeEach
    void leaveSelectMode() {
        TelescopeHandler.selectMode = false;
        // -1 means no skill is picked, the same value the sneak cancel leaves.
        TelescopeHandler.skillId = -1;
    }

    @AfterEach
    void restoreConfig() { restore.forEach(Runnable::run); }

    private <T> void set(ForgeConfigSpec.ConfigValue<T> value, T v) {
        // Keeps the value in force just before this change, to be written back after the test.
        T old = value.get();
        restore.add(() -> value.set(old));
        value.set(v);
    }

    private static ItemStack aim(World w) {
        ItemStack spyglass = new ItemStack(Items.f_151059_);
        w.local().mainHand = spyglass;
        // Posting use-start on the client player is what the zoom and the menu react to; the
        // returned stack lets a test post the matching Stop.
        post(new LivingEntityUseItemEvent.Start(w.local(), spyglass));
        return spyglass;
    }

    private static void selectStrike(World w, int skill) {
        aim(w);
        // Opens the menu, then picks the strike by its 1-based number.
        press(0, 0);
        pressButton(skill - 1);
    }

    /**
     * Base FOV 70, so the result is 70 divided by the current zoom, or 70 when zoom is off.
     */
    private static double fov() { return post(new ViewportEvent.ComputeFov(70)).getFOV(); }

    private static void clientTick(TickEvent.Phase phase) { post(new TickEvent.ClientTickEvent(phase)); }

    @Test
    void startRegistersTheCommonConfig() {
        // Clears the registered configs so the assert sees only what this construction registers.
        ModLoadingContext.get().configs.clear();
        new TacticalCommander();
        assertSame(TacticalConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
    }

    @Test
    void spyglassScrollZoomsWithinOneToEightUntilStopped() {
        World w = world();
        ItemStack spyglass = aim(w);
        // Twenty notches overshoot and the zoom stops at 8, giving FOV 70 / 8 = 8.75; the scroll
        // event is cancelled while zooming.
        assertTrue(post(new InputEvent.MouseScrollingEvent(20)).isCanceled());
        assertEquals(70 / 8.0, fov(), 1e-9);
        // Minus twenty pins the zoom at its floor of 1, and one notch up then gives 1.5, so FOV is
        // 70 / 1.5 ≈ 46.67.
        post(new InputEvent.MouseScrollingEvent(-20));
        post(new InputEvent.MouseScrollingEvent(1));
        assertEquals(70 / 1.5, fov(), 1e-9);

        // After Stop, scrolls pass through uncancelled and the FOV is back to 70.
        post(new LivingEntityUseItemEvent.Stop(w.local(), spyglass));
        assertFalse(post(new InputEvent.MouseScrollingEvent(1)).isCanceled());
        assertEquals(70, fov());
    }

    @Test
    void leftPressWithTheSpyglassOpensTheMenuWhoseButtonsPickAStrike() {
        World w = world();
        Minecraft mc = Minecraft.m_91087_();
        aim(w);
        // Use has started, but the hand now holds another item, so the press is not taken and no
        // screen opens.
        w.local().mainHand = new ItemStack(new Item());
        assertFalse(press(0, 0).isCanceled());
        assertNull(mc.f_91080_);

        w.local().mainHand = new ItemStack(Items.f_151059_);
        assertTrue(press(0, 0).isCanceled());
        assertInstanceOf(SkillSelectScreen.class, mc.f_91080_);
        // Each of the four buttons sets skillId to its 1-based number, turns on select mode,
        // closes the menu and sends one message to the client player.
        for (int i = 0; i < 4; i++) {
            if (mc.f_91080_ == null) {
                // After a pick the menu is closed and select mode is on; clearing the flag lets
                // the next press open the menu again instead of acting in select mode.
                TelescopeHandler.selectMode = false;
                press(0, 0);
            }
            pressButton(i);
            assertEquals(i + 1, TelescopeHandler.skillId);
            assertTrue(TelescopeHandler.selectMode);
            assertNull(mc.f_91080_);
            assertEquals(i + 1, w.local().messages.size());
        }
    }

    @Test
    void selectModePreviewsTheAreaAtTheLookedAtBlockUntilSneakCancels() {
        World w = world();
        selectStrike(w, 1);
        int particles = w.level().particles;
        // A START-phase tick draws nothing; only END draws the preview.
        clientTick(TickEvent.Phase.START);
        assertEquals(particles, w.level().particles);
        clientTick(TickEvent.Phase.END);
        assertEquals(TARGET, TelescopeHandler.targetPos);
        // One END tick sets targetPos to TARGET, the block the look from world() meets, and adds
        // 41 × 41 = 1681 particles.
        assertEquals(41 * 41, w.level().particles - particles);

        // Holding this key during an END tick leaves select mode, resets skillId to -1 and adds a
        // second message after the one from the pick.
        Minecraft.m_91087_().f_91066_.f_92090_.down = true;
        clientTick(TickEvent.Phase.END);
        assertFalse(TelescopeHandler.selectMode);
        assertEquals(-1, TelescopeHandler.skillId);
        assertEquals(2, w.local().messages.size());
    }

    @Test
    void confirmSendsTheStrikeToTheClientsServerPlayer() {
        World w = world();
        Vec3 look = w.local().look;
        selectStrike(w, 4);
        // Looking straight up meets no block, so the confirming press queues nothing.
        w.local().look = new Vec3(0, 1, 0);
        clientTick(TickEvent.Phase.END);
        press(0, 0);
        assertEquals(0, pending(), "a look at the sky is no target");

        w.local().look = look;
        selectStrike(w, 4);
        clientTick(TickEvent.Phase.END);
        press(0, 0);
        assertFalse(TelescopeHandler.selectMode);
        // The confirm reached w.player(), which shares the client player's UUID.
        assertEquals(2, w.player().messages.size());
        List<double[]> shells = shells(w);
        assertEquals(2, shells.size());
        // Strike 4 drops two shells; the first appears at tick 200 over the centre of TARGET,
        // (20.5, 0.5).
        assertArrayEquals(new double[] {200, 20.5, 0.5}, shells.get(0));
    }

    @Test
    void sharedCooldownRefusesStrikesUntilItRunsOutOrIsReset() throws InterruptedException {
        World w = world();
        ServerPlayer p = w.player();
        // Strike 1 sends two messages and schedules one shell.
        SkillManager.runSkill(p, 1, TARGET);
        assertEquals(2, p.messages.size());
        assertEquals(1, pending());
        SkillManager.runSkill(p, 2, TARGET);
        assertEquals(3, p.messages.size());
        // The third message is a refusal naming the seconds left, 899 or 900 depending on whether
        // a second boundary passed since strike 1; the refused strike schedules nothing.
        assertTrue(p.messages.get(2).matches(".*剩余 (899|900) 秒"), p.messages.get(2));
        assertEquals(1, pending());

        SkillManager.resetCooldown(p);
        set(TacticalConfig.SKILL_SHARED_COOLDOWN, 1000L);
        SkillManager.runSkill(p, 5, TARGET);
        assertEquals(6, p.messages.size());
        assertEquals(1, pending());
        SkillManager.runSkill(p, 1, TARGET);
        assertEquals(7, p.messages.size());
        // After the one-second sleep, two ticks bring an eighth message with the same text as the
        // fourth.
        Thread.sleep(1000);
        tick(w);
        tick(w);
        assertEquals(8, p.messages.size());
        assertEquals(p.messages.get(3), p.messages.get(7));
        // Drains the queued shells so none of them lands in a later test.
        tickUntilLanded(w);
    }

    @Test
    void strikeOneDropsOneShellOnTheLowestLandingSpotAndDamagesWhatIsInRange() {
        World w = world();
        ServerLevel level = w.level();
        BlockPos spot = new BlockPos(20, 1, 0);
        // A block at y 1 in the TARGET column, with stone two blocks above it at y 3.
        level.blocks.put(spot, Blocks.f_49990_);
        level.blocks.put(new BlockPos(20, 3, 0), Blocks.STONE);
        LivingEntity weak = add(level, new LivingEntity(level), 20.5, 0.5);
        // Health 4 against two blasts of 3 damage each.
        weak.m_21153_(4);
        ServerPlayer spectator = add(level, new ServerPlayer(level, UUID.randomUUID()), 20.5, -1.5);
        spectator.spectator = true;
        set(TacticalConfig.SKILL1_EXPLODE_COUNT, 2);
        set(TacticalConfig.SKILL1_DAMAGE, 3.0);
        set(TacticalConfig.CAN_DESTROY_BLOCKS, true);

        SkillManager.runSkill(w.player(), 1, TARGET);
        int entities = level.entities.size();
        // Nothing spawns for 200 ticks; the shell appears on tick 200 at y 61, 60 blocks above the
        // top of TARGET, over the block's centre.
        for (int i = 0; i < 200; i++) {
            assertEquals(entities, level.entities.size());
            tick(w);
        }
        Entity shell = level.entities.get(entities);
        assertArrayEquals(new double[] {20.5, 61, 0.5}, new double[] {shell.x, shell.y, shell.z});
        tickUntilLanded(w);
        // Two explosions of 3 each take mob and survivor from 20 to 14 and weak from 4 to 0. The
        // creative player, the spectator and far, 100 blocks away, keep 20.
        assertEquals(14, w.mob().m_21223_());
        assertEquals(0, weak.m_21223_());
        assertEquals(14, w.survivor().m_21223_());
        assertEquals(20, w.creative().m_21223_());
        assertEquals(20, spectator.m_21223_());
        assertEquals(20, w.far().m_21223_());
        // The block placed at spot is gone after the strike.
        assertTrue(level.m_8055_(spot).m_60795_());
    }

    @Test
    void aStrikeWithoutTheShellTypeIsDropped() {
        World w = world();
        // world() registered the type just before this; without it the strike spawns nothing,
        // plays no explosion sound and deals no damage, and the next world() call registers it
        // again.
        ForgeRegistries.ENTITY_TYPES.remove(SHELL);
        SkillManager.runSkill(w.player(), 1, TARGET);
        assertTrue(shells(w).isEmpty());
        assertEquals(0, w.level().sounds);
        assertEquals(20, w.mob().m_21223_());
    }

    @Test
    void strikesTwoThreeAndFourSpreadTheirShells() {
        World w = world();
        SkillManager.runSkill(w.player(), 2, TARGET);
        List<double[]> shells = shells(w);
        // Strike 2 drops 70 shells, the first at tick 200 and the last at 400. For each shell, x
        // minus 20.5 tracks tick minus 200 within 2, so the line moves east about one block per
        // tick, and z stays within 20.5 of 0.
        assertEquals(70, shells.size());
        assertEquals(200, shells.get(0)[0]);
        assertEquals(400, shells.get(69)[0]);
        for (double[] s : shells) {
            assertEquals(s[0] - 200, s[1] - 20.5, 2);
            assertTrue(Math.abs(s[2]) <= 20.5);
        }

        w = world();
        SkillManager.runSkill(w.player(), 3, TARGET);
        shells = shells(w);
        // Strike 3 drops 70 shells from tick 200 up to 399, each within 30 of the target centre in
        // both x and z.
        assertEquals(70, shells.size());
        for (double[] s : shells) {
            assertTrue(s[0] >= 200 && s[0] < 400);
            assertTrue(Math.abs(s[1] - 20.5) <= 30 && Math.abs(s[2] - 0.5) <= 30);
        }

        w = world();
        SkillManager.runSkill(w.player(), 4, TARGET);
        shells = shells(w);
        // Strike 4's second shell also comes at tick 200, about 40 blocks east at x 60.5 (within
        // 1), with the same z.
        assertArrayEquals(new double[] {200, 20.5, 0.5}, shells.get(0));
        assertEquals(200, shells.get(1)[0]);
        assertEquals(60.5, shells.get(1)[1], 1);
        assertEquals(0.5, shells.get(1)[2]);
    }

    /** Ticks until the strike has landed; each shell as {the tick it appeared, x, z}. */
    private static List<double[]> shells(World w) {
        List<double[]> shells = new ArrayList<>();
        List<Entity> entities = w.level().entities;
        // seen starts past every entity already in the level, so only entities added from now on
        // are recorded, each with the game time of the tick it appeared in.
        for (int seen = entities.size(), ticks = 0; pending() > 0 && ticks < 2000; ticks++) {
            tick(w);
            for (; seen < entities.size(); seen++) {
                shells.add(new double[] {w.level().m_46467_(), entities.get(seen).x, entities.get(seen).z});
            }
        }
        return shells;
    }

    /**
     * Matches the signature of the SkillEffects methods, so one helper can fire any of them.
     */
    private interface Barrage {
        void fire(Level level, BlockPos pos, Player player);
    }

    @Test
    void eachBarrageMakesItsExplosionsAroundTheTarget() {
        World w = world();
        // One world serves all four barrages, because barrage clears the recorded explosions
        // before each one.
        barrage(w, SkillEffects::rocketBarrage, 20, 3, 5);
        barrage(w, SkillEffects::linearBarrage, 30, 4, 58);
        barrage(w, SkillEffects::circleBarrage, 30, 4, 15);
        barrage(w, SkillEffects::airBomb, 2, 15, 4);
    }

    private static void barrage(World w, Barrage barrage, int count, float power, int spread) {
        List<Level.Blast> explosions = w.level().explosions;
        // The list accumulates across calls on one level, so it is emptied before each barrage.
        explosions.clear();
        barrage.fire(w.level(), TARGET, w.player());
        assertEquals(count, explosions.size());
        for (Level.Blast b : explosions) {
            assertEquals(power, b.radius());
            // The larger of the x and z offsets from (20, 0), measured from the block corner
            // rather than its centre, must stay within spread.
            assertTrue(Math.max(Math.abs(b.x() - 20), Math.abs(b.z())) <= spread);
        }
    }
}
