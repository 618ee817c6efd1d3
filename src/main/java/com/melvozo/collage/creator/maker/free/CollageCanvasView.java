/*
 * Shows a collage as a square bitmap whose side is the width passed in. The background colour,
 * each cell shape in list order, and then cross markers are painted into that bitmap, and onDraw
 * copies the bitmap onto the view. The constructor paints it once, onDraw repaints it only while
 * showHandles is true, and the view ignores touches.
 */
package com.melvozo.collage.creator.maker.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import com.melvozo.collage.creator.maker.free.draw.CollageShape;
import com.melvozo.collage.creator.maker.free.draw.ZoomImageView;

public final class CollageCanvasView extends View {
	Canvas canvas;
	int spacing;;
	  int columns;

	  int backgroundColor;
	CollageLayout cellSet;
	ArrayList<ZoomImageView> selection;
	boolean showSelection;
	DrawMode mode;
	boolean flagUnused;
	 boolean showHandles;

	  int size;
	  Bitmap bitmap;

	  Rect bounds;
	enum DrawMode {
		COLOR
	}

	public CollageCanvasView(int width, Context context, CollageLayout cellSet) {
		super(context);
		this.cellSet = cellSet;
		Log.d("check","width"+width);

		mode = DrawMode.COLOR;

	    showHandles =false;
		showSelection =false;
		flagUnused =false;
		size = width;

		bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

		   bounds =new Rect(0,0,width,width);

		// Drawing through this canvas changes the bitmap, which onDraw later copies to the screen.
		canvas =new Canvas(bitmap);


	    // The field still holds its default 0 here, so white is always set before the first paint.
	    if(backgroundColor ==0)
		{
			backgroundColor = Color.WHITE;
		}



		drawAll(canvas);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// Measure specs are ignored; the view always asks for size by size.
		setMeasuredDimension(size, size);
	}

	   @Override
	    public void onDraw(Canvas canvas) {
	        super.onDraw(canvas);

	        if(showHandles)
	        {
	        	if(mode == DrawMode.COLOR)
	        	{
	        		// Paints into the bitmap's canvas, not the one passed to onDraw, so the result
	        		// appears through the drawBitmap call below.
	        		drawAll(this.canvas);
	        	}
	        	Log.d("check","visible");
	        }
	        canvas.drawBitmap(bitmap, 0, 0, null);
	    }

	private  void drawAll(Canvas canvas){
		canvas.drawColor(backgroundColor);
		Iterator<CollageShape> i = cellSet.cells.iterator();
		while (i.hasNext()) {
			CollageShape shape = i.next();

			shape.draw(canvas);

		}

		 // Cell-centre crosses appear only while showHandles is false, which is the opposite of
		 // when onDraw repaints.
		 if(!showHandles)
	        {
	        	cellSet.drawHandles(canvas);
	        }
		  if(showSelection)
	        {
	        	cellSet.drawItemHandles(canvas,selection);
	        }

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
       // Returning false means this view consumes no touch, so the gesture is left to the parent.
       return false;
	}

	 /**
	  * Only stores the list; nothing is drawn until the next drawAll with showSelection true.
	  */
	 final void setSelection(ArrayList<ZoomImageView> zoomImageViews) {
		 selection = zoomImageViews;
			Log.d("check", "rect "+selection);

	}
}
