// Stand-in for the Moloco SDK's interaction tracking: no ad is ever shown, so nothing is tracked.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

import java.util.Objects;

public interface InteractionService {
    /** What an ad's buttons look like on screen, in dp. */
    final class Interaction {
        private Interaction() {
        }

        public static final class Offset {
            public final float x;
            public final float y;

            public Offset(float x, float y) {
                this.x = x;
                this.y = y;
            }

            @Override
            public boolean equals(Object other) {
                return other instanceof Offset && ((Offset) other).x == x && ((Offset) other).y == y;
            }

            @Override
            public int hashCode() {
                return Objects.hash(x, y);
            }
        }

        public static final class Size {
            public final float width;
            public final float height;

            public Size(float width, float height) {
                this.width = width;
                this.height = height;
            }

            @Override
            public boolean equals(Object other) {
                return other instanceof Size && ((Size) other).width == width && ((Size) other).height == height;
            }

            @Override
            public int hashCode() {
                return Objects.hash(width, height);
            }
        }

        /** One button (close, skip, ...) with where it sits and how big it is. */
        public static final class ButtonState {
            public final String buttonType;
            public final Offset position;
            public final Size size;

            public ButtonState(String buttonType, Offset position, Size size) {
                this.buttonType = buttonType;
                this.position = position;
                this.size = size;
            }

            @Override
            public boolean equals(Object other) {
                if (!(other instanceof ButtonState)) {
                    return false;
                }
                ButtonState state = (ButtonState) other;
                return Objects.equals(buttonType, state.buttonType) && Objects.equals(position, state.position) && Objects.equals(size, state.size);
            }

            @Override
            public int hashCode() {
                return Objects.hash(buttonType, position, size);
            }
        }
    }
}
