/*
 * Applies photo effects to mutable Android bitmaps in place, chosen by enum constant. Each
 * constant either passes the whole bitmap to a shared FilterApplier style, or runs a three-step
 * pass. In that pass, prepare loads a texture or builds a color adjuster, filterPixel computes
 * each new ARGB value from the pixel's channels and position, and finish releases the texture.
 * init must run first: it stores the Context used for resource decoding and creates the
 * FilterApplier, and until it runs apply returns bitmaps untouched. Texture constants decode a
 * drawable at the bitmap's exact size, so both images are indexed with the same coordinates.
 */
package com.lanvitec.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calvofen.adjust.ColorClamp;
import com.calvofen.adjust.HsbAdjust;
import com.calvofen.adjust.RgbAdjust;
import com.melvozo.collage.creator.maker.free.R;

/**
 * Each constant is one shared instance with its own body. Fields declared in a body therefore keep
 * their values between calls to apply, and every caller using that constant shares them. The
 * boolean passed to the constructor decides which of the two paths apply takes.
 */
public enum PhotoFilter {
    NORMAL(false) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            // Returning a non-zero value makes apply skip both the per-pixel loop and finish, so
            // NORMAL hands back the bitmap exactly as it was.
            return 1;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            // Repacks the unpacked channels into the same color. apply never reaches this line for
            // NORMAL because prepare returns 1.
            return Color.argb(alpha, red, green, blue);
        }

        @Override
        protected final int finish() {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    GRAYSCALE(false) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            // One gray level derived from all three channels goes into red, green and blue, while
            // the original alpha is kept so transparent areas stay transparent.
            int gray = BlendMath.luma(red, green, blue);
            return Color.argb(alpha, gray, gray, gray);
        }

        @Override
        protected final int finish() {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    /**
     * Constructed with true, so apply hands the whole bitmap to applyOverlay and never calls
     * prepare, filterPixel or finish for this constant. The same holds for every constant from
     * here through PASSIONATE, whose three other methods only satisfy the abstract contract.
     */
    ADORABLE(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
            // apply reaches this only after init has assigned appContext, and init assigns manager
            // in the same call. The style enum passed here matches the constant's own name.
            manager.applyStyle(bitmap, FilterApplier.FilterStyle.ADORABLE);
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            // A result of 0 would be a fully transparent black pixel, but the overlay path in
            // apply never asks for it.
            return 0;
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    /**
     * Overlay-only constant: the whole effect comes from the style handed to manager in
     * applyOverlay.
     */
    ANTIQUE(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
            manager.applyStyle(bitmap, FilterApplier.FilterStyle.ANTIQUE);
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            return 0;
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    CHARMING(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
            // Same delegation as ADORABLE; only the style value differs.
            manager.applyStyle(bitmap, FilterApplier.FilterStyle.CHARMING);
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            return 0;
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    CUTE(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
            manager.applyStyle(bitmap, FilterApplier.FilterStyle.CUTE);
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            return 0;
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    DAZZLING(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
            manager.applyStyle(bitmap, FilterApplier.FilterStyle.DAZZLING);
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            return 0;
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    DELIGHTFUL(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
            manager.applyStyle(bitmap, FilterApplier.FilterStyle.DELIGHTFUL);
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            return 0;
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    FASCINATING(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
            manager.applyStyle(bitmap, FilterApplier.FilterStyle.FASCINATING);
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            return 0;
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    PASSIONATE(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
            manager.applyStyle(bitmap, FilterApplier.FilterStyle.PASSIONATE);
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            return 0;
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    MOMENTOUS(false) {
        // Holds a drawable scaled to the current bitmap. It is valid only between a successful
        // prepare and the matching finish.
        private Bitmap texture;
        // red, green and blue are scratch values for the texture pixel being blended, overwritten
        // on every filterPixel call.
        private int red;
        private int green;
        private int blue;
        // Adjuster created in prepare from three per-channel amounts and applied after the texture
        // blend.
        private RgbAdjust filter;

        @Override
        protected final int prepare(Bitmap bitmap) {
            // The texture is decoded at the bitmap's exact width and height, so
            // texture.getPixel(x, y) stays within bounds for every position the loop in apply
            // visits.
            this.texture = loadTexture(bitmap, R.drawable.stitch__texture_1);
            // A null texture makes prepare return -1. apply then skips both the loop and finish,
            // and finish would otherwise call recycle on the null texture.
            if (this.texture == null) {
                return -1;
            }
            this.filter = new RgbAdjust(0.1f, 0.0f, -0.1f);
            return 0;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            // Reads the texture at the same coordinates as the source pixel, so the texture lines
            // up with the photo one-to-one.
            int overlay = this.texture.getPixel(x, y);
            // Unpacks the texture's ARGB int by shifting and masking. For 0xFF336699, shifting by
            // 16 and masking with 255 gives red 0x33 (51), shifting by 8 gives green 0x66 (102),
            // and the low byte gives blue 0x99 (153). The texture's own alpha is ignored.
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            // Each blend takes the source channel first and the texture channel second, and the
            // source alpha is kept. The parameter r is reused here to hold the packed ARGB result,
            // not a red value.
            r = Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
            // The adjustment runs on the blended color, so it shifts the texture-tinted result
            // rather than the original pixel.
            return this.filter.adjustRgb(r);
        }

        @Override
        protected final int finish() {
            // recycle frees the texture's pixel memory once the whole bitmap is done. Clearing the
            // field drops the stale reference before the next prepare loads a fresh one. apply
            // does not read the value returned here.
            this.texture.recycle();
            this.texture = null;
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    SUNSET(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__texture_2);
            // Returns -1 on a failed load, as MOMENTOUS does, but builds no adjuster, because this
            // constant's filterPixel returns the blended color directly.
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            // Same texture blend as MOMENTOUS without the final color adjustment.
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    CT_3(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;
        private RgbAdjust filter;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__texture_3);
            if (this.texture == null) {
                return -1;
            }
            // Same structure as MOMENTOUS; only the drawable and the three adjuster amounts
            // differ.
            this.filter = new RgbAdjust(0.0f, -0.1f, 0.1f);
            return 0;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            r = Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
            return this.filter.adjustRgb(r);
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    ATTRACTIVE(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__texture_4);
            // Texture-blend-only constant, like SUNSET, reading a different drawable.
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    PRECIOUS(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;
        private RgbAdjust filter;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__texture_5);
            if (this.texture == null) {
                return -1;
            }
            // Texture blend followed by an adjuster, as in MOMENTOUS, with its own amounts.
            this.filter = new RgbAdjust(0.1f, 0.0f, 0.1f);
            return 0;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            r = Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
            return this.filter.adjustRgb(r);
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    RUST(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;
        private RgbAdjust filter;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__texture_6);
            if (this.texture == null) {
                return -1;
            }
            // The same texture-then-adjust pattern, here with a non-zero amount in only the third
            // position.
            this.filter = new RgbAdjust(0.0f, 0.0f, 0.5f);
            return 0;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            r = Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
            return this.filter.adjustRgb(r);
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    SUNSHINE(false) {
        // No texture here: the adjusted copy of the pixel takes the place the texture has in the
        // other blend constants.
        private RgbAdjust filter;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            // Built on every prepare, so each apply call starts with a fresh adjuster. prepare
            // always returns 0 here, so the loop always runs.
            this.filter = new RgbAdjust(0.0f, 0.0f, -0.5f);
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            // The adjustment is applied to the original packed pixel first. Its channels are then
            // unpacked with Color.red, Color.green and Color.blue instead of shifts.
            pixel = this.filter.adjustRgb(pixel);
            this.red = Color.red(pixel);
            this.green = Color.green(pixel);
            this.blue = Color.blue(pixel);
            // The parameters red, green and blue shadow the fields of the same names. Each blend
            // therefore takes the adjusted channel first and the untouched source channel second,
            // the reverse of the argument order used by the texture constants.
            return Color.argb(alpha, BlendMath.overlay(this.red, red), BlendMath.overlay(this.green, green), BlendMath.overlay(this.blue, blue));
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    DUSK(false) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            // Each channel goes through minChannel against a fixed value, with blue using a
            // smaller constant than red and green. Alpha passes through unchanged. No texture or
            // adjuster is needed, so prepare has nothing to load.
            return Color.argb(alpha, BlendMath.minChannel(247, red), BlendMath.minChannel(247, green), BlendMath.minChannel(136, blue));
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    SZ_3(false) {
        private HsbAdjust hsb;

        @Override
        protected final int prepare(Bitmap bitmap) {
            // HSB adjuster created once per apply call, with three amounts, before any pixel is
            // processed.
            this.hsb = new HsbAdjust(-0.2f, 0.0f, -0.3f);
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            // Each channel is first blended with itself. The results are then blended against
            // fixed per-channel values, with blue again given a smaller value than red and green.
            int red2 = BlendMath.overlay(red, red);
            int green2 = BlendMath.overlay(green, green);
            int blue2 = BlendMath.overlay(blue, blue);
            red = BlendMath.overlay(red2, 249);
            green = BlendMath.overlay(green2, 249);
            blue = BlendMath.overlay(blue2, 130);
            // The channels go through ColorClamp.clamp before being packed with the source alpha,
            // and the HSB adjuster from prepare then runs on the packed color.
            return this.hsb.adjustHsb(Color.argb(alpha, ColorClamp.clamp(red), ColorClamp.clamp(green), ColorClamp.clamp(blue)));
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    GEM(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            // Loads a full-frame color overlay texture and blends it exactly like the other
            // texture constants.
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_color_overlay);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }
    },
    GOLDEN(false) {
        // Scratch gray level reused by every pixel of a pass.
        private int gray;
        private HsbAdjust hsb;

        @Override
        protected final int prepare(Bitmap bitmap) {
            // Adjuster created on every prepare and applied to each output pixel after the
            // soft-light step.
            this.hsb = new HsbAdjust(0.0f, 1.0f, 1.0f);
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            // Output depends only on this gray value and the source alpha, so the hue of the
            // source pixel is discarded. The gray is blended with itself, and then each channel
            // soft-lights a fixed value with it, with blue again taking the smaller constant.
            this.gray = BlendMath.luma(red, green, blue);
            this.gray = BlendMath.overlay(this.gray, this.gray);
            // All three channels use the same gray, so only the fixed first arguments make the
            // channels differ before the HSB adjustment.
            return this.hsb.adjustHsb(Color.argb(alpha, BlendMath.softLight(249, this.gray), BlendMath.softLight(249, this.gray), BlendMath.softLight(130, this.gray)));
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    OLDPHOTO(false) {
        private int gray;

        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue) {
            this.gray = BlendMath.luma(red, green, blue);
            this.gray = BlendMath.overlay(this.gray, this.gray);
            // Same arithmetic as GOLDEN but without the final HSB adjustment, so this packed color
            // is the final pixel.
            return Color.argb(alpha, BlendMath.softLight(249, this.gray), BlendMath.softLight(249, this.gray), BlendMath.softLight(130, this.gray));
        }

        @Override
        protected final int finish() {
            return 0;
        }
    },
    /**
     * From here through VIBRANT, each constant repeats the plain texture blend with a different
     * drawable and no color adjustment. Their empty applyOverlay is never called, because they are
     * constructed with false.
     */
    DISCO(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_disco);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    GALAXY(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_galaxy);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            // Every texture constant must release its texture here, because each apply call
            // decodes a new full-size texture in prepare.
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    HORIZON(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_horizon);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    LENSFLARE(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_lensflare);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    SKYLIGHT(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_skylight);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            // Same release step as the other texture constants; leaving the field set would keep a
            // recycled bitmap referenced until the next prepare.
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    SPACIE(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_spacie);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    STARFIELD(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_starfield);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    STARRY(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_starry);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            // Release after the full pass, since filterPixel reads the texture up to the last
            // pixel.
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    UNIVERSE(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_universe);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    },
    VIBRANT(false) {
        private Bitmap texture;
        private int red;
        private int green;
        private int blue;

        @Override
        protected final int prepare(Bitmap bitmap) {
            this.texture = loadTexture(bitmap, R.drawable.stitch__tex_space_vibrant);
            return this.texture == null ? -1 : 0;
        }

        @Override
        protected final void applyOverlay(Bitmap bitmap) {
        }

        @Override
        protected final int filterPixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            int overlay = this.texture.getPixel(x, y);
            this.red = (overlay >> 16) & 255;
            this.green = (overlay >> 8) & 255;
            this.blue = overlay & 255;
            return Color.argb(alpha, BlendMath.overlay(r, this.red), BlendMath.overlay(g, this.green), BlendMath.overlay(b, this.blue));
        }

        @Override
        protected final int finish() {
            // Last texture release; the shared members after this constant list apply to every
            // constant above.
            this.texture.recycle();
            this.texture = null;
            return 0;
        }
    };
    
    /**
     * Shared by every overlay constant and assigned only in init.
     */
    protected static FilterApplier manager;
    /**
     * Stays null until init runs. apply uses it as its readiness check, and loadTexture reads
     * resources through it.
     */
    private static Context appContext;
    // When set, the whole bitmap goes to applyOverlay instead of the per-pixel pass.
    private boolean useOverlay;

    /**
     * Called once with the whole bitmap, and only for constants constructed with true. apply
     * returns the bitmap right after this call.
     */
    protected abstract void applyOverlay(Bitmap bitmap);

    /**
     * x and y give the pixel's position. pixel is its packed ARGB value, and alpha, red, green and
     * blue are that value's channels, each from 0 to 255. The returned ARGB value is written back
     * at the same position.
     */
    protected abstract int filterPixel(int x, int y, int pixel, int alpha, int red, int green, int blue);

    /**
     * Called once after the last pixel, and only when prepare returned 0, so it can rely on what
     * prepare set up.
     */
    protected abstract int finish();

    // Returns 0 when the per-pixel pass may run.
    protected abstract int prepare(Bitmap bitmap);

    /**
     * Stores the path selector. Constants cannot be built from outside the enum.
     */
    private PhotoFilter(boolean useOverlay) {
        this.useOverlay = useOverlay;
    }

    public final Bitmap apply(Bitmap bitmap) {
        // Returns the input unchanged when init has not run, the input is null, or the bitmap is
        // immutable, since Bitmap.setPixel throws on an immutable bitmap.
        if (appContext == null || bitmap == null || !bitmap.isMutable()) {
            return bitmap;
        }
        if (this.useOverlay) {
            // The overlay path skips prepare and finish entirely and relies on manager for the
            // whole effect.
            applyOverlay(bitmap);
        } else if (prepare(bitmap) == 0) {
            // Rows are the outer loop and columns the inner one. Each position is read once and
            // written once, so filterPixel always sees the original value and never a neighbor's
            // new one. A 1000×800 bitmap makes 800,000 getPixel and setPixel calls, plus one more
            // getPixel per pixel on the texture for texture constants.
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    int pixel = bitmap.getPixel(x, y);
                    bitmap.setPixel(x, y, filterPixel(x, y, pixel, Color.alpha(pixel), Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
                }
            }
            // Runs only on the path where prepare succeeded, so texture constants recycle a
            // texture that really was loaded.
            finish();
        }
        // Returns the same instance that was passed in, changed in place.
        return bitmap;
    }

    // Loads a drawable scaled to the size of the given bitmap; null if the size does not match.
    private static Bitmap loadTexture(Bitmap base, int drawableResId) {
        // Captures the target size before the parameter base is reused for the scaled texture.
        int width = base.getWidth();
        int height = base.getHeight();
        // Asks ResourceBitmapSampler for the drawable with the bitmap's width and height as the
        // requested size. The following step forces the exact dimensions regardless of what that
        // call returns.
        Bitmap scaled = ResourceBitmapSampler.decodeSampledBitmap(appContext.getResources(), drawableResId, width, height);
        // Scales to the exact target size with filtering off, so no bilinear smoothing is applied.
        // base now refers to the texture, not the photo.
        base = Bitmap.createScaledBitmap(scaled, width, height, false);
        // Compares the texture's size with the photo's. A mismatch yields null, which the texture
        // constants' prepare turns into -1 so that apply skips the loop.
        return base.getWidth() == width && base.getHeight() == height ? base : null;
    }

    /**
     * Must be called before apply has any effect. Calling it again replaces the stored Context and
     * creates a new FilterApplier used by every overlay constant.
     */
    public static void init(Context context) {
        // The stored context supplies the Resources that loadTexture decodes drawables from.
        appContext = context;
        manager = new FilterApplier(context);
    }
}
