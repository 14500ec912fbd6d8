/*
 * Turns a container or image view into a clickable banner. The constructors set its image or
 * background and wire clicks to an external browser for http links, or to an in-app web screen
 * under a fixed base address for other links. The show methods add an optional close button and
 * start an AnimationBuilder animation, and the hide methods play the matching reverse one. One
 * animation listener reads isShow, so the view becomes visible as a show animation starts and
 * leaves the layout when a hide animation ends.
 */
package app.symevan.speedo.ui.view.obj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.symevan.movie.util.AnimationBuilder;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.util.Banner;
import app.symevan.speedo.util.BannerUtil;

public class BannerView {
    private Context context;

    private boolean isShow = false;
    private ViewGroup viewGroup;

    private ImageView imgBanner;
    private AnimationBuilder animationBuilder;

    /**
     * Uses a drawable resource as the background. A non-empty clickUrl always opens in the browser
     * through clickWeb, without the http check that the Banner constructors make.
     */
    public BannerView(Context context, LinearLayout viewGroup, int backResId, String clickUrl) {
        this.context = context;
        this.viewGroup = viewGroup;

        viewGroup.setBackgroundResource(backResId);
        if (clickUrl != null && clickUrl.length() > 0)
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickWeb(clickUrl);
                }
            });

    }

    /**
     * Loads the banner image by name through BannerUtil. When no drawable comes back, the
     * constructor stops, so the container keeps its old background and gets no click handler;
     * exceptions go to MainActivity.err instead of being thrown.
     */
    public BannerView(Context context, LinearLayout viewGroup, Banner banner) {
        this.context = context;
        this.viewGroup = viewGroup;

        try {
            LogUtil.log(this ,"BANNER VIEW" + banner.getImgName());
            BannerUtil bannerUtil = new BannerUtil(context);
            BitmapDrawable drawable = bannerUtil.getBannerImage(banner.getImgName());
            LogUtil.log(this ,"BANNER DRAWABLE" + drawable);
            if (drawable == null) return;
            viewGroup.setBackground(drawable);
            final String clickUrl = banner.getLink();
            if (clickUrl != null && clickUrl.length() > 0)
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // For example, a link starting with "https" opens in the browser, while
                        // "/notice/3" is appended to the fixed base address and opened in-app by
                        // clickLink.
                        if(clickUrl.startsWith("http")) clickWeb(clickUrl);
                        else clickLink(clickUrl);
                    }
                });
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * This constructor does not set viewGroup, but setHeight and the show and hide methods act on
     * viewGroup, so those methods need one of the LinearLayout constructors.
     */
    public BannerView(Context context, ImageView imgView, Banner banner) {
        this.context = context;

        try {
            LogUtil.log(this ,"BANNER VIEW" + banner.getImgName());
            Bitmap bitmap = BannerUtil.getBannerBitmap(context, banner.getImgName());
            if (bitmap == null) return;
            LogUtil.log(this ,"BANNER DRAWABLE" + bitmap + "]" + bitmap.getWidth() + "X" + bitmap.getHeight());
            imgView.setImageBitmap(bitmap);
            final String clickUrl = banner.getLink();
            if (clickUrl != null && clickUrl.length() > 0)
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickUrl.startsWith("http")) clickWeb(clickUrl);
                        else clickLink(clickUrl);
                    }
                });
        } catch (Exception e) {
            MainActivity.err(e);
      }

    }

    public void setHeight(int height) {
        // Only the height of the existing layout params is rewritten, so the container must
        // already carry layout params.
        ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
        lp.height = height;
        viewGroup.setLayoutParams(lp);
    }

    public void clickWeb(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Passing the app package as EXTRA_APPLICATION_ID lets the browser reuse one window
            // for this app's links instead of opening a new one each time.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            MainActivity.err(e);
        }

    }

    public void clickLink(String moveUrl) {
        MainActivity.moveWeb(context, "SPOKEWAY", "https://www.spokeway.example" + moveUrl);
    }

    /**
     * This guard is shared by both show variants. It returns false if the banner is already shown,
     * so a repeat call adds no second close button; otherwise it sets isShow and creates the
     * AnimationBuilder that the hide methods reuse.
     */
    public boolean show() {
        if (isShow) return false;
        isShow = true;
        animationBuilder = new AnimationBuilder(viewGroup);

        return true;
    }


    public void showUp(boolean isClose) {
        if (!show()) return;

        // Without a close button, no animation plays: the banner is only marked shown and keeps
        // whatever visibility it already had.
        if (!isClose) return;

        ImageButton imgButton = new ImageButton(context);
        imgButton.setImageResource(R.drawable.ic_circle_down);
        imgButton.setBackgroundColor(Color.TRANSPARENT);
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDown();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.addView(imgButton, params);

        // isShow is already true here, so the listener's onAnimationStart makes the container
        // visible; code 3 pairs with code 5 in hideDown.
        animationBuilder.animation(3, animationListener);
    }

    public boolean hideDown() {
        // Returning false when nothing is shown also keeps animationBuilder from being used before
        // show() has created it.
        if (!isShow) return false;
        // isShow must be cleared before the animation starts, so that onAnimationEnd sets the
        // container to GONE.
        isShow = false;
        animationBuilder.animation(5, animationListener);
        return true;
    }

    public void showSide(boolean isClose) {
        if (!show()) return;

        if (!isClose) return;

        ImageButton imgButton = new ImageButton(context);
        imgButton.setImageResource(R.drawable.ic_circle_left);
        imgButton.setBackgroundColor(Color.TRANSPARENT);
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSide();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.addView(imgButton, params);

        // Code 2 pairs with code 6 in hideSide, the same way codes 3 and 5 pair in showUp and
        // hideDown.
        animationBuilder.animation(2, animationListener);
    }

    public boolean hideSide() {
        if (!isShow) return false;
        isShow = false;
        animationBuilder.animation(6, animationListener);
        return true;
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation arg0) {
            // isShow is read at callback time, so one listener serves both show and hide, and only
            // a show makes the view visible here.
            if (isShow) viewGroup.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            // GONE rather than INVISIBLE means a hidden banner no longer takes up layout space.
            if (!isShow) viewGroup.setVisibility(View.GONE);
        }
    };
}
