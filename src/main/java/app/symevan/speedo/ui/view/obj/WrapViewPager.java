/*
 * Makes a ViewPager take the size of its current page. Selecting a page requests a new layout.
 * onMeasure then looks up the view tagged with the current position, measures it at its natural
 * height and passes exact specs of that size to the pager's own measuring. If no tagged view is
 * found, it falls back to the last specs it kept.
 */
package app.symevan.speedo.ui.view.obj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.symevan.speedo.MainActivity;

public class WrapViewPager extends ViewPager {

    /**
     * Held per instance. After a measure they hold encoded MeasureSpecs, not
     * pixel sizes.
     */
    private int width;
    private int height;

    public WrapViewPager(Context context) {
        super(context);
        initPageChangeListener();
    }

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageChangeListener();
    }

    private void initPageChangeListener() {
        this.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages can differ in size, so a new measure pass is needed whenever the current
                // page changes.
                requestLayout();
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pos = this.getCurrentItem();
        // The page's view carries its position as its tag; child order follows additions, not pages.
        View child = findViewWithTag(pos);
        if (child != null) {
            // An UNSPECIFIED height lets the page report its full content height instead of being
            // limited to the space offered.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            if(w < h){
                height = (width*3) / 2;
            } else {
                height = (height * 2) / 3;
            }

            // Exact specs make the pager as large as the page: a page measured at 400 by 600 px
            // yields 400 by 600.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

            // Kept so that a later pass which finds no tagged page keeps this size instead of
            // taking the parent's offer.
            width = widthMeasureSpec;
            height = heightMeasureSpec;

            MainActivity.log(this, "VIEW PAGER[" +pos+"]["+ w + "X" + h + "]" + widthMeasureSpec + "X" + heightMeasureSpec );
        }else{
            // no child for the current page yet: reuse the last measured specs
            if(width>0 && height>0) {
                // Reuse only happens once a page has been measured; before that both fields are 0,
                // and the parent's specs pass through unchanged.
                widthMeasureSpec = width;
                heightMeasureSpec = height;
            }

            MainActivity.log(this, "VIEW NULL[" +pos+"]" + widthMeasureSpec + "X" + heightMeasureSpec);
        }

        // The ViewPager's own measuring then sets this view's size from these specs and measures
        // the pages with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
