/*
 * Shows a dialog that pages through images, one page per ImageView added before it is shown, with
 * tab dots and a next/close button. The caller sets the title and id and adds images before
 * onCreate runs: layout() reads the image count for the button label, and the adapter serves the
 * stored views. A page listener tracks index. The button moves one page on, or on the last page
 * closes the dialog, saving the id through DialogUtil when the checkbox is checked.
 */
package app.symevan.speedo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.WrapViewPager;
import app.symevan.speedo.util.DialogUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PageDialog extends Dialog {


    class DialogInfo {

        public void setName(String nickName) {
        }
    }

    private Context context = null;
    private WrapViewPager pager = null;
    private Button btnNext = null;
    private TextView txtTitle = null;
    private ImageView imgClose = null;
    final private int CHECK_PHOTO = 240414;


    private CheckBox chkClose = null;
    /**
     * Current page, updated by onPageSelected; it starts at 0, matching setCurrentItem(0).
     */
    private int index;
    private TabLayout tabLayout = null;
    private String title = null;
    /**
     * Page views in order; the adapter returns these same instances rather than creating new ones.
     */
    private ArrayList<ImageView> imgView = new ArrayList<ImageView>();
    private String id = null;
    public PageDialog( Context context ) {
        super(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_page);

        layout();
        if( title != null ) txtTitle.setText(title);

        MyPagerAdapter adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // The true flag keeps the tab dots in step with later adapter changes.
        tabLayout.setupWithViewPager(pager, true);
    }

    /**
     * Only stores the title; onCreate writes it to txtTitle, so call this before the dialog is
     * shown.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Key that dlgClose saves when the checkbox is checked; with a null id nothing is saved.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void addImage( int resId ){
        ImageView img = new ImageView(context);
        img.setImageResource(resId);
        imgView.add(img);
    }

    public int getImageSize(){ return imgView.size(); }


    /**
     * Returns false and adds nothing for a null bitmap; otherwise the bitmap becomes the next
     * page.
     */
    public boolean addBitmap( Bitmap bitmap ) {

        if( bitmap == null ) {
            MainActivity.log(this,"DLG ADD BITMAP NULL " );
            return false;
        }

        MainActivity.log(this,"DLG ADD IMAGE " + imgView.size());


        ImageView img = new ImageView(context);
        img.setImageBitmap(bitmap);
        imgView.add(img);

        return true;
    }

    /**
     * Saves the id only when the checkbox is checked and an id is set, then dismisses the dialog.
     */
    private void dlgClose() {

        MainActivity.log(this,"DIG COLOSE[ " +chkClose.isChecked() + "]"+ id );
        if( chkClose.isChecked() == true ) {
            if( id != null ) DialogUtil.saveId(context,id);
        }

        dismiss();


    }


    private void layout(){

        txtTitle = findViewById(R.id.txt_title);
        chkClose = findViewById(R.id.chk_close);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With a single image, index 0 equals size-1, so the first tap closes the
                    // dialog.
                    if (index == imgView.size() - 1)
                        dlgClose();
                    else {
                        pager.setCurrentItem(index + 1);
                    }
                }catch(Exception e ){
                    MainActivity.exception(e);
                }
            }
        });
        // With one image the layout's own button text is kept; onPageSelected relabels the button
        // later.
        if(imgView.size() > 1 ) btnNext.setText("다음");
        tabLayout = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.pager);
        pager.setForegroundGravity(Gravity.TOP);

        pager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                MainActivity.log(this,"PAGE SELECT[" + position + "]");
                // With three images, pages 0 and 1 show the next label and page 2 shows the close
                // label.
                if( index == imgView.size()-1)
                    btnNext.setText("닫기");
                else
                    btnNext.setText("다음");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if( imgClose != null ) {
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dismiss();
                }
            });
        }
    }

    /**
     * Uses each stored ImageView as both the page view and its key object, so isViewFromObject is
     * an identity check.
     */
    class MyPagerAdapter extends PagerAdapter {

        private ViewGroup container;

        @Override
        public int getCount() {
            return imgView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == (View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            ImageView img = imgView.get(position);
            // The tag holds the position, which destroyItem reads back for its log.
            img.setTag(position);

            // The same ImageView is added again if the page is instantiated after destroyItem
            // removed it.
            container.addView(img, 0);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            MainActivity.log(this,"PAGER DESTROY[" + position + "][" + ((View)object).getTag() +"]");
            try {
                // A failed removal is logged rather than thrown.
                container.removeView((View) object);
            }catch(Exception e ){ MainActivity.exception(e);}
        }


    }

}
