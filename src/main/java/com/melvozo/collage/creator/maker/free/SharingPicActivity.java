package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the collage FourthActivity has just saved, whose path comes in the "SelectedUri" extra,
 * and shares that file as a PNG through the app the user picks.
 */
public class SharingPicActivity extends Activity implements View.OnClickListener {

    private String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing_pic);

        // The extra holds a plain file path, which both decodeFile and new File below take as it
        // is.
        savedPath = getIntent().getStringExtra("SelectedUri");
        ((ImageView) findViewById(R.id.shared_image)).setImageBitmap(BitmapFactory.decodeFile(savedPath));
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The type is always PNG, whatever format the file at the path has.
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath)));
        // The chooser makes the user pick the receiving app on every share.
        startActivity(Intent.createChooser(share, "Share image via"));
    }
}
