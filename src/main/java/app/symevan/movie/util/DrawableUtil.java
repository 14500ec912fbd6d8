/*
 * Fluent helper that tints a drawable. withContext creates it, withDrawable and withColor fill the
 * shared fields, tint builds a mutated, wrapped copy, and applyTo, applyToBackground or get hand
 * that copy out. The calls must follow that order, since tint throws without a drawable or color,
 * and every output method throws until tint has run.
 */
package app.symevan.movie.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtil {
    private Context mContext;

    private Drawable mDrawable;
    private Drawable mWrappedDrawable;

    private int mColor;

    public DrawableUtil(Context context) {
        this.mContext = context;
    }

    public static DrawableUtil withContext(Context context) {
        return new DrawableUtil(context);
    }

    public DrawableUtil withDrawable(int drawableId) {
        this.mDrawable = ContextCompat.getDrawable(mContext, drawableId);
        return this;
    }

    public DrawableUtil withDrawable(Drawable drawable) {
        this.mDrawable = drawable;
        return this;
    }

    /**
     * Takes a color resource id, not a color value. A resolved value of 0 reads as unset in tint,
     * so a fully transparent resource color is rejected.
     */
    public DrawableUtil withColor(int color) {
        this.mColor = ContextCompat.getColor(mContext, color);
        return this;
    }

    public DrawableUtil tint() {
        if (mDrawable == null) {
            throw new NullPointerException("DRAWABLE NULL");
        } else if (mColor == 0) {
            throw new IllegalStateException("withColor");
        }

        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        mWrappedDrawable = mDrawable.mutate();
        mWrappedDrawable = DrawableCompat.wrap(mWrappedDrawable);

        DrawableCompat.setTint(mWrappedDrawable, mColor);
        // SRC_IN paints the tint color wherever the drawable has pixels, keeping only its alpha
        // shape.
        DrawableCompat.setTintMode(mWrappedDrawable, PorterDuff.Mode.SRC_IN);

        return this;
    }

    public void applyToBackground(View view) {
        if(mWrappedDrawable == null) {
            throw new NullPointerException("Null tint()");
        }
        view.setBackground(mWrappedDrawable);
    }
    public void applyTo(ImageView imageView) {
        if(mWrappedDrawable == null) {
            throw new NullPointerException("Null tint()");
        }
        imageView.setImageDrawable(mWrappedDrawable);
    }

    public void applyTo(MenuItem menuItem) {
        if(mWrappedDrawable == null) {
            throw new NullPointerException("Null tint()");
        }

        menuItem.setIcon(mWrappedDrawable);
    }

    public Drawable get() {
        if (mWrappedDrawable == null) {
            throw new NullPointerException("Null tint()");
        }

        return mWrappedDrawable;
    }
}
