/*
 * Opens a menu of four fire-support options. Choosing one writes its number into
 * TelescopeHandler.skillId, sets TelescopeHandler.selectMode, passes a status message to the
 * player on mc and closes the screen. The pick reaches TelescopeHandler only through those two
 * static fields, so a later pick overwrites an earlier one.
 */
package com.calnovia.tacticalcommander.client.gui;

import com.calnovia.tacticalcommander.client.TelescopeHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SkillSelectScreen extends Screen {
    /**
     * Cached once in the constructor; every button callback reaches the player through it.
     */
    private final Minecraft mc;

    public SkillSelectScreen() {
        super(Component.m_237113_("远程火力支援"));
        this.mc = Minecraft.m_91087_();
    }

    @Override
    protected void m_7856_() {
        // Buttons are 200 wide and centred horizontally: with f_96543_ at 400, centerX is 200 and
        // startX is 100.
        int centerX = this.f_96543_ / 2;
        // Rows sit at f_96544_/2 minus 80, minus 40, plus 0 and plus 40; a step of 40 with 30-high
        // buttons leaves a 10 gap between rows.
        int btnWidth = 200;
        int btnHeight = 30;
        int startX = centerX - btnWidth / 2;

        // 按钮 1：JH7A 火箭弹
        this.m_142416_(Button.m_253074_(Component.m_237113_("JH7A火箭弹"), btn -> {
            // Ids 1 to 4 follow button order from top to bottom; buttons 1 and 4 send the
            // air-support text, buttons 2 and 3 the remote-support text.
            TelescopeHandler.skillId = 1;
            TelescopeHandler.selectMode = true;
            this.mc.f_91074_.m_213846_(Component.m_237113_("§e🔥 空中火力支援已就绪正在持续引导，请确认任务目标，潜行取消任务！"));
            this.m_7379_(); // 🌟 选择后立刻关闭 GUI
        }).m_252987_(startX, this.f_96544_ / 2 - 80, btnWidth, btnHeight).m_253136_());

        // 按钮 2：152mm徐进弹幕
        this.m_142416_(Button.m_253074_(Component.m_237113_("152mm徐进弹幕"), btn -> {
            TelescopeHandler.skillId = 2;
            TelescopeHandler.selectMode = true;
            this.mc.f_91074_.m_213846_(Component.m_237113_("§e🔥 远程火力支援已就绪正在持续引导，请确认任务目标，潜行取消任务！"));
            this.m_7379_();
        }).m_252987_(startX, this.f_96544_ / 2 - 40, btnWidth, btnHeight).m_253136_());

        // 按钮 3：152mm阵地轰炸
        this.m_142416_(Button.m_253074_(Component.m_237113_("152mm阵地轰炸"), btn -> {
            TelescopeHandler.skillId = 3;
            TelescopeHandler.selectMode = true;
            this.mc.f_91074_.m_213846_(Component.m_237113_("§e🔥 远程火力支援已就绪正在持续引导，请确认任务目标，潜行取消任务！"));
            this.m_7379_();
        }).m_252987_(startX, this.f_96544_ / 2, btnWidth, btnHeight).m_253136_());

        // 按钮 4：航弹打击
        this.m_142416_(Button.m_253074_(Component.m_237113_("航弹打击"), btn -> {
            TelescopeHandler.skillId = 4;
            TelescopeHandler.selectMode = true;
            this.mc.f_91074_.m_213846_(Component.m_237113_("§e🔥 空中火力支援已就绪正在持续引导，请确认任务目标，潜行取消任务！"));
            this.m_7379_();
        }).m_252987_(startX, this.f_96544_ / 2 + 40, btnWidth, btnHeight).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTicks) {
        // m_280273_ runs before the superclass call, so what it draws lies beneath what the
        // superclass then draws.
        this.m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6913_() {
        return true;
    }
}
