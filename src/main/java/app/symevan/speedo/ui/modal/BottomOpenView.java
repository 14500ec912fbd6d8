/*
 * Banner bottom sheet. setBanner stores the banner's link, color and image, then opens the sheet
 * through MainActivity. Tapping the image or the confirm button follows the link and closes with
 * flag 1. The exit button closes with flag 0. The confirm button stays hidden until
 * setConfirmButton shows it, and each setImage method removes it.
 */
package app.symevan.speedo.ui.modal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.util.Banner;

public class BottomOpenView extends BottomView{
  private String url = null;

  private LinearLayout ll = null;
  private ConstraintLayout constraintLayout;
  private ImageButton btnClose;
  private Button btn;
  private ImageView imageView;

  public BottomOpenView(MainActivity activity){
    super(activity,R.layout.bottom_open);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    ll = (LinearLayout)rootView.findViewById(R.id.ll_bottom);
    // Same sizing as the close sheet: two fifths of FRAMENT_HEIGHT, for example 1000 gives 400.
    layoutParams.height = MainActivity.FRAMENT_HEIGHT *2/5;
    ll.setLayoutParams(layoutParams);
    constraintLayout = (ConstraintLayout)rootView.findViewById(R.id.container_bottom);

    btnClose = (ImageButton)rootView.findViewById(R.id.btn_exit);
    btnClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close(0);
      }
    });

    btn = (Button)rootView.findViewById(R.id.btn_confirm);
    // INVISIBLE keeps the button's space in the layout, while the setImage methods use GONE, which
    // removes that space.
    btn.setVisibility(View.INVISIBLE);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        moveLink();
      }
    });

    imageView = (ImageView)rootView.findViewById(R.id.img_banner);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        moveLink();
      }
    });
  }

  public void setConfirmButton(String msg){
    btn.setText(msg);
    btn.setVisibility(View.VISIBLE);
  }

  public void moveLink(){
    // With no link, a tap just closes the sheet with flag 1.
    if(url == null || url.length()<1){
      close(1);
      return;
    }
    /**
     * http 외는 웹뷰로 연결 하도록 한다.
     */
    if(url.indexOf("http")<0){
      mainActivity.moveWeb(url);
      close(1);
      return;
    }



    // Errors from starting the viewer, such as no app handling the link, are ignored, and the
    // sheet still closes below.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      mainActivity.startActivity(intent);
    }catch(Exception e){}

    close(1);
  }

  public void setBanner(Banner banner){
    try {
      this.url = banner.getLink();
      // The path is used only in the log line below.
      String fileName = mainActivity.getFilesDir()+"/ad/"+banner.getImgName();

      setBackgroundColor(banner.getBackgroundColor());
      // SRC_IN tints the close icon's visible pixels light gray, whatever its own colors.
      btnClose.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);

      LogUtil.log(this,"BANNER["+fileName+"]["+banner.getBackground()+"]");

      banner.setView(mainActivity,imageView);
      // open runs last, so the sheet appears only after link, color and image are set; an
      // exception in any earlier step skips it.
      open();
    }catch (Exception e){
      LogUtil.err(e);
    }
  }

  @Override
  public void setBackgroundColor(int color){
    try {
      // Colors constraintLayout's background; if it is not a GradientDrawable, the failure is
      // ignored.
      GradientDrawable drawable = (GradientDrawable) constraintLayout.getBackground();
      drawable.setColor(color);
    }catch (Exception e){}
  }

  public void setImageId(int resourceId){
    this.imageView.setImageResource(resourceId);
    btn.setVisibility(View.GONE);
  }

  public void setImageBitmap(Bitmap bm){
    this.imageView.setImageBitmap(bm);
    btn.setVisibility(View.GONE);
  }

  public void setImageDrawable(BitmapDrawable bitmapDrawable){
    this.imageView.setImageDrawable(bitmapDrawable);
    btn.setVisibility(View.GONE);
  }


  @Override
  public void release() {
    LogUtil.log(this,"BOTTOM CLOSE RELEASE");
    // Clears the shared open flag so the next bottom view can open.
    isOpen = false;
  }
}
