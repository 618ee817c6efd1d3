/*
 * Fills a given container with a scroll view of clickable layout icons read from the layoutsIcons
 * resource array. The constructor obtains the TypedArray, builds the views from it, and only then
 * recycles it, because building reads drawables from it. Icons are split into four horizontal rows
 * stacked vertically, in array order. Each icon sends clicks to the activity's itemClickListener
 * and carries an id from which its array index can be recovered.
 */
package com.melvozo.collage.adapter;

import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvozo.collage.creator.maker.free.LayoutScrollView;
import com.melvozo.collage.creator.maker.free.LayoutScrollView.OnPageSelectListener;
import com.melvozo.collage.creator.maker.free.R;
import com.melvozo.collage.creator.maker.free.SelectCollageActivity;

public final class LayoutPanel {

    LayoutScrollView scrollView;
    LinearLayout container;
    SelectCollageActivity activity;
    TypedArray layoutIcons;

    public LayoutPanel(LinearLayout container, SelectCollageActivity activity, OnPageSelectListener listener) {
        this.container = container;
        this.activity = activity;
        layoutIcons = activity.getResources().obtainTypedArray(R.array.layoutsIcons);
        buildLayout(listener);
        // This must come after buildLayout, since buildLayout reads drawables from layoutIcons.
        // The field still points at the recycled array afterwards.
        layoutIcons.recycle();
    }


    private void buildLayout(OnPageSelectListener listener) {

        // Scroll view that holds the rows of layout icons
        scrollView = new LayoutScrollView(activity, 5, SelectCollageActivity.screenWidth);
        // setOverScrollMode only exists from API 9 (Gingerbread), so the guard keeps older devices
        // from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        // When the scroll view reports its last page, it is reset.
        scrollView.setOnEndListener(new LayoutScrollView.OnEndListener() {
            @Override
            public final void onLastPage() {
                scrollView.reset();
            }
        });

        scrollView.setOnPageSelectListener(listener);
        container.addView(scrollView);

        LinearLayout layoutContainer = new LinearLayout(activity);
        layoutContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutContainer.setOrientation(LinearLayout.VERTICAL);

        // Spread the icons over 4 rows, 3 per row per full block of 12, remainder filling rows in order
        int allLayouts = layoutIcons.length();
        // div counts full blocks of 12 icons, and rem is what is left over (0 to 11). Each block
        // adds 3 icons to each of the four rows.
        int div = allLayouts / 12;
        int rem = allLayouts - 12 * div;
        int[] colCount = {3 * div, 3 * div, 3 * div, 3 * div};
        // The remainder fills rows top-down, at most 3 per row. With 29 icons, div is 2 and rem is
        // 5, so the rows start at 6 each, row 0 gains 3 and row 1 gains 2, giving {9, 8, 6, 6}.
        if (rem <= 3) {
            colCount[0] += rem;
        } else if (rem <= 6) {
            colCount[0] += 3;
            colCount[1] += (rem - 3);
        } else if (rem <= 9) {
            colCount[0] += 3;
            colCount[1] += 3;
            colCount[2] += (rem - 6);
        } else {
            colCount[0] += 3;
            colCount[1] += 3;
            colCount[2] += 3;
            colCount[3] += (rem - 9);
        }

        // One params object is shared by every icon. Each icon is a quarter of the screen width
        // wide and a ninth of the screen height tall, with side margins of width/24 and top and
        // bottom margins of width/42.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(SelectCollageActivity.screenWidth / 4, SelectCollageActivity.screenHeight / 9);
        iconParams.setMargins(SelectCollageActivity.screenWidth / 24, SelectCollageActivity.screenWidth / 42, SelectCollageActivity.screenWidth / 24, SelectCollageActivity.screenWidth / 42);
        // Index into layoutIcons of the current row's first icon. It advances by each row's count,
        // so the array fills row 0 first, then row 1, and so on.
        int firstIndex = 0;
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout colContainer = new LinearLayout(activity);
            colContainer.setLayoutParams(layoutParams);
            colContainer.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < colCount[i]; j++) {

                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(iconParams);

                imageView.setImageDrawable(layoutIcons.getDrawable(firstIndex + j));
                imageView.setOnClickListener(activity.itemClickListener);
                // The id is 1000 * index + 999, so index 0 gets 999 and index 4 gets 4999. The
                // index comes back as (id - 999) / 1000.
                imageView.setId(1000 * (firstIndex + j) + 999);

                colContainer.addView(imageView);
            }
            layoutContainer.addView(colContainer);
            firstIndex += colCount[i];
        }

        // The vertical container holding all four rows is the scroll view's only child.
        scrollView.addView(layoutContainer);
    }
}
