/*
 * Integer helpers for 0..255 colour channels: a weighted luma, a rounded product divided by 255,
 * and darken, overlay and soft-light blends built on that product.
 */
package com.lanvitec.filter;

final class BlendMath {
    public static final int luma(int r, int g, int b) {
        return (r * 77 + g * 151 + b * 28) >> 8;
    }

    /**
     * Rounds a*b/255 without a division by adding 128 and then a second shift; e.g. 255*255+128 =
     * 65153, plus 254, shifted right by 8 gives 255.
     */
    private static int multiply(int baseValue, int blendValue) {
        int tmp = baseValue * blendValue + 128;
        return (tmp + (tmp >> 8)) >> 8;
    }

    public static final int minChannel(int val1, int val2) {
        return val1 >= val2 ? val2 : val1;
    }

    public static final int overlay(int rgb1, int rgb2) {
        // Below 128 it is 2ab/255, from 128 on 255 - 2(255-a)(255-b)/255, so 0..255 stays 0..255.
        return rgb1 < 128 ? multiply(2 * rgb1, rgb2) : 255 - multiply(2 * (255 - rgb1), 255 - rgb2);
    }

    public static final int softLight(int baseValue, int blendValue) {
        int tmpInt1 = multiply(blendValue, baseValue);
        return tmpInt1 + multiply(baseValue, 255 - multiply(255 - baseValue, 255 - blendValue) - tmpInt1);
    }
}
