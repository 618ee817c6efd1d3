/*
 * Only shows the activity_swagat layout, which the chooser and the walkthrough open when their
 * restart flag is set.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.os.Bundle;

public class SwagatActivity extends Activity {

    String userName = "Alex";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swagat);
    }

}
