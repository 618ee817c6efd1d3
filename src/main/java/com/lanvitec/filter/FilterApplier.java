/*
 * Recolours a mutable Android bitmap in place, one pixel at a time, according to a chosen
 * FilterStyle. applyStyle switches on the style, splits each ARGB pixel into 8-bit channels, runs
 * them through a fixed chain of integer blends (multiply, screen, soft light, lighten, darken,
 * luma or mean grey) and writes the result back with setPixel. Eleven of the sixteen styles also
 * blend in a texture drawable that loadTexture decodes through the Context's resources and scales
 * to the bitmap's exact size, so texture pixel (x, y) pairs with bitmap pixel (x, y). The Context
 * passed at construction is only read by loadTexture, so styles without a texture run without it.
 */
package com.lanvitec.filter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calvofen.adjust.ColorClamp;
import com.calvofen.adjust.RgbAdjust;
import com.melvozo.collage.creator.maker.free.R;

final class FilterApplier {

    // Filter Fields
    public enum FilterStyle {
        ADORABLE,
        ANTIQUE,
        ATTRACTIVE,
        BELOVED,
        CHARMING,
        CUTE,
        DAZZLING,
        DELIGHTFUL,
        FASCINATING,
        GEM,
        LOVELY,
        MOMENTUS,
        /**
         * For NORMAL applyStyle changes no pixels; the constructor also starts with this style.
         */
        NORMAL,
        PASSIONATE,
        PRECIOUS,
        ROMANTIC
    }

    /**
     * The only source of Resources for loadTexture; each texture style dereferences it, so it has
     * to be non-null before one of those styles is applied.
     */
    private Context context;
    /**
     * Overwritten only when applyStyle gets a non-null style and a non-null, mutable bitmap; the
     * switch reads this field, not the parameter.
     */
    private FilterStyle currentStyle;

    // Filter Methods
    public FilterApplier(Context context) {
        this.context = context;
        // Starting at NORMAL means the field is never null, even before the first applyStyle call.
        currentStyle = FilterStyle.NORMAL;
    }

