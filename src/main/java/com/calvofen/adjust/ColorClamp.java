package com.calvofen.adjust;

/**
 * Keeps a computed channel value inside the 0..255 range of one colour byte.
 */
public final class ColorClamp {

    private ColorClamp() {
    }

    /**
     * Values below 0 become 0 and values above 255 become 255, so -5 gives 0 and 300 gives 255.
     */
    public static int clamp(int c) {
        return c < 0 ? 0 : c > 255 ? 255 : c;
    }
}
