/*
 * Checks the pixel rules of the filter code under Robolectric: channel clamping, the RGB and HSB
 * adjustments, the blend formulas in BlendMath, the two texture-based PhotoFilter modes, the
 * guards in apply, and how FilterApplier maps menu positions to filters. Each test builds a tiny
 * bitmap with pixels, runs one filter over it and compares single pixels with values worked out by
 * hand. PhotoFilter.init must have been given a context before a filter changes any pixel.
 */
package com.lanvitec.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calvofen.adjust.ColorClamp;
import com.calvofen.adjust.HsbAdjust;
import com.calvofen.adjust.RgbAdjust;
import com.melvozo.collage.creator.maker.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filters' rules, each expected value worked out by hand from the formulas. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

    /**
     * Robolectric's application context, through which the drawables and the textures are loaded.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a one-row ARGB_8888 bitmap with one pixel per argument, left to right, so one colour
     * can be traced through a filter pixel by pixel.
     */
    private static Bitmap pixels(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < colors.length; x++) {
            bitmap.setPixel(x, 0, colors[x]);
        }
        return bitmap;
    }

    /**
     * Decodes the drawable at full size and takes its top-left pixel as the texture colour that
     * the expected values are built from.
     */
    private static int texture(int resId) {
        return BitmapFactory.decodeResource(context().getResources(), resId).getPixel(0, 0);
    }

    /**
     * Each channel may be off by one, which absorbs the gap between the rounding of the hand
     * formula and the filter's integer math.
     */
    private static void assertChannels(int r, int g, int b, int actual) {
        assertEquals(r, Color.red(actual), 1);
        assertEquals(g, Color.green(actual), 1);
        assertEquals(b, Color.blue(actual), 1);
    }

    @Test
    public void clampKeepsChannelsInOneByte() {
        // Both bounds are inclusive: 0 and 255 pass through unchanged, and values outside snap to
        // the nearer bound.
        assertEquals(0, ColorClamp.clamp(-5));
        assertEquals(0, ColorClamp.clamp(0));
        assertEquals(77, ColorClamp.clamp(77));
        assertEquals(255, ColorClamp.clamp(255));
        assertEquals(255, ColorClamp.clamp(300));
    }

    @Test
    public void rgbAdjustScalesEachChannelClampsAndKeepsAlpha() {
        // The expected values fit c * (1 + factor) per channel: 100 * 1.5 = 150, 200 stays, 80 *
        // 0.5 = 40, and alpha 0x80 is carried over untouched.
        assertEquals(Color.argb(0x80, 150, 200, 40), new RgbAdjust(0.5f, 0f, -0.5f).adjustRgb(Color.argb(0x80, 100, 200, 80)));
        // 200 * 2 = 400 clamps to 255, and 100 * (1 - 2) = -100 clamps to 0.
        assertEquals(Color.argb(0xff, 255, 10, 0), new RgbAdjust(1f, 0f, -2f).adjustRgb(Color.argb(0xff, 200, 10, 100)));
    }

    @Test
    public void hsbAdjustShiftsHueAndClampsSaturationAndBrightness() {
        // A grey has zero saturation, so shifting its hue leaves the colour as it was.
        assertEquals(Color.rgb(128, 128, 128), new HsbAdjust(0.5f, 0f, 0f).adjustHsb(Color.rgb(128, 128, 128)));
        // Red sits at hue 0, so a shift of a third of a turn lands on green.
        assertEquals(Color.rgb(0, 255, 0), new HsbAdjust(1f / 3, 0f, 0f).adjustHsb(Color.rgb(255, 0, 0)));
        // A negative shift wraps below 0 by one whole turn: red minus a third is blue.
        assertEquals(Color.rgb(0, 0, 255), new HsbAdjust(-1f / 3, 0f, 0f).adjustHsb(Color.rgb(255, 0, 0)));
        // Saturation 1 - 2 clamps to 0, and zero saturation at full brightness is white.
        assertEquals(Color.rgb(255, 255, 255), new HsbAdjust(0f, -2f, 0f).adjustHsb(Color.rgb(255, 0, 0)));
        // (100, 50, 50): saturation 0.5 at hue 0, brightness pushed past 1 to 1.
        assertEquals(Color.argb(0x40, 255, 128, 128), new HsbAdjust(0f, 0f, 1f).adjustHsb(Color.argb(0x40, 100, 50, 50)));
        // Brightness pushed below 0 clamps to 0, which is black whatever the hue and saturation.
        assertEquals(Color.rgb(0, 0, 0), new HsbAdjust(0f, 0f, -2f).adjustHsb(Color.rgb(100, 50, 50)));
    }

    @Test
    public void blendMathLumaOverlaySoftLightAndMin() {
        // The weights 77, 151 and 28 add up to 256 before the shift right by 8: red gives 255 * 77
        // = 19635 >> 8 = 76, and white gives 255 * 256 >> 8 = 255.
        assertEquals(76, BlendMath.luma(255, 0, 0));
        assertEquals(255, BlendMath.luma(255, 255, 255));
        // Below 128: 2ab/255; from 128 on: 255 - 2(255-a)(255-b)/255.
        assertEquals(157, BlendMath.overlay(100, 200));
        assertEquals(0, BlendMath.overlay(0, 255));
        // 128 already takes the upper branch: 255 - 2 * 127 * 255 / 255 = 1.
        assertEquals(1, BlendMath.overlay(128, 0));
        // Upper branch: 2 * 55 * 55 / 255 = 23.7 rounds to 24, and 255 - 24 = 231.
        assertEquals(231, BlendMath.overlay(200, 200));
        assertEquals(255, BlendMath.overlay(255, 255));
        // ab/255 + a(255 - (255-a)(255-b)/255 - ab/255)/255 with the rounded divide: 98 + 149.
        assertEquals(247, BlendMath.softLight(249, 100));
        // minChannel keeps the smaller of the two channel values.
        assertEquals(100, BlendMath.minChannel(247, 100));
        assertEquals(136, BlendMath.minChannel(136, 200));
    }

    /**
     * The overlay rule written out with Math.round, so the expected pixel can follow whatever
     * colour the texture has.
     */
    private static int overlayByHand(int a, int b) {
        return a < 128 ? Math.round(2f * a * b / 255) : 255 - Math.round(2f * (255 - a) * (255 - b) / 255);
    }

    @Test
    public void textureModeOverlaysTheTextureAndOverlayManagerModeTintsTheGrey() {
        PhotoFilter.init(context());
        int photo = Color.rgb(200, 60, 128);
        // SUNSET overlays a texture on the photo: the photo channel is a and the texture channel
        // is b in overlayByHand.
        Bitmap sunset = PhotoFilter.SUNSET.apply(pixels(photo, photo));
        int t = texture(R.drawable.stitch__texture_2);
        assertChannels(overlayByHand(200, Color.red(t)), overlayByHand(60, Color.green(t)), overlayByHand(128, Color.blue(t)), sunset.getPixel(1, 0));

        Bitmap antique = PhotoFilter.ANTIQUE.apply(pixels(photo));
        int e = texture(R.drawable.stitch__tex_edgeburn);
        // Luma of the photo with the same weights as BlendMath.luma: 15400 + 9060 + 3584 = 28044,
        // and >> 8 gives 109.
        int grey = (200 * 77 + 60 * 151 + 128 * 28) >> 8;
        // ANTIQUE turns the photo grey and tints the edge-burn texture with it: each texture
        // channel is multiplied by grey / 255.
        assertChannels(Color.red(e) * grey / 255, Color.green(e) * grey / 255, Color.blue(e) * grey / 255, antique.getPixel(0, 0));
        assertEquals(255, Color.alpha(antique.getPixel(0, 0)));
        // Alpha follows the source pixel, so 0x40 stays 0x40 and a transparent pixel stays
        // transparent.
        Bitmap clear = PhotoFilter.ANTIQUE.apply(pixels(Color.argb(0x40, 200, 60, 128), Color.TRANSPARENT));
        assertEquals(0x40, Color.alpha(clear.getPixel(0, 0)));
        assertEquals(0, Color.alpha(clear.getPixel(1, 0)));
    }

    @Test
    public void applyLeavesNullImmutableAndPreInitBitmapsAlone() {
        PhotoFilter.init(context());
        assertEquals(null, PhotoFilter.GRAYSCALE.apply(null));
        Bitmap immutable = pixels(Color.RED).copy(Bitmap.Config.ARGB_8888, false);
        // An immutable bitmap comes back as the same object, with its pixels untouched.
        assertSame(immutable, PhotoFilter.GRAYSCALE.apply(immutable));
        assertEquals(Color.RED, immutable.getPixel(0, 0));

        // After init(null), apply leaves even a mutable bitmap unchanged; after init with a
        // context again it turns red into grey 76, which is red's luma.
        PhotoFilter.init(null);
        Bitmap mutable = pixels(Color.RED);
        PhotoFilter.GRAYSCALE.apply(mutable);
        assertEquals(Color.RED, mutable.getPixel(0, 0));
        PhotoFilter.init(context());
        PhotoFilter.GRAYSCALE.apply(mutable);
        assertEquals(Color.rgb(76, 76, 76), mutable.getPixel(0, 0));
    }

    @Test
    public void menuPositionsMapToModesAndAnOutOfRangePositionKeepsTheLast() {
        // FilterApplier turns a menu position into one of the filter modes.
        com.melvozo.collage.creator.maker.free.FilterApplier menu = new com.melvozo.collage.creator.maker.free.FilterApplier(context());
        int photo = Color.rgb(90, 220, 30);
        // Position -1 selects no filter and hands the photo back unchanged.
        assertEquals(photo, menu.applyFilter(-1, pixels(photo)).getPixel(0, 0));
        // Position 4 is DUSK: each channel's minimum with 247, 247, 136.
        assertEquals(Color.rgb(90, 220, 30), menu.applyFilter(4, pixels(photo)).getPixel(0, 0));
        assertEquals(Color.rgb(200, 247, 136), menu.applyFilter(4, pixels(Color.rgb(200, 250, 250))).getPixel(0, 0));
        // Position 21 is past the menu, and the result is the same as the DUSK call just before
        // it.
        assertEquals(Color.rgb(200, 247, 136), menu.applyFilter(21, pixels(Color.rgb(200, 250, 250))).getPixel(0, 0));
        // Position 0 leaves the colours as they were.
        assertEquals(Color.rgb(200, 250, 250), menu.applyFilter(0, pixels(Color.rgb(200, 250, 250))).getPixel(0, 0));
    }
}
