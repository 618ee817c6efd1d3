/*
 * Runs a one-time walkthrough. onCreate records in the "one_time" preferences that it has been
 * shown, builds a horizontal pager of full-width image pages and closes itself when the pager
 * reports its last page. Restarting it opens SwagatActivity only when returnToSwagat is set.
 */
package com.melvozo.collage.creator.maker.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class WalkThroughActivity extends Activity {
    private final String prefName = "one_time";
    private LayoutScrollView pager;
    private LinearLayout container;
    private boolean returnToSwagat;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_walkthrough);
        // Writing this flag marks the walkthrough as seen in the "one_time" preferences file.
        final SharedPreferences.Editor pref = getSharedPreferences(prefName,
                Context.MODE_PRIVATE).edit();
        // commit writes synchronously, so the flag is saved before the pages are built, even if
        // the user leaves at once.
        pref.putBoolean("icon_created", true);
        pref.commit();
        // Screen width in pixels, which the pager and every page share so that one page fills one
        // screen.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        pager = new LayoutScrollView(this, 5, width);
        // setOverScrollMode exists only from API level 9 onward, so older devices skip this call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.setHorizontalScrollBarEnabled(false);
        pager.setVerticalScrollBarEnabled(false);
        // Reaching the last page closes the walkthrough.
        pager.setOnEndListener(new LayoutScrollView.OnEndListener() {
            @Override
            public void onLastPage() {
            	Log.i("check","onend");
                finish();
            }
        });
        container = (LinearLayout) findViewById(R.id.layer);
        container.addView(pager);

        // A LinearLayout is horizontal by default, so the pages sit side by side in one wide row
        // inside the pager.
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView page1 = new ImageView(this);
        page1.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
        page1.setImageResource(R.drawable.w1);
        // FIT_XY stretches each illustration to fill the whole page without keeping its aspect
        // ratio.
        page1.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(page1);
        
        ImageView page2 = new ImageView(this);
        page2.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
        page2.setImageResource(R.drawable.w2);
        page2.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(page2);
        
        ImageView page3 = new ImageView(this);
        page3.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
        page3.setImageResource(R.drawable.w3);
        page3.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(page3);
        
        ImageView page4 = new ImageView(this);
        page4.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
        page4.setImageResource(R.drawable.w4);
        page4.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(page4);
        
        // page5 and page6 have no drawable, so the row ends with two blank pages, each one screen
        // wide.
        ImageView page5 = new ImageView(this);
        page5.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
        page5.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(page5);
        
        ImageView page6 = new ImageView(this);
        page6.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(page6);
        
        // The pager gets the finished row as its single child.
        pager.addView(root);
    }

    @Override
    public void onStart() {
        super.onStart();
        
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When returnToSwagat is true, returning to this screen opens SwagatActivity and closes
        // the walkthrough.
        if (returnToSwagat) {
            startActivity(new Intent(this, SwagatActivity.class));
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    int startPage = 0;
    int gapSize = 15;
    int itemSize = 20;
    int marginSize = 15;


}
