/*
 * Client-side handler that tracks whether the local player is using the Items.f_151059_ item,
 * zooms the field of view by a scroll-controlled factor while it is in use, and drives a
 * target-picking mode for skills. A left click while aiming opens SkillSelectScreen; once
 * selectMode and skillId are set, each client tick raycasts from the player, stores the hit block
 * in targetPos and draws a particle outline chosen by skillId. The next left click sends a
 * SkillPacket with skillId and targetPos to the server and resets the mode, while the f_92090_ key
 * mapping cancels it instead. All state is static and shared between these event handlers.
 */
package com.calnovia.tacticalcommander.client;

import com.calnovia.tacticalcommander.TacticalCommander;
import com.calnovia.tacticalcommander.client.gui.SkillSelectScreen;
import com.calnovia.tacticalcommander.network.NetworkHandler;
import com.calnovia.tacticalcommander.network.SkillPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = TacticalCommander.MOD_ID, value = Dist.CLIENT)
public class TelescopeHandler {
    /**
     * Set and cleared only by the use-item start and stop handlers, and read by the scroll, FOV
     * and click handlers.
     */
    private static boolean isTelescopeAiming = false;
    /**
     * Divisor applied to the FOV; reset to 1.0 at each new use, which leaves the FOV unchanged
     * until the player scrolls.
     */
    private static float zoomFactor = 1.0F;

    // 技能选择模式
    public static boolean selectMode = false;
    /**
     * -1 means no skill chosen; the tick switch draws nothing for it, and both exit paths restore
     * it.
     */
    public static int skillId = -1;
    /**
     * Rewritten every tick in selection mode and read by onMouseClick; null when the last raycast
     * did not hit a block.
     */
    public static BlockPos targetPos;

    @SubscribeEvent
    public static void onStartUsingItem(LivingEntityUseItemEvent.Start event) {
        // Only the local player's own item use changes the zoom state; other living entities fire
        // this event too.
        if (event.getEntity() instanceof LocalPlayer) {
            if (event.getItem().m_150930_(Items.f_151059_)) {
                isTelescopeAiming = true;
                zoomFactor = 1.0F;
            }
        }
    }

    @SubscribeEvent
    public static void onStopUsingItem(LivingEntityUseItemEvent.Stop event) {
        if (event.getEntity() instanceof LocalPlayer) {
            if (event.getItem().m_150930_(Items.f_151059_)) {
                isTelescopeAiming = false;
            }
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (isTelescopeAiming) {
            float delta = (float) event.getScrollDelta();
            // One scroll unit adds 0.5 to the factor, e.g. 1.0 + 2 * 0.5 = 2.0, and the result is
            // passed through Mth.m_14036_ with 1.0 and 8.0.
            zoomFactor = Mth.m_14036_(zoomFactor + delta * 0.5F, 1.0F, 8.0F);
            // Canceling consumes the scroll while aiming, so it does not also reach the game's
            // default scroll handling.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onFovUpdate(ViewportEvent.ComputeFov event) {
        if (isTelescopeAiming) {
            // E.g. a 70 degree FOV at factor 2.0 becomes 35.
            event.setFOV(event.getFOV() / zoomFactor);
        }
    }

    // ==================================================================
    // 实时渲染预判范围
    // ==================================================================
    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase, rather than in both phases.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Nothing can be raycast or drawn before both a player and a level exist.
        if (player == null || mc.f_91073_ == null) return;

        if (!selectMode) return;

        // Checking the key before the raycast makes cancellation win over drawing on the same
        // tick.
        if (mc.f_91066_.f_92090_.m_90857_()) {
            selectMode = false;
            skillId = -1;
            player.m_213846_(Component.m_237113_("§c❌ 已取消技能释放"));
            return;
        }

        HitResult hit = player.m_19907_(256, 0, false);
        // Cleared first so that a miss leaves no stale target for onMouseClick to send.
        targetPos = null;
        if (hit.m_6662_() == HitResult.Type.BLOCK && hit instanceof BlockHitResult bhr) {
            targetPos = bhr.m_82425_();
            assert targetPos != null;

            // 实时画范围
            switch (skillId) {
                // Sizes are fixed literals here: skill 1 draws a 41 by 41 square, skill 2 a strip
                // 81 wide and 201 long, skills 3 and 4 an 81 by 81 square; any other id draws
                // nothing.
                case 1:
                    drawFullSquare(targetPos, 20);
                    break;
                case 2:
                    drawDirectionalRectangle(targetPos, 40, 200, player);
                    break;
                case 3:
                case 4:
                    drawFullSquare(targetPos, 40);
                    break;
            }
        }
    }

    // 画整个正方形
    private static void drawFullSquare(BlockPos center, int range) {
        Minecraft mc = Minecraft.m_91087_();
        // Covers (2 * range + 1) squared columns at the center's height, e.g. range 20 spawns 1681
        // particles, repeated on every tick.
        for (int dx = -range; dx <= range; dx++) {
            for (int dz = -range; dz <= range; dz++) {
                BlockPos pos = center.m_7918_(dx, 0, dz);
                // The offsets place each particle at the block's x and z middle, 0.1 above its y.
                mc.f_91073_.m_6493_(
                        ParticleTypes.f_123744_, true,
                        pos.m_123341_() + 0.5,
                        pos.m_123342_() + 0.1,
                        pos.m_123343_() + 0.5,
                        0,0,0
                );
            }
        }
    }

    // 沿视线方向画长方形
    private static void drawDirectionalRectangle(BlockPos center, int width, int length, LocalPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        Vec3 look = player.m_20252_(1f).m_82541_();
        // Swapping look's f_82479_ and f_82481_ components and negating one gives a horizontal
        // vector whose dot product with look is zero, so it runs across the strip's width.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();

        for (int l = 0; l <= length; l++) {
            // The int cast truncates toward zero, so with a component of 0.6, steps 0 and 1 both
            // land on offset 0 and step 2 on offset 1; rows can repeat or skip blocks.
            BlockPos forward = center.m_7918_((int) (look.f_82479_ * l), 0, (int) (look.f_82481_ * l));

            // Loops (length + 1) * (2 * width + 1) times, 16281 for 200 and 40, with the target
            // block at the middle of the strip's first row.
            for (int w = -width; w <= width; w++) {
                BlockPos pos = forward.m_7918_((int) (right.f_82479_ * w), 0, (int) (right.f_82481_ * w));

                mc.f_91073_.m_6493_(
                        ParticleTypes.f_123744_, true,
                        pos.m_123341_() + 0.5,
                        pos.m_123342_() + 0.1,
                        pos.m_123343_() + 0.5,
                        0,0,0
                );
            }
        }
    }

    // ==================================================================
    // 鼠标左键确认
    // ==================================================================
    @SubscribeEvent
    public static void onMouseClick(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        // Ignores release and repeat actions, so one click confirms or opens the menu only once.
        if (event.getAction() != GLFW.GLFW_PRESS) return;

        // 选中目标 → 释放
        if (selectMode && event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            if (targetPos != null) {
                // No packet is sent when the last tick's raycast missed, yet the confirmation
                // message and the reset below still run.
                NetworkHandler.INSTANCE.sendToServer(new SkillPacket(skillId, targetPos));
            }
            player.m_213846_(Component.m_237113_("§a✅ 目标确认！"));
            selectMode = false;
            skillId = -1;
            return;
        }

        // 望远镜打开菜单
        if (mc.f_91080_ == null && event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT && isTelescopeAiming) {
            if (player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(Items.f_151059_)) {
                mc.m_91152_(new SkillSelectScreen());
                event.setCanceled(true);
            }
        }
    }
}
