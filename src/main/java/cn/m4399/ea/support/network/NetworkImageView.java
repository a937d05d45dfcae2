/*
 * Extends the volley network image view so that a downloaded bitmap can pass through
 * DrawableFilter objects before it is shown. When filters are set and the bitmap is non-null, the
 * filtered drawable is displayed. A null bitmap, no filters, or a null drawable from the filters
 * falls back to the normal bitmap path.
 */
package cn.m4399.ea.support.network;

import sdk.ea.internal.support.drawable.DrawableFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {
    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableFilter[] drawableFilters;

    @Override
    public void setImageBitmap(Bitmap bm) {
        Drawable drawable = null;
        // Filter drawable
        if (bm != null && drawableFilters != null) {
            for (DrawableFilter filter : drawableFilters) {
                drawable = filter.apply(new BitmapDrawable(bm));
            }

            if (drawable != null) {
                super.setImageDrawable(drawable);
                return;
            }
        }
        super.setImageBitmap(bm);
    }
}
