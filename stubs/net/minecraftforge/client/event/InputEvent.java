// Stand-in for the Minecraft/Forge host, not shipped with the mod: mouse input events.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Mouse scroll and button events; unlike Forge's, they omit modifiers, cursor position and held
 * buttons.
 */
public class InputEvent extends Event {
    public static class MouseScrollingEvent extends InputEvent {
        private final double scrollDelta;

        public MouseScrollingEvent(double scrollDelta) { this.scrollDelta = scrollDelta; }

        public double getScrollDelta() { return scrollDelta; }
    }

    public static class MouseButton extends InputEvent {
        private final int button, action;

        protected MouseButton(int button, int action) {
            this.button = button;
            this.action = action;
        }

        public int getButton() { return button; }

        public int getAction() { return action; }

        public static class Pre extends MouseButton {
            public Pre(int button, int action) { super(button, action); }
        }
    }
}
