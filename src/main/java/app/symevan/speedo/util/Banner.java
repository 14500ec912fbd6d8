package app.symevan.speedo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.symevan.speedo.MainActivity;

import java.io.File;

/**
 * 배너 한 건 (banner.xml 의 banner 태그). type: 0 바, 1 속도계, 2 열기, 3 닫기.
 * 이미지는 BannerUtil 이 files/ad/<이미지 이름> 으로 받아 둔다.
 */
public class Banner {
    private String imgUrl = null;
    private String link = null;
    private String background = null;
    private int type = -1;

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }

    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }

    // 숫자가 아니면 예외: BannerUtil 은 그 배너를 건너뛴다.
    public void setType(String type) { this.type = Integer.parseInt(type.trim()); }
    public int getType() { return type; }

    // 배경색 (#RRGGBB), 없거나 틀리면 흰색
    public int getBackgroundColor() {
        try {
            return Color.parseColor(background.trim());
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    // 이미지 URL 의 마지막 '/' 뒤
    public String getImgName() {
        return imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
    }

    public File getFile(Context context) {
        return new File(context.getFilesDir() + "/ad", getImgName());
    }

    public boolean isFileExist(Context context) {
        return getFile(context).exists();
    }

    public boolean isGif() {
        return getImgName().toLowerCase().endsWith(".gif");
    }

    // 받아 둔 이미지를 보여 준다. gif 는 움직이게.
    public void setView(Activity activity, ImageView imageView) {
        if (isGif()) {
            Glide.with(activity).asGif().load(getFile(activity)).into(imageView);
        } else {
            imageView.setImageBitmap(BannerUtil.getBannerBitmap(activity, getImgName()));
        }
    }

    // http 링크는 브라우저, 그 밖은 사이트 안의 경로로 웹 화면에서 연다 (BannerView 와 같음).
    public static void bannerClick(Activity activity, String url) {
        if (url.startsWith("http")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            MainActivity.moveWeb(activity, "SPOKEWAY", "https://www.spokeway.example" + url);
        }
    }
}
