/*
 * Connects an ItemTouchHelper to the diary list so that rows can be dragged up or down and swiped
 * toward the end edge. Both gestures are handed to an OnItemMoveListener, which changes the actual
 * data.
 */
package app.symevan.movie.mov.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 * 설    명  : 다이어리 리스트 터치이벤트
 * </pre>
 */
public class DiaryTouchCallback extends ItemTouchHelper.Callback {
	public static int dragFlag = 0;
	
    private final OnItemMoveListener onItemMoveListener;

    public DiaryTouchCallback(OnItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }
    
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging is vertical only. Swiping works in one direction only, so onSwiped can ignore
        // its direction argument.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // The listener's return value tells ItemTouchHelper whether the move took place.
        return onItemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    	// A swipe removes the item at its current adapter position.
    	onItemMoveListener.removeItem(viewHolder.getAdapterPosition());
    }
    
    @Override
    public boolean isLongPressDragEnabled() {
        // Keeps the base class default, under which a long press starts a drag.
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    public interface OnItemMoveListener {
        boolean onItemMove(int from, int to);
        void removeItem(int adapterPosition);
    }
}
