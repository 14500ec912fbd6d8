/*
 * Bottom sheet shown on closing. It has a continue button that closes with flag 0, a close button
 * that closes with flag 1, and a banner image that opens a link. The constructor sizes the panel
 * to two fifths of FRAMENT_HEIGHT, paints it white and loads the close banner. The banner sets
 * only the background color and image; url is only ever assigned DEFAULT_URL.
 */
package app.symevan.speedo.ui.modal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.util.Banner;
import app.symevan.speedo.util.BannerUtil;

public class BottomCloseView extends BottomView{

  private String DEFAULT_URL = "https://store.example/products/1000000001";

  public LinearLayout ll;
  private String url = DEFAULT_URL;
  private ImageView img;

  public BottomCloseView(MainActivity activity){
    super(activity,R.layout.bottom_close);
    LogUtil.log(this,"BOTTOM CLOSE VIEW");

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    ll = (LinearLayout)rootView.findViewById(R.id.ll_bottom);
    // Integer math, multiplied before dividing: a FRAMENT_HEIGHT of 1000 gives 1000*2/5 = 400.
    layoutParams.height = MainActivity.FRAMENT_HEIGHT *2/5;
    ll.setLayoutParams(layoutParams);


    // The cast needs ll's background to be a GradientDrawable, as set by the layout.
    GradientDrawable drawable =  (GradientDrawable)ll.getBackground();
    drawable.setColor(Color.WHITE);


    ((Button)rootView.findViewById(R.id.btn_continue)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close(0);
      }
    });

    ((Button)rootView.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close(1);
      }
    });

    img = (ImageView)rootView.findViewById(R.id.img_banner);
    img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        show();
      }
    });
    loadBanner();

  }

  @Override
  public void setBackgroundColor(int color){
    // A color of 0 is skipped, so such a banner keeps the white set in the constructor.
    if(color==0)
      return;

    GradientDrawable drawable =  (GradientDrawable)ll.getBackground();
    drawable.setColor(color);
  }

  public void loadBanner(){
    try {
      Banner banner = BannerUtil.getBannerClose();
      url = DEFAULT_URL;
      // Without a banner the white panel and the layout's own image stay as they are.
      if(banner==null){
        LogUtil.log(this," CLOSE MODAL BANNER NULL RETURN ");
        return;
      }
      setBackgroundColor(banner.getBackgroundColor());

      LogUtil.log(this,"CLOSE BANNER["+banner.getImgName()+"]");
      banner.setView(mainActivity,img);

    }catch (Exception e){
      MainActivity.exception(e);
      url = DEFAULT_URL;
    }
  }

  public void show(){
    if(url == null || url.length()<1)return;
    try {
      // Any url starting with http, https included, goes to an external viewer; other values are
      // treated as a path on the shop site and opened in the in-app web view.
      if(url.startsWith("http")){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mainActivity.startActivity(intent);
      }else {
        MainActivity.moveWeb(mainActivity, "EXAMPLE", "https://www.shop.example" + url);
      }
    }catch(Exception e){
      MainActivity.err(e);
    }
  }

  @Override
  public void release() {
    LogUtil.log(this,"BOTTOM CLOSE RELEASE");
    // Clears the static flag shared by every BottomView, so another bottom view can be opened.
    isOpen = false;
  }
}
