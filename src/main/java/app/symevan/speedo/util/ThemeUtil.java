/*
 * Maps a themeId to a style and reads colors from the theme a context currently carries. themes
 * and styles are parallel arrays indexed by the same themeId, so a new theme needs an entry at the
 * same position in both. Android applies a theme set with setTheme only to views inflated after
 * the call. The get*Color helpers read customAttrs from the context's theme and fall back to gray
 * when an attribute is missing.
 */
package app.symevan.speedo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;

/**
 * 화면 테마. themeId(0~7)로 theme_* 스타일을 적용하고, 현재 테마의 customAttrs 색을 읽는다.
 * themeId 0(기본)과 4(화이트)는 밝은 테마다.
 */
public class ThemeUtil {
	// 설정 화면 스피너의 이름, 순서가 themeId
	public static String[] themes = {"기본", "블랙", "블루", "그린", "화이트", "레드", "네이버", "웹"};

	/**
	 * An id outside 0 to 7 throws ArrayIndexOutOfBoundsException in setTheme.
	 */
	private static final int[] styles = {
			R.style.theme_basic, R.style.theme_black, R.style.theme_blue, R.style.theme_green,
			R.style.theme_white, R.style.theme_red, R.style.theme_naver, R.style.theme_web };

	public static void setTheme(Activity activity, int themeId) {
		activity.setTheme(styles[themeId]);
	}

	public static int getColor(Context context, int colorId) {
		return ContextCompat.getColor(context, colorId);
	}

	// 같은 색에 투명도(0~255)만 바꾼다.
	public static int getColorAlpha(int color, int alpha) {
		// Example: color 0xFF336699 with alpha 128 gives 0x80336699.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	// 밝은 테마는 검정, 어두운 테마는 흰색 글자
	public static int getBlackWhite() {
		// This reads the static MainActivity.themeId, not a context's theme, so it follows
		// whatever id was stored there last.
		if (MainActivity.themeId == 0 || MainActivity.themeId == 4) return Color.BLACK;
		return Color.WHITE;
	}

	public static int getBarColor(Context context)     { return getAttrColor(context, R.styleable.customAttrs_barColor); }
	public static int getDarkColor(Context context)    { return getAttrColor(context, R.styleable.customAttrs_darkColor); }
	public static int getPrimaryColor(Context context) { return getAttrColor(context, R.styleable.customAttrs_primaryColor); }
	public static int getLightColor(Context context)   { return getAttrColor(context, R.styleable.customAttrs_lightColor); }
	public static int getSpeedColor(Context context)   { return getAttrColor(context, R.styleable.customAttrs_speedColor); }
	public static int getNumberColor(Context context)  { return getAttrColor(context, R.styleable.customAttrs_numberColor); }
	public static int getGridColor(Context context)    { return getAttrColor(context, R.styleable.customAttrs_gridColor); }
	public static int getRectColor(Context context)    { return getAttrColor(context, R.styleable.customAttrs_rectColor); }

	// 현재 테마의 customAttrs 중 index 번째 색
	private static int getAttrColor(Context context, int index) {
		// The array must be recycled after the one read; the color is copied out first.
		TypedArray a = context.obtainStyledAttributes(R.styleable.customAttrs);
		int color = a.getColor(index, Color.GRAY);
		a.recycle();
		return color;
	}
}
