/*
 * Only shows the activity_unloki layout and adds no behaviour of its own.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.os.Bundle;

public class UnlokiActivity extends Activity

{

    @Override
    protected void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unloki);

    }
}
