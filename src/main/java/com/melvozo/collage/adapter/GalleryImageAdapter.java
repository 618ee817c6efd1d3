/*
 * Supplies icon thumbnails for a Gallery from one of three fixed drawable-id arrays, picked once
 * in the constructor by an int type. getCount and getView both read the chosen array, and adapter
 * positions map directly to its indices, so the item and id for a position are the position
 * itself. Each view's size comes from the static densityDpi and screenWidth on FourthActivity.
 * dpToPx turns those sizes and the padding into pixels.
 */
package com.melvozo.collage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melvozo.collage.creator.maker.free.FourthActivity;
import com.melvozo.collage.creator.maker.free.R;

public final class GalleryImageAdapter extends BaseAdapter {

    /**
     * 21 drawable ids, used when the constructor's type is neither 0 nor 1.
     */
    int[] normalIcons = {R.drawable.stitch_normalicon_nor,
            R.drawable.stitch_normalicon_2,
            R.drawable.stitch_normalicon_3,
            R.drawable.stitch_normalicon_6,
            R.drawable.stitch_normalicon_7,
            R.drawable.stitch_normalicon_8,
            R.drawable.stitch_normalicon_9,
            R.drawable.stitch_normalicon_10,
            R.drawable.stitch_normalicon_11,
            R.drawable.stitch_normalicon_15,
            R.drawable.stitch_normalicon_16,
            R.drawable.stitch_normalicon_17,
            R.drawable.stitch_normalicon_18,
            R.drawable.stitch_normalicon_19,
            R.drawable.stitch_normalicon_20,
            R.drawable.stitch_normalicon_21,
            R.drawable.stitch_normalicon_22,
            R.drawable.stitch_normalicon_23,
            R.drawable.stitch_normalicon_24,
            R.drawable.stitch_normalicon_25,
            R.drawable.stitch_normalicon_26};

    /**
     * 44 drawable ids, used when type is 1.
     */
    int[] stickerIcons = {
            R.drawable.stitch_stickericon7,
            R.drawable.stitch_stickericon8,
            R.drawable.stitch_stickericon9,
            R.drawable.stitch_stickericon10,
            R.drawable.stitch_stickericon11,
            R.drawable.stitch_stickericon12,
            R.drawable.stitch_stickericon13,
            R.drawable.stitch_stickericon14,
            R.drawable.stitch_stickericon15,
            R.drawable.stitch_stickericon16,
            R.drawable.stitch_stickericon17,
            R.drawable.stitch_stickericon18,
            R.drawable.stitch_stickericon19,
            R.drawable.stitch_stickericon20,
            R.drawable.stitch_stickericon21,
            R.drawable.stitch_stickericon22,
            R.drawable.stitch_stickericon23,
            R.drawable.stitch_stickericon24,
            R.drawable.stitch_stickericon25,
            R.drawable.stitch_stickericon26,
            R.drawable.stitch_stickericon27,
            R.drawable.stitch_stickericon28,
            R.drawable.stitch_stickericon29,
            R.drawable.stitch_stickericon30,
            R.drawable.stitch_stickericon31,
            R.drawable.stitch_stickericon32,
            R.drawable.stitch_stickericon33,
            R.drawable.stitch_stickericon34,
            R.drawable.stitch_stickericon35,
            R.drawable.stitch_stickericon36,
            R.drawable.stitch_stickericon37,
            R.drawable.stitch_stickericon38,
            R.drawable.stitch_stickericon39,
            R.drawable.stitch_stickericon40,
            R.drawable.stitch_stickericon41,
            R.drawable.stitch_stickericon42,
            R.drawable.stitch_stickericon43,
            R.drawable.stitch_stickericon44,
            R.drawable.stitch_stickericon45,
            R.drawable.stitch_stickericon46,
            R.drawable.stitch_stickericon47,
            R.drawable.stitch_stickericon48,
            R.drawable.stitch_stickericon49,
            R.drawable.stitch_stickericon50
    };

    /**
     * 35 drawable ids, used when type is 0. Its first entry is stitch_no_frame, so gallery
     * position 0 shows that icon.
     */
    int[] frameIcons = {R.drawable.stitch_no_frame,
            R.drawable.stitch_frameicon7,
            R.drawable.stitch_frameicon8,
            R.drawable.stitch_frameicon9,
            R.drawable.stitch_frameicon10,
            R.drawable.stitch_frameicon11,
            R.drawable.stitch_frameicon12,
            R.drawable.stitch_frameicon13,
            R.drawable.stitch_frameicon14,
            R.drawable.stitch_frameicon15,
            R.drawable.stitch_frameicon16,
            R.drawable.stitch_frameicon17,
            R.drawable.stitch_frameicon18,
            R.drawable.stitch_frameicon19,
            R.drawable.stitch_frameicon20,
            R.drawable.stitch_frameicon21,
            R.drawable.stitch_frameicon22,
            R.drawable.stitch_frameicon23,
            R.drawable.stitch_frameicon24,
            R.drawable.stitch_frameicon25,
            R.drawable.stitch_frameicon26,
            R.drawable.stitch_frameicon27,
            R.drawable.stitch_frameicon28,
            R.drawable.stitch_frameicon29,
            R.drawable.stitch_frameicon30,
            R.drawable.stitch_frameicon31,
            R.drawable.stitch_frameicon32,
            R.drawable.stitch_frameicon33,
            R.drawable.stitch_frameicon34,
            R.drawable.stitch_frameicon35,
            R.drawable.stitch_frameicon36,
            R.drawable.stitch_frameicon37,
            R.drawable.stitch_frameicon38,
            R.drawable.stitch_frameicon39,
            R.drawable.stitch_frameicon40
    };

    /**
     * References one of the three arrays above. It is set only in the constructor, and getCount
     * and getView both index into it.
     */
    int[] currentIcons;
    private Context context;

    public GalleryImageAdapter(Context context, int type) {
        this.context = context;
        // Only 0 and 1 are matched. Any other value, negative ones included, falls through to
        // normalIcons.
        if (type == 0) {
            currentIcons = frameIcons;
        } else if (type == 1) {
            currentIcons = stickerIcons;
        } else {
            currentIcons = normalIcons;
        }
    }

    @Override
    public int getCount() {

        return currentIcons.length;
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, boxed as an Integer, rather than the drawable id. A caller must
        // map the position back through the same array order.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cast holds because this adapter only ever hands out ImageViews, so any recycled view
        // it gets back is one of them.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        // At 320 dpi or above each icon is a fixed 70dp square. On a 320 dpi screen, where density
        // is 2.0, that is 140 px. Layout params are reset on every bind, recycled views included.
        if (FourthActivity.densityDpi >= 320) {
            imageView.setLayoutParams(new Gallery.LayoutParams(dpToPx(70), dpToPx(70)));
        } else {
            Log.d("check", "else part");
            // Here screenWidth / 6 is truncated by integer division and then passed to dpToPx as a
            // dp value. For example, 480 gives 80, which becomes 120 px at density 1.5.
            imageView.setLayoutParams(new Gallery.LayoutParams(dpToPx((FourthActivity.screenWidth / 6)), dpToPx((FourthActivity.screenWidth / 6))));
        }
        imageView.setImageResource(currentIcons[position]);
        // 5dp of padding on the left, top and right, and none at the bottom.
        imageView.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), 0);
        return imageView;
    }

    /**
     * TypedValue.applyDimension multiplies dp by the display density, and the int cast truncates.
     * For example, 5dp at density 1.5 gives 7.5, which becomes 7.
     */
    private int dpToPx(float dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
