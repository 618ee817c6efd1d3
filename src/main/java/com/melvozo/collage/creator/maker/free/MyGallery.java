/*
 * Gallery whose single tap, after normal handling, also runs onDown with the same event; the tap's
 * own result is returned unchanged.
 */
package com.melvozo.collage.creator.maker.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery 
{
	public MyGallery(Context context,AttributeSet attrs)
	{
	super(context,attrs);
	}
	public MyGallery(Context c)
	{
	super(c);
	}
	@Override
	public boolean onSingleTapUp(MotionEvent ev)
	{
	boolean result = super.onSingleTapUp(ev);
	onDown(ev);
	return result;
	}
}
