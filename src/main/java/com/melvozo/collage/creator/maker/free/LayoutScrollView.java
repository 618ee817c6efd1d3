/*
 * Pages a horizontal scroll view in steps of a fixed page width. Every touch goes first to a
 * GestureDetector, where a long, fast fling moves one page. Otherwise the release in onTouch
 * compares the drag distance with a tenth of the page width. Both paths keep currentPage within 0
 * to pageCount minus 1 and smooth-scroll to currentPage times pageWidth, but only the release path
 * calls the listeners.
 */
package com.melvozo.collage.creator.maker.free;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public final class LayoutScrollView extends HorizontalScrollView implements GestureDetector.OnGestureListener, View.OnTouchListener
{
	private int pageCount=0;
	private int currentPage=0;
	private float downX=0;
	private float touchX;
	/**
	 * True between drags; the first move after it records where the drag starts.
	 */
	private boolean settled=true;
	private int pageWidth=0;
	private boolean disabled=false;
	private int targetScroll=0;
	private OnEndListener endListener=null;
	private OnPageSelectListener pageSelectListener = null;
	private GestureDetector gestureDetector;

	private LayoutScrollView(Context context)
	{
		super(context);
		LayoutParams lp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	public final void setOnEndListener(OnEndListener listener)
	{
		endListener=listener;
	}

	public final void setOnPageSelectListener(OnPageSelectListener listener) {
		pageSelectListener = listener;
	}

	public LayoutScrollView(Context context, int pages, int pageWidth)
	{
		this(context);
		pageCount=pages;
		this.pageWidth=pageWidth;
		gestureDetector = new GestureDetector(this);
		setOnTouchListener(this);
	}

	// Snaps to the neighbouring page once a drag exceeds a tenth of the page width
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		boolean ret = gestureDetector.onTouchEvent(event);
		// Only a recognised fling is consumed here; it ends the drag as a release does.
		if (ret)
		{
			settled = true;
			return true;
		}
		// Screen x, whereas onFling below measures with view-relative x.
		int eventX = (int) event.getRawX();

		switch (event.getAction())
		{
			case MotionEvent.ACTION_MOVE:
			{
				// The start point is taken on the first move, since down events are not handled
				// here.
				if (settled)
				{
					downX = eventX;
					settled = false;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				settled = true;
				touchX = eventX;
				// Example: pageWidth 1080 gives delta 108. A drag from x 600 to 450 (150 leftward)
				// advances one page, while a 100 drag keeps the page and only snaps back.
				int delta = pageWidth / 10;

				if (downX - touchX > delta)
				{
					if (currentPage < pageCount - 1)
					{
						currentPage++;
					}
				}
				else if (touchX - downX > delta)
				{
					if (currentPage > 0)
					{
						currentPage--;
					}
				}

				targetScroll = currentPage * pageWidth;

				System.out.println("horizontal : " + currentPage);

				smoothScrollTo(targetScroll, 0);

				// Fires on every release that ends on the last page, even if the page did not
				// change.
				if (currentPage == pageCount - 1 && endListener != null)
				{
					endListener.onLastPage();
				}

				if (pageSelectListener != null)
				{
					pageSelectListener.onPageSelected(currentPage);
				}

				// Consuming the release keeps it from HorizontalScrollView's own touch handling,
				// so only the snap runs.
				return true;
			}
		}

		// Down and move events return the detector's result, which is false unless a fling was
		// recognised, so the scroll view still follows the finger.
		return ret;
	}

	/**
	 * Jumps to the first page without animation and without calling either listener.
	 */
	public final void reset()
	{
		targetScroll=0;
		currentPage=0;
		scrollTo(0, 0);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if (disabled) return false;
		if (e1 == null) return false;
		if (e2 == null) return false;
		float pos1 = e1.getX();
		float pos2 = e2.getX();
		boolean ret = true;
		// Needs more than 480 of horizontal travel between the two events and a horizontal speed
		// above 200.
		if (pos1 - pos2 > 480 && Math.abs(velocityX) > 200)
		{
			if (currentPage < pageCount - 1)
			{
				currentPage++;
			}
		}
		else if (pos2 - pos1 > 480 && Math.abs(velocityX) > 200)
		{
			if (currentPage > 0)
			{
				currentPage--;
			}
		}
		else
		{
			// A false result lets onTouch handle the release with its tenth-of-a-page rule, though
			// the scroll below still runs.
			ret = false;
		}
		targetScroll = currentPage * pageWidth;
		smoothScrollTo(targetScroll, 0);


		return ret;
	}

	@Override
	public final boolean onDown(MotionEvent event)
	{
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent event)
	{
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e)
	{
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	public interface OnEndListener
	{
		void onLastPage();
	}

	public interface OnPageSelectListener {
		void onPageSelected(int page);
	}
}
