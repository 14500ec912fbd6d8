/*
 * Converts between dp and pixels by screen density, scales and center-crops bitmaps while keeping
 * their aspect ratio, masks them to circles, and reads or writes them as files. The transforms
 * return new bitmaps from createScaledBitmap or createBitmap. circleBitmap is the only one that
 * recycles, and it consumes its input, so callers must not use that bitmap afterwards.
 * pathToBitmap and bitmap2PngFile log failures through LogUtil and return null.
 */
package app.symevan.movie.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GraphUtil {

	/* dp -> px */
	public static float convertDp2Pixel(Context context, float dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales against the 160 dpi baseline, so 10 dp on a 480 dpi screen is 30 px.
		float px = dp * (metrics.densityDpi / 160F);
		return px;
	}

	/* 픽셀을 DP 값으로 변환한다. */
	public static float convertPixel2Dp(Context context, float px){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160F);
		return dp;
	}
	
	/**
	 * 이미지 사이즈 변경
	 * @param bitmap
	 * @param maxSize
	 * @return
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {

		if (bitmap == null) return null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int newWidth = width;
		int newHeight = height;
		float rate = 0.0f;

		// The longer side becomes maxSize and the other keeps the ratio, truncated: 800x600 with
		// maxSize 400 gives 400x300. Squares take the else branch, and smaller images are
		// enlarged.
		if(width > height) {
			rate = maxSize / (float) width;
			newHeight = (int) (height * rate);
			newWidth = maxSize;
		} else {
			rate = maxSize / (float) height;
			newWidth = (int) (width * rate);
			newHeight = maxSize;
		}

		bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

		return bitmap;
	}

	/**
	 * 비율 사이즈 변경 가운데 중심으로 crop
	 * @param bitmap
	 * @param maxSize
	 * @return
	 */
	public static Bitmap resizeCropBitmap(Bitmap bitmap, int maxSize) {

		if (bitmap == null) return null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int newWidth = width;
		int newHeight = height;
		float rate = 0.0f;

		// The shorter side is matched here instead, so the result covers a maxSize square: 800x600
		// with maxSize 300 scales to 400x300.
		if(width > height) {
			rate = maxSize / (float) height;
			newWidth = (int) (width * rate);
			newHeight = maxSize;
		} else {
			rate = maxSize / (float) width;
			newHeight = (int) (height * rate);
			newWidth = maxSize;
		}

		bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		// Cuts the centered square: x = (400-300)/2 = 50, y = 0, giving 300x300. Width and height
		// are capped at the scaled size in case truncation left a side under maxSize.
		bitmap = Bitmap.createBitmap(
				bitmap,
				newWidth > maxSize ? (newWidth-maxSize) / 2 : 0,
				newHeight > maxSize ? (newHeight-maxSize) / 2 : 0,
				maxSize <= newWidth ? maxSize : newWidth,
				maxSize > newHeight ? newHeight : maxSize
		);

		return bitmap;
	}

    public static Bitmap cropCenterBitmap( Bitmap src, int w, int h ) {

		if (src == null) return null;

		int width = src.getWidth();
		int height = src.getHeight();

		// The source is returned as is only when both sides are smaller. Otherwise each too-small
		// side is kept whole and the other is centered, e.g. 1000x500 cropped to 600x600 gives x =
		// 200 and a 600x500 result.
		if( width < w && height < h )
			return src;

		int x = 0;
		int y = 0;

		if( width > w )
			x = (width - w) / 2;

		if( height > h )
			y = (height - h) / 2;

		int cw = w; // crop width
		int ch = h; // crop height

		if( w > width )
			cw = width;

		if( h > height )
			ch = height;

		src = Bitmap.createBitmap( src, x, y, cw, ch );
		return src;
	}

    // 비트맵 원형 테두리 효과
    private static Bitmap getRoundedBitmap(Bitmap bitmap) {
        Bitmap croppedBitmap = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        final Paint paint = new Paint();

        croppedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedBitmap);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Radii of half the width and height turn the rounded rect into an ellipse; SRC_ATOP then
        // draws the source only over it, leaving the corners transparent.
        canvas.drawRoundRect(new RectF(new Rect(0, 0, width ,height)), width / 2 , height / 2, paint);

        final Paint bitmapPaint = new Paint();
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        return croppedBitmap;
    }

    // 경로로 비트맵 생성
    public static Bitmap pathToBitmap(String imgPath){
        Bitmap bitmap = null;
        FileInputStream mFileInputStream = null;
        try {
            File mFile = new File(imgPath);
            mFileInputStream = new FileInputStream(mFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeStream returns null for data it cannot decode, and open errors are caught and
            // logged, so both cases end in null.
            bitmap = BitmapFactory.decodeStream(mFileInputStream, null, options);
        } catch(Exception e) {
            LogUtil.err(e);
        } finally {
            if (mFileInputStream != null) {
                try { mFileInputStream.close(); } catch( IOException ig ) {}
            }
        }
        return bitmap;
   }

    public static Bitmap circleBitmap(Bitmap bitmap) {

        int square = Math.min(bitmap.getWidth(), bitmap.getHeight());

        Bitmap output = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - square) / 2, (bitmap.getHeight() - square) / 2, square, square);
        // createBitmap may return the input itself when the square is the whole image, so the
        // input is recycled here only when a new bitmap was made.
        if (output != bitmap) {
            bitmap.recycle();
        }

        Bitmap finalBitmap = Bitmap.createBitmap(square, square, output.getConfig());

        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(output, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setAntiAlias(true);

        canvas.drawCircle(square / 2.0f, square / 2.0f, square / 2.0f, paint);
        canvas.drawCircle(square / 2.0f, square / 2.0f, square / 2.0f -1, p);

        // When the crop was the input itself this recycles it, so the caller's bitmap ends up
        // recycled either way.
        output.recycle();

        return finalBitmap;
    }

    public static String bitmap2PngFile(Bitmap bitmap, String fname) {

        String fullpath = FileUtil.checkImageDir() + "/" + fname;
        File file = new File(fullpath);
        OutputStream out = null;

        try {
            // An existing file of that name is replaced; the path is returned, or null if writing
            // throws.
            if( file.isFile() && file.exists() ) {
                // 기존 파일 삭제
                file.delete();
            }
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            LogUtil.err(e);
            fullpath = null;
        } finally {
            try { out.close(); } catch( Exception ig ) {}
        }
        return fullpath;
    }


    public static boolean resize(String imgPath, int resizeWidth, int quality) {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream (new File(imgPath));
            fin.close();
        } catch (IOException e) {
        }

        return true;
    }
}
