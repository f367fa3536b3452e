/*
 * Colour helpers for themed UI. darken and scaleBrightness scale the HSV value channel.
 * findContrastColor uses luminance to step a foreground colour darker or lighter until it stands
 * out from a background. adjustForContrast applies that only to near-white headings.
 */
package com.ellenia.direto.utils;

import android.graphics.Color;

public class ColorUtil {

    /**
     * Example: value 1.0 becomes 0.65, with hue and saturation kept. HSVToColor(float[]) returns
     * an opaque colour, so any input alpha is dropped, in scaleBrightness too.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.65f;
        return Color.HSVToColor(hsv);
    }

    public static int parseColorSafe(String hex) {
        // null or "" gives 0, a fully transparent colour. Any other string goes to
        // Color.parseColor, which throws IllegalArgumentException when it cannot parse it.
        return (hex != null && !hex.isEmpty()) ? Color.parseColor(hex) : 0;
    }

    private static int scaleBrightness(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    /**
     * Perceived brightness from 0 to 1: white gives sqrt(0.299+0.587+0.114) = 1, and black gives
     * 0.
     */
    private static double luminance(int color) {
        return Math.sqrt(0.299 * Math.pow(Color.red(color) / 255.0, 2)
                + 0.587 * Math.pow(Color.green(color) / 255.0, 2)
                + 0.114 * Math.pow(Color.blue(color) / 255.0, 2));
    }
    /**
     * The ratio is always (brighter + 0.05) / (darker + 0.05). fg moves in 4% steps away from bg
     * until the ratio reaches 2.3 or a step stops raising it, as when brightening saturates at
     * value 1.0. Example: white on black gives 1.05/0.05 = 21, so fg is returned unchanged.
     */
    public static int findContrastColor(int fg, int bg) {
        int color = fg;
        double fgLum = luminance(fg);
        double bgLum = luminance(bg);
        if (bgLum > fgLum) {
            double target = (bgLum + 0.05) / (fgLum + 0.05);
            double current = target;
            while (current < 2.3) {
                color = scaleBrightness(color, 0.96f);
                current = (bgLum + 0.05) / (luminance(color) + 0.05);
                if (current <= target) break;
                target = current;
            }
        } else {
            double target = (fgLum + 0.05) / (bgLum + 0.05);
            double current = target;
            while (current < 2.3) {
                color = scaleBrightness(color, 1.04f);
                current = (luminance(color) + 0.05) / (bgLum + 0.05);
                if (current <= target) break;
                target = current;
            }
        }
        return color;
    }
    public static int adjustForContrast(int heading, int bgColor) {
        // Only headings with every channel above 205 are adjusted.
        if (Color.red(heading) > 205 && Color.blue(heading) > 205 && Color.green(heading) > 205) {
            heading = findContrastColor(heading, bgColor);
        }
        return heading;
    }
}
