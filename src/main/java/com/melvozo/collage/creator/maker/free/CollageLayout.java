/*
 * Holds the ordered cell shapes of one collage and draws cross markers over them. Cells are
 * appended through addCell. drawHandles marks the centre of every cell, while drawItemHandles
 * marks only the cells of image views that have no bitmap. Both draw the same cross: four arms of
 * 20 units with stroke width 8 in one fixed colour.
 */
package com.melvozo.collage.creator.maker.free;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

import com.melvozo.collage.creator.maker.free.draw.CollageShape;
import com.melvozo.collage.creator.maker.free.draw.ZoomImageView;

public final class CollageLayout {
	public ArrayList<CollageShape> cells;
	int offsetX = 0;
	int insetX = 15;
	int radius = 20;
	int marginY = 15;
	int gapSize = 14;
	int strokeBase = 45;

	 private Paint paint;

	CollageLayout() {
		this.cells = new ArrayList<CollageShape>();
	}

	/**
	 * Appends at the end, so insertion order is the draw order used by CollageCanvasView; a shape
	 * added twice is kept twice.
	 */
	synchronized final void addCell(CollageShape shape) {
		cells.add(shape);
	}

//	Draws a cross marker at the center of every cell
	final void drawHandles(Canvas canvas) {
		Iterator<CollageShape> i = cells.iterator();
		while (i.hasNext()) {
			CollageShape cell = i.next();
				// Centres are truncated to whole units before the arms are drawn.
				int x =  (int) cell.centerX;
				int y = (int) cell.centerY;
				paint = new Paint();
					paint.setColor(Color.parseColor("#F5F5F5"));

					paint.setStrokeWidth(8f);
					canvas.drawLine(x, y, x+20, y, paint);
					canvas.drawLine(x, y, x-20, y, paint);
					canvas.drawLine(x, y, x, y+20, paint);
					canvas.drawLine(x, y, x, y-20, paint);
		}
	}
	final void drawItemHandles(Canvas canvas,ArrayList<ZoomImageView> zoomImageViews) {
		Iterator<ZoomImageView> i = zoomImageViews.iterator();
		while (i.hasNext()) {
			ZoomImageView image = i.next();
			// Views that already have a bitmap get no marker, and the centre read below comes from
			// the cell held by each view.
			if(image.bitmap==null)
			{
				CollageShape cell = image.cell;
				int x =  (int) cell.centerX;
				int y = (int) cell.centerY;
				paint = new Paint();
				paint.setColor(Color.parseColor("#F5F5F5"));

				paint.setStrokeWidth(8f);
				canvas.drawLine(x, y, x + 20, y, paint);
				canvas.drawLine(x, y, x - 20, y, paint);
				canvas.drawLine(x, y, x, y + 20, paint);
				canvas.drawLine(x, y, x, y - 20, paint);
			}
		}
	}

}