    /**
     * Returns the same bitmap reference it was given, edited in place rather than copied. A null
     * src or style, or an immutable bitmap, comes back unchanged. Each case walks rows from top to
     * bottom and pixels from left to right, using one getPixel and one setPixel per pixel.
     */
    public final Bitmap applyStyle(Bitmap src, FilterApplier.FilterStyle style) {
        if (src != null && style != null) {
            // Android's setPixel throws IllegalStateException on an immutable bitmap, so such
            // bitmaps are returned untouched before any pixel is written.
            if (!src.isMutable()) {
                return src;
            } else {
                currentStyle = style;
                // Color.argb packs channels by shifting, so any channel above 255 would spill into
                // its neighbour; the cases that scale by a float factor pass the result through
                // ColorClamp.clamp before packing.
                switch (currentStyle) {
                    case ADORABLE:
                        //Texture
                        Bitmap adorableTexture = loadTexture(src, R.drawable.stitch__tex_edgeburn);
                        // A null texture means loadTexture's size check failed; the whole style is
                        // then skipped and src is returned unchanged.
                        if (adorableTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    // Luma stays within 0..255 because its weights sum to 256;
                                    // e.g. (200, 50, 50) gives 24350 >> 8 = 95.
                                    int yuvY = luma((oldPixel >> 16) & 0xff, (oldPixel >> 8) & 0xff, (oldPixel) & 0xff);

                                    // Multiplying each channel by its own luma darkens midtones
                                    // far more than highlights: a grey of 128 becomes
                                    // multiply(128, 128) = 64, while white stays 255.
                                    int rValue = multiply(yuvY, (oldPixel >> 16) & 0xff);
                                    int gValue = multiply(yuvY, (oldPixel >> 8) & 0xff);
                                    int bValue = multiply(yuvY, (oldPixel) & 0xff);

                                    // A larger first argument lifts the channel more, so red, with
                                    // 209, is raised more than green and blue, with 129.
                                    rValue = softLight(209, rValue);
                                    gValue = softLight(129, gValue);
                                    bValue = softLight(129, bValue);

                                    //Texture
                                    int texturePixel = adorableTexture.getPixel(x, y);
                                    // multiply(255, v) returns v, so white texture areas leave the
                                    // colour as it is and darker texture areas darken it in
                                    // proportion.
                                    rValue = multiply((texturePixel >> 16) & 0xff, rValue);
                                    gValue = multiply((texturePixel >> 8) & 0xff, gValue);
                                    bValue = multiply((texturePixel) & 0xff, bValue);

                                    // The pixel's own alpha is kept.
                                    int a = (oldPixel >> 24) & 0xff;
                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }
                        }

                        break;
                    case ANTIQUE:
                        //Texture
                        Bitmap antiqueTexture = loadTexture(src, R.drawable.stitch__tex_edgeburn);

                        for (int y = 0; y < src.getHeight(); y++) {
                            for (int x = 0; x < src.getWidth(); x++) {
                                int oldPixel = src.getPixel(x, y);

                                int aValue = (oldPixel >> 24) & 0xff;

                                int rValue = ((oldPixel >> 16) & 0xff);
                                int gValue = ((oldPixel >> 8) & 0xff);
                                int bValue = (oldPixel) & 0xff;

                                //Texture
                                int texturePixel = antiqueTexture.getPixel(x, y);
                                // Every output channel starts from the same luma grey, so all of
                                // the colour comes from the texture; e.g. a grey of 128 on texture
                                // (255, 200, 150) becomes (128, 100, 75).
                                int grey = luma(rValue, gValue, bValue);
                                rValue = multiply((texturePixel >> 16) & 0xff, grey);
                                gValue = multiply((texturePixel >> 8) & 0xff, grey);
                                bValue = multiply((texturePixel) & 0xff, grey);

                                src.setPixel(x, y, Color.argb(aValue, rValue, gValue, bValue));
                            }
                        }

                        // Frees the texture's pixel memory once the loops have finished with it;
                        // it must not be read after this call.
                        antiqueTexture.recycle();

                        break;
                    case ATTRACTIVE:
                        //Texture
                        Bitmap attractiveTexture = loadTexture(src, R.drawable.stitch__tex_edgeburn);
                        if (attractiveTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    int a = (oldPixel >> 24) & 0xff;

                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    //Texture
                                    int texturePixel = attractiveTexture.getPixel(x, y);

                                    // screen(c, v) equals 255 - multiply(255 - c, 255 - v) and can
                                    // only brighten; e.g. screen(235, 100) = 255 - 12 = 243, and
                                    // screen(255, v) is 255 for any v, so green always reaches the
                                    // 0.50f factor as 255.
                                    rValue = screen(235, rValue);
                                    gValue = screen(255, gValue);
                                    bValue = screen(144, bValue);

                                    // The (int) cast truncates toward zero: 243 * 0.80f = 194.4
                                    // becomes 194, and green's 255 * 0.50f = 127.5 becomes 127.
                                    rValue = (int) (rValue * 0.80f);
                                    gValue = (int) (gValue * 0.50f);
                                    bValue = (int) (bValue * 1.00f);

                                    rValue = ColorClamp.clamp(rValue);
                                    gValue = ColorClamp.clamp(gValue);
                                    bValue = ColorClamp.clamp(bValue);

                                    rValue = multiply((texturePixel >> 16) & 0xff, rValue);
                                    gValue = multiply((texturePixel >> 8) & 0xff, gValue);
                                    bValue = multiply((texturePixel) & 0xff, bValue);

                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }
                        }

                        break;
                    case BELOVED:
                        //Texture
                        Bitmap belovedTexture = loadTexture(src, R.drawable.stitch__tex_edgeburn);

                        if (belovedTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    int a = (oldPixel >> 24) & 0xff;

                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    //Texture
                                    int texturePixel = belovedTexture.getPixel(x, y);
                                    int grey = (rValue + gValue + bValue) / 3;
                                    // The texture channel is the first argument of softLight, so
                                    // bright texture areas lift the grey and dark areas lower it;
                                    // with a grey of 128, a texture value of 255 gives 192 and a
                                    // value of 0 gives 64.
                                    rValue = softLight(((texturePixel >> 16) & 0xff), grey);
                                    gValue = softLight(((texturePixel >> 8) & 0xff), grey);
                                    bValue = softLight((texturePixel & 0xff), grey);

                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }

                        }

                        break;
                    case CHARMING:
                        //Texture
                        Bitmap charmingTexture = loadTexture(src, R.drawable.stitch__tex_edgeburn);

                        if (charmingTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    int a = (oldPixel >> 24) & 0xff;

                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    //Texture
                                    int texturePixel = charmingTexture.getPixel(x, y);

                                    // multiply(255, g) returns g, so green passes through
                                    // unchanged while red and blue are scaled by 235/255 and
                                    // 144/255.
                                    rValue = multiply(235, rValue);
                                    gValue = multiply(255, gValue);
                                    bValue = multiply(144, bValue);

                                    // Factors above 1 can push a channel past 255, e.g. 240 *
                                    // 1.20f = 288, which is why clamping comes before the texture
                                    // multiply.
                                    rValue = (int) (rValue * 1.20f);
                                    gValue = (int) (gValue * 1.00f);
                                    bValue = (int) (bValue * 1.20f);

                                    rValue = ColorClamp.clamp(rValue);
                                    gValue = ColorClamp.clamp(gValue);
                                    bValue = ColorClamp.clamp(bValue);

                                    rValue = multiply(((texturePixel >> 16) & 0xff), rValue);
                                    gValue = multiply(((texturePixel >> 8) & 0xff), gValue);
                                    bValue = multiply((texturePixel & 0xff), bValue);

                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }
                        }

