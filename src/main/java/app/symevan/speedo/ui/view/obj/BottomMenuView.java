package app.symevan.speedo.ui.view.obj;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 최대 7개의 Icon까지 보여줄 수 있는 {@link BottomNavigationView}
 *
 */

public class BottomMenuView extends BottomNavigationView {

    /**
     * Delegates to the two-argument constructor, so the default style attributes apply.
     */
    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // default 5개에서 최대 7개
    // 아이콘이 7개보다 클 경우에는 예외가 발생하므로 주의
    private static final int MAX_ITEM_COUNT = 7;

    /**
     * The superclass checks added menu items against this value instead of its default.
     */
    @Override
    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }
}
