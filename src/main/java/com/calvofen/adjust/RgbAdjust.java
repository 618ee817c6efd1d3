package com.calvofen.adjust;

public final class RgbAdjust {

    /** The red, green and blue scale factors. */

	public float red, green, blue;
    
    /** Creates a new RgbAdjust whose rgb scale factors are given. */
    public RgbAdjust( float rScale, float gScale, float bScale) {
		// Each argument is an offset from 1, so 0 leaves a channel unchanged and 0.5 scales it by
		// 1.5.
		red = 1 + rScale;
		green = 1 + gScale;
		blue = 1 + bScale;
	}
    
    /** Creates a new RgbAdjust which doesn't change the color of the image. */
    public RgbAdjust() {
		this(0, 0, 0);
	}
    
    /** Returns a string representation of this RgbAdjust. */
    @Override
    public final String toString() {
        return "Colors/Adjust RGB...";
    }

    public final int adjustRgb(int rgb ) {
        // The product can go past 255 or below 0; clamping comes before the shift into place.
        int r = (int)(((rgb>>16)&0xff)*red);
        int g = (int)(((rgb>>8)&0xff)*green);
        int b = (int)((rgb&0xff)*blue);
        return (ColorClamp.clamp(r)<<16)|(ColorClamp.clamp(g)<<8)|ColorClamp.clamp(b)|(rgb&0xff000000);
    }


}