                        break;
                    case CUTE:
                        for (int y = 0; y < src.getHeight(); y++) {
                            for (int x = 0; x < src.getWidth(); x++) {
                                int oldPixel = src.getPixel(x, y);

                                int a = (oldPixel >> 24) & 0xff;

                                int rValue = ((oldPixel >> 16) & 0xff);
                                int gValue = ((oldPixel >> 8) & 0xff);
                                int bValue = (oldPixel) & 0xff;

                                // Each channel is scaled by constant/255, so white becomes exactly
                                // (208, 143, 68) and black stays black.
                                rValue = multiply(rValue, 208);
                                gValue = multiply(gValue, 143);
                                bValue = multiply(bValue, 68);

                                src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                            }
                        }

                        break;
                    case DAZZLING:
                        //Texture
                        Bitmap dazzlingTexture = loadTexture(src, R.drawable.stitch__tex_edgeburn);

                        if (dazzlingTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    int a = (oldPixel >> 24) & 0xff;

                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    //Texture
                                    int texturePixel = dazzlingTexture.getPixel(x, y);

                                    rValue = multiply(235, rValue);
                                    gValue = multiply(255, gValue);
                                    bValue = multiply(144, bValue);

                                    rValue = (int) (rValue * 1.20f);
                                    gValue = (int) (gValue * 1.00f);
                                    // This chain matches CHARMING except for blue's factor: a blue
                                    // of 200 becomes multiply(144, 200) = 113, then 226 here
                                    // against 135 with CHARMING's 1.20f.
                                    bValue = (int) (bValue * 2.00f);

                                    rValue = ColorClamp.clamp(rValue);
                                    gValue = ColorClamp.clamp(gValue);
                                    bValue = ColorClamp.clamp(bValue);

                                    rValue = multiply(((texturePixel >> 16) & 0xff), rValue);
                                    gValue = multiply(((texturePixel >> 8) & 0xff), gValue);
                                    bValue = multiply((texturePixel & 0xff), bValue);

                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }

                        }
                        break;
                    case DELIGHTFUL:
                        for (int y = 0; y < src.getHeight(); y++) {
                            for (int x = 0; x < src.getWidth(); x++) {
                                int oldPixel = src.getPixel(x, y);

                                int a = (oldPixel >> 24) & 0xff;

                                // This is multiply(r, 255) written out; shifts bind more loosely
                                // than +, so the next line is (v + (v >> 8)) >> 8, and any r from
                                // 0 to 255 comes back unchanged (255 gives 65153, then 255).
                                int rValue = ((oldPixel >> 16) & 0xff) * 255 + 128;
                                rValue = rValue + (rValue >> 8) >> 8;

                                int gValue = ((oldPixel >> 8) & 0xff) * 255 + 128;
                                gValue = gValue + (gValue >> 8) >> 8;

                                int bValue = (oldPixel & 0xff) * 5 + 128;
                                bValue = bValue + (bValue >> 8) >> 8;

                                // Floors red and green at 34, so black pixels get at least (34,
                                // 34) in those two channels.
                                rValue = 34 > rValue ? 34 : rValue;
                                gValue = 34 > gValue ? 34 : gValue;
                                bValue = 130 > bValue ? 130 : bValue;

                                src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                            }
                        }

                        break;
                    case FASCINATING:
                        //Texture
                        Bitmap fascinatingTexture = loadTexture(src, R.drawable.stitch__tex_edgeburn);

                        if (fascinatingTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    int a = (oldPixel >> 24) & 0xff;

                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    //Texture
                                    int texturePixel = fascinatingTexture.getPixel(x, y);

                                    // Soft-lighting each channel with the pixel's own luma pushes
                                    // bright pixels up and dark ones down, while a luma near 128
                                    // leaves the channel almost as is (softLight(128, 128) = 128).
                                    int yuvY = luma(rValue, gValue, bValue);
                                    rValue = softLight(yuvY, rValue);
                                    gValue = softLight(yuvY, gValue);
                                    bValue = softLight(yuvY, bValue);

                                    rValue = softLight(229, rValue);
                                    gValue = softLight(193, gValue);
                                    bValue = softLight(95, bValue);

                                    rValue = multiply(((texturePixel >> 16) & 0xff), rValue);
                                    gValue = multiply(((texturePixel >> 8) & 0xff), gValue);
                                    bValue = multiply((texturePixel & 0xff), bValue);

                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }

                            // The recycle stays inside the null test because calling recycle on a
                            // null texture would throw NullPointerException.
                            fascinatingTexture.recycle();
                        }
                        break;
                    case GEM:
                        //Texture
                        Bitmap gemTexture = loadTexture(src, R.drawable.stitch_tex_80_2);

                        if (gemTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    int a = (oldPixel >> 24) & 0xff;

                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    //Texture
                                    int texturePixel = gemTexture.getPixel(x, y);

                                    rValue = softLight(176, rValue);
                                    gValue = softLight(139, gValue);
                                    bValue = softLight(216, bValue);

                                    // minChannel keeps the darker of texture and channel, so the
                                    // texture can only darken; where the texture is white, the
                                    // soft-lit value passes through.
                                    rValue = minChannel(((texturePixel >> 16) & 0xff), rValue);
                                    gValue = minChannel(((texturePixel >> 8) & 0xff), gValue);
                                    bValue = minChannel((texturePixel & 0xff), bValue);

                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }

                            gemTexture.recycle();
                        }

                        break;
                    case LOVELY:
                        for (int y = 0; y < src.getHeight(); y++) {
                            for (int x = 0; x < src.getWidth(); x++) {
                                int oldPixel = src.getPixel(x, y);

                                int a = (oldPixel >> 24) & 0xff;

                                int rValue = ((oldPixel >> 16) & 0xff);
                                int gValue = ((oldPixel >> 8) & 0xff);
                                int bValue = (oldPixel) & 0xff;

                                int grey = luma(rValue, gValue, bValue);

                                // Every channel is weighted by the pixel's luma; e.g. (200, 50,
                                // 50) with luma 95 becomes (75, 19, 19).
                                rValue = multiply(grey, rValue);
                                gValue = multiply(grey, gValue);
                                bValue = multiply(grey, bValue);

                                src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                            }
                        }

                        break;
                    case MOMENTUS:
                        // The adjuster is built once per call, outside the loops, and the same
                        // instance handles every pixel.
                        RgbAdjust adjust = new RgbAdjust(-0.3f, -0.1f, 0.1f);

                        //Texture
                        Bitmap monetusTexture = loadTexture(src, R.drawable.stitch_tex_80_2);

                        if (monetusTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    int a = (oldPixel >> 24) & 0xff;

                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    rValue = softLight(157, rValue);
                                    gValue = softLight(167, gValue);
                                    // With 0 as the first argument softLight works out to roughly
                                    // v*v/255, so blue is pulled down hard: 128 becomes 64, while
                                    // 255 stays 255.
                                    bValue = softLight(0, bValue);

                                    // The pixel is passed through the adjuster as a packed colour
                                    // and unpacked again, alpha included.
                                    int srcColor = adjust.adjustRgb(Color.argb(a, rValue, gValue, bValue));

                                    a = (srcColor >> 24) & 0xff;

                                    rValue = (srcColor >> 16) & 0xff;
                                    gValue = (srcColor >> 8) & 0xff;
                                    bValue = (srcColor) & 0xff;

                                    //Texture
                                    int texturePixel = monetusTexture.getPixel(x, y);

                                    // The texture is applied after the adjuster, so the adjuster
                                    // sees the soft-lit colour without the texture's darkening.
                                    rValue = multiply(((texturePixel >> 16) & 0xff), rValue);
                                    gValue = multiply(((texturePixel >> 8) & 0xff), gValue);
                                    bValue = multiply((texturePixel & 0xff), bValue);

                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }

                            monetusTexture.recycle();
                        }

                        break;
                    case NORMAL:
                        break;
                    case PASSIONATE:
                        //Texture
                        Bitmap passionateTexture = loadTexture(src, R.drawable.stitch__tex_edgeburn);

                        if (passionateTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    int a = (oldPixel >> 24) & 0xff;

                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    // The luma darkening runs first, so the soft-light constants
                                    // that follow act on the already darkened channels.
                                    int grey = luma(rValue, gValue, bValue);
                                    rValue = multiply(grey, rValue);
                                    gValue = multiply(grey, gValue);
                                    bValue = multiply(grey, bValue);

                                    rValue = softLight(242, rValue);
                                    gValue = softLight(210, gValue);
                                    bValue = softLight(142, bValue);

                                    //Texture
                                    int texturePixel = passionateTexture.getPixel(x, y);

                                    rValue = multiply(((texturePixel >> 16) & 0xff), rValue);
                                    gValue = multiply(((texturePixel >> 8) & 0xff), gValue);
                                    bValue = multiply((texturePixel & 0xff), bValue);

                                    src.setPixel(x, y, Color.argb(a, rValue, gValue, bValue));
                                }
                            }

                            passionateTexture.recycle();
                        }

                        break;
                    case PRECIOUS:
                        //Texture
                        Bitmap preciousTexture = loadTexture(src, R.drawable.stitch_tex_70_2);

                        if (preciousTexture != null) {
                            for (int y = 0; y < src.getHeight(); y++) {
                                for (int x = 0; x < src.getWidth(); x++) {
                                    int oldPixel = src.getPixel(x, y);

                                    // Alpha is not unpacked here; it is read from oldPixel again
                                    // when the pixel is written back.
                                    int rValue = ((oldPixel >> 16) & 0xff);
                                    int gValue = ((oldPixel >> 8) & 0xff);
                                    int bValue = (oldPixel) & 0xff;

                                    //Texture
                                    int texturePixel = preciousTexture.getPixel(x, y);

                                    int yuvY = luma(rValue, gValue, bValue);
                                    // maxChannel against the luma raises every channel below it,
                                    // which lowers saturation: (200, 50, 50) with luma 95 becomes
                                    // (200, 95, 95).
                                    rValue = maxChannel(yuvY, rValue);
                                    gValue = maxChannel(yuvY, gValue);
                                    bValue = maxChannel(yuvY, bValue);

                                    // The texture channel is the first argument here, the same
                                    // order BELOVED uses, so the texture sets how much each
                                    // lightened channel is lifted or lowered.
                                    int r = softLight(((texturePixel >> 16) & 0xff), rValue);
                                    int g = softLight(((texturePixel >> 8) & 0xff), gValue);
                                    int b = softLight((texturePixel & 0xff), bValue);

                                    src.setPixel(x, y, Color.argb((oldPixel >> 24) & 0xff, r, g, b));
                                }
                            }
                        }

                        break;
                    case ROMANTIC:
                        for (int y = 0; y < src.getHeight(); y++) {
                            for (int x = 0; x < src.getWidth(); x++) {
                                int oldPixel = src.getPixel(x, y);

                                int a = (oldPixel >> 24) & 0xff;

                                int rValue = ((oldPixel >> 16) & 0xff);
                                int gValue = ((oldPixel >> 8) & 0xff);
                                int bValue = (oldPixel) & 0xff;

                                // A plain mean with truncating division, not luma; e.g. (255, 0,
                                // 1) gives 256 / 3 = 85, which is then written to all three
                                // channels.
                                int grey = (rValue + gValue + bValue) / 3;
                                src.setPixel(x, y, Color.argb(a, grey, grey, grey));
                            }
                        }

                        break;
                }
            }
        }

        // Every path, including the skipped and NORMAL ones, ends here with the caller's own
        // reference.
        return src;
    }

    /**
     * 0.2989 * R + 0.5866 * G + 0.114 * B
     */
    private static final int luma(int r, int g, int b) {
        // The weights sum to 256, so the right shift divides exactly by 256 and white (255, 255,
        // 255) maps to 255.
        return (r * 77 + g * 151 + b * 28) >> 8;
    }

    /**
     * Rounded screen blend, the multiply of the inverted inputs then inverted back; screen(0, b)
     * returns b and screen(255, b) returns 255.
     */
    private static final int screen(int a, int b) {
        return 255 - (((255 - a) * (255 - b) + 128) + (((255 - a) * (255 - b) + 128) >> 8) >> 8);
    }

    private static final int multiply(int a, int b) {
        // Shifts bind more loosely than +, so this is (a*b + 128 + ((a*b + 128) >> 8)) >> 8, a
        // rounded a*b/255; e.g. 128*128 gives (16512 + 64) >> 8 = 64.
        return a * b + 128 + ((a * b + 128) >> 8) >> 8;
    }

    private static final int maxChannel(int val1, int val2) {
        // Lighten blend used by PRECIOUS; equal inputs give the same value either way.
        return val1 > val2 ? val1 : val2;
    }

    private static final int minChannel(int val1, int val2) {
        // Darken blend used by GEM; equal inputs give the same value either way.
        return val1 >= val2 ? val2 : val1;
    }

    private static final int softLight(int lhs, int rhs) {
        // The result rises with lhs: for rhs 128, an lhs of 0 gives 64, 128 gives 128 and 255
        // gives 192. The argument order is the reverse of BlendMath.softLight, whose first
        // parameter plays the role of rhs here.
        int tmp1 = multiply(lhs, rhs);
        return tmp1 + multiply(rhs, 255 - multiply(255 - rhs, 255 - lhs) - tmp1);
    }

    // Returns null when the scaled texture does not match the source size
    private final Bitmap loadTexture(Bitmap src, int resId) {
        // The source's width and height serve as both the decode request and the scale target.
        int sw = src.getWidth();
        int sh = src.getHeight();

        Resources res = context.getResources();
        // The sampled decode is given the target size; its result is scaled to exactly sw by sh on
        // the next line.
        Bitmap texture = ResourceBitmapSampler.decodeSampledBitmap(res, resId, sw, sh);
        // Passing false turns off bilinear filtering, so the scaled texture uses nearest-neighbour
        // sampling; the texture variable now refers to the scaled bitmap.
        texture = Bitmap.createScaledBitmap(texture, sw, sh, false);

        if (texture.getWidth() != sw || texture.getHeight() != sh) {
            return null;
        }
        return texture;
    }
}
