package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the background library's drawable builder (not served): builds a rectangle
 * {@link GradientDrawable} with the given fill colour and corner radius.
 */
public class DrawableCreator {

    public static class Builder {
        private float cornersRadius;
        private Integer solidColor;

        /** Radius of all four corners, in px. */
        public Builder setCornersRadius(float radius) {
            this.cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            this.solidColor = color;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornersRadius);
            if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            return drawable;
        }
    }
}
