/*
 * Shifts the hue, saturation and brightness of a packed ARGB pixel: adjustHsb converts RGB to HSB
 * in 0..1, adds the three offset fields, wraps hue, clamps saturation and brightness, converts
 * back and keeps the original alpha. The HSB triple sits in a per-instance scratch array that each
 * call overwrites, so calls on one instance must not overlap.
 */
package com.calvofen.adjust;

public final class HsbAdjust extends ColorFilter {

    /** The hue, saturation and brightness offsets. */
    public float hueShift, saturationShift, brightnessShift;

    /** Creates a new HsbAdjust whose h, s and b offsets are given. */
    public HsbAdjust(float hueShift, float saturationShift, float brightnessShift) {
        // Hue is counted in whole turns, so a hueShift of 0.5 turns red into cyan; the saturation
        // and brightness offsets are added to values in 0..1.
        this.hueShift = hueShift;
        this.saturationShift = saturationShift;
        this.brightnessShift = brightnessShift;
    }

    /**
     * Zero offsets, so adjustHsb returns the input color apart from rounding.
     */
    HsbAdjust() {
        this(0, 0, 0);
    }

    /** Returns a string representation of this HsbAdjust. */
    @Override
    public final String toString() {
        return "Colors/Adjust HSB...";
    }
    
    private float[] hsbValues = new float[3] ;
	public final int adjustHsb(int p) {
        // Alpha is set aside here and OR-ed back at the end, so the adjustment never changes
        // transparency.
        int a = p & 0xff000000;
        int r = (p>>16)&0xff;
        int g = (p>>8)&0xff;
        int b = p&0xff;
        float h, s, v;
        float[] hsb = hsbValues != null? hsbValues: new float[3];
        int cmax = (r>g) ? r : g;
        if (b>cmax) cmax = b;
        int cmin = (r<g) ? r : g;
        if (b<cmin) cmin = b;
        v = ((float)cmax)/255.0F;
        if (cmax!=0)
            s = ((float)(cmax-cmin))/cmax;
        else
            s = 0;
        if (s==0)
            h = 0;
        else {
            // Each of rc, gc and bc is how far a channel lies below the maximum, as a fraction of
            // the spread. The maximum channel picks the sextant: pure green gives h = 2 + 1 - 1 =
            // 2, then 2/6 = 1/3.
            float rc = (float)(cmax-r)/(cmax-cmin);
            float gc = (float)(cmax-g)/(cmax-cmin);
            float bc = (float)(cmax-b)/(cmax-cmin);
            if (r==cmax)
                h = bc-gc;
            else if (g==cmax)
                h = 2+rc-bc;
            else
                h = 4+gc-rc;
            h = (h/6.0F);
            if (h<0)
                h = h + 1.0F;
        }
        hsb[0]=h; hsb[1]=s; hsb[2]=v;
        
        hsbValues[0] += hueShift;
		// Only negative hues are wrapped here; a hue of 1 or more is reduced later by subtracting
		// its floor.
		while (hsbValues[0] < 0)
			hsbValues[0] += 1;
		
        hsbValues[1] += saturationShift;
        if (hsbValues[1] < 0)
        	hsbValues[1] = 0;
        else if (hsbValues[1] > 1)
        	hsbValues[1] = 1;
        
        hsbValues[2] += brightnessShift;
        if (hsbValues[2] < 0)
        	hsbValues[2] = 0;
        else if (hsbValues[2] > 1)
        	hsbValues[2] = 1;
        
        int rgb = 0;
        float hue = hsbValues[0], saturation = hsbValues[1], brightness = hsbValues[2];
        int ir = 0, ig = 0, ib = 0;
        float f, p1, p2, p3;
        if ( saturation == 0 ) {
            ir = ig = ib = (int)(brightness * 255.0f + 0.5f);
        } else {
            // Scales hue to 0..6, and the integer part picks which case below sets r, g and b. For
            // example, red with hueShift 0.5 gives h = 3, f = 0, p1 = 0 and p2 = 1, so case 3
            // yields 0x00FFFF.
            h = (hue - (float)Math.floor( hue )) * 6.0f;
            f = h - (float)Math.floor( h );
            p1 = brightness * (1.0f - saturation);
            p2 = brightness * (1.0f - saturation*f);
            p3 = brightness * (1.0f - saturation*(1.0f-f));
            switch( (int)h ) {
            case 0:
                    ir = (int)(brightness * 255.0f + 0.5f);
                    ig = (int)(p3 * 255.0f + 0.5f);
                    ib = (int)(p1 * 255.0f + 0.5f);
                    break;
            case 1:
                    ir = (int)(p2 * 255.0f + 0.5f);
                    ig = (int)(brightness * 255.0f + 0.5f);
                    ib = (int)(p1 * 255.0f + 0.5f);
                    break;
            case 2:
                    ir = (int)(p1 * 255.0f + 0.5f);
                    ig = (int)(brightness * 255.0f + 0.5f);
                    ib = (int)(p3 * 255.0f + 0.5f);
                    break;
            case 3:
                    ir = (int)(p1 * 255.0f + 0.5f);
                    ig = (int)(p2 * 255.0f + 0.5f);
                    ib = (int)(brightness * 255.0f + 0.5f);
                    break;
            case 4:
                    ir = (int)(p3 * 255.0f + 0.5f);
                    ig = (int)(p1 * 255.0f + 0.5f);
                    ib = (int)(brightness * 255.0f + 0.5f);
                    break;
            case 5:
                    ir = (int)(brightness * 255.0f + 0.5f);
                    ig = (int)(p1 * 255.0f + 0.5f);
                    ib = (int)(p2 * 255.0f + 0.5f);
                    break;
            }
        }
        // The 0xff alpha set here is masked off on the next line so that the saved alpha in a
        // takes its place.
        rgb = (0xff<<24) | (ir<<16) | (ig<<8) | ib;
       rgb &= 0xffffff;
        return a | rgb;
    }
}
