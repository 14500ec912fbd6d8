/*
 * Adds a 30-pixel right gap to every item except the last, so the spacing appears only between
 * items.
 */
package app.symevan.movie.mov.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ThumbDecoration  extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view)!=parent.getAdapter().getItemCount()-1) {
            outRect.right = 30;
        }
    }
}
