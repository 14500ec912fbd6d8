/*
 * Scales views and bitmaps from a design size to the app width using one shared static factor. A
 * constructor or setSize call sets `rate` to AppCommon.APP_WIDTH divided by the design width.
 * Every static resize overload then reads that value, so overloads called before any setSize see
 * the initial 1. Most overloads return untouched when rate is 0 or 1. The resource-based Button
 * overloads instead reset a zero rate to 1 and always apply sizes. The LinearLayout overload walks
 * child views and dispatches on their exact class name.
 */
package app.symevan.speedo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.symevan.movie.AppCommon;
import app.symevan.speedo.MainActivity;

public class LayoutUtil {

	/**
	 * Shared by every instance and every static method, so the most recent setSize call decides
	 * the scale used everywhere.
	 */
	public static float	rate	= 1;
	int		width, height;

	public LayoutUtil(int w, int h) {
		setSize(w, h);
	}

	public LayoutUtil() {
		// Default design size is 480x292.
		this(480, 292);
	}

	public void setSize(int w, int h) {

		// The expression reduces to AppCommon.APP_WIDTH, and w only sets the ratio; with APP_WIDTH
		// 720 and w 480, rate is 1.5 and h 292 gives height 438.
		width = AppCommon.APP_WIDTH - w + w;
		rate = (float) width / (float) w;

		// An APP_WIDTH of 0 would give rate 0, which every later scaling would turn into zero
		// sizes, so it falls back to 1.
		if (rate == 0)
			rate = 1;

		height = (int) (h * rate);
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public static int resize(int size) {

		if (rate == 0 || rate == 1)
			return size;

		// The int cast truncates: with rate 1.5, 20 becomes 30, and 15 becomes 22.
		size = (int) (size * rate);

		return size;
	}

	static public void resize(Button btn) {

		if (rate == 0 || rate == 1)
			return;

		// Only a BitmapDrawable background can be measured; any other or missing background throws
		// here and is swallowed, leaving the button as it was.
		try {
			BitmapDrawable dw = (BitmapDrawable) btn.getBackground();
			Bitmap bitmap = dw.getBitmap();

			btn.setWidth((int) (bitmap.getWidth() * rate));
			btn.setHeight((int) (bitmap.getHeight() * rate));

		} catch (Exception e) {
		}
	}

	static public void resize(Button btn, Resources resources, int resid) {

		if (rate == 0)
			rate = 1;

		// No catch here: a resource that is not a bitmap drawable throws ClassCastException to the
		// caller.
		BitmapDrawable dw = (BitmapDrawable) resources.getDrawable(resid);
		Bitmap bitmap = dw.getBitmap();

		btn.setWidth((int) (bitmap.getWidth() * rate));
		btn.setHeight((int) (bitmap.getHeight() * rate));
	}

	static public void resize(Button btn, Resources resources, int resid,
			int fontSize) {
		if (rate == 0)
			rate = 1;

		BitmapDrawable dw = (BitmapDrawable) resources.getDrawable(resid);
		Bitmap bitmap = dw.getBitmap();

		btn.setWidth((int) (bitmap.getWidth() * rate));
		btn.setHeight((int) (bitmap.getHeight() * rate));
		// Font size is scaled in dip units, unlike the px-based TextView overloads.
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (fontSize * rate));
	}

	/**
	 * button define 위치 align, logo cid, size
	 */
	static public void resize(Button btn, Resources resources, int align,
			int cid, int size) {
		if (rate == 0)
			rate = 1;

		// Icon is scaled and given bounds because setCompoundDrawables uses the bounds as they
		// are.
		Drawable d = resources.getDrawable(cid);
		int w = (int) (d.getIntrinsicWidth() * rate);
		int h = (int) (d.getIntrinsicHeight() * rate);
		d.setBounds(0, 0, w, h);

		// Top or bottom icons stack with the text vertically, so the text room
		// AppCommon.size(size)+10 goes to the height; left or right icons add it to the width.
		if (align == 2 || align == 4)
			h += AppCommon.size(size) + 10;
		else
			w += AppCommon.size(size) + 10;

		btn.setWidth(w);
		btn.setHeight(h);
		btn.setTextSize(size * rate);

		// Align values other than 1 to 4 leave the button sized but with no icon attached.
		if (align == 1)
			btn.setCompoundDrawables(d, null, null, null); // 좌측
		else if (align == 2)
			btn.setCompoundDrawables(null, d, null, null); // 상단
		else if (align == 3)
			btn.setCompoundDrawables(null, null, d, null); // 우측
		else if (align == 4)
			btn.setCompoundDrawables(null, null, null, d); // 하단

	}

	static public void resize(Button btn, int w, int h) {

		if (rate == 0 || rate == 1)
			return;

		w = (int) (w * rate);
		h = (int) (h * rate);

		btn.setWidth(w);
		btn.setHeight(h);
	}

	/**
	 * Uses its own local rate, not the static field: APP_WIDTH over the bitmap width, so the
	 * result is always APP_WIDTH wide; a 360x200 bitmap with APP_WIDTH 720 becomes 720x400.
	 * Returns null if scaling throws.
	 */
	static public Bitmap resize(Bitmap bitmap) {

		if (bitmap == null)
			return null;

		int width = AppCommon.APP_WIDTH - bitmap.getWidth();
		float rate = (float) (bitmap.getWidth() + width)
				/ (float) bitmap.getWidth();

		if (rate == 0 || rate == 1)
			return bitmap;

		try {

			Bitmap value = Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * rate),
					(int) (bitmap.getHeight() * rate), true);
			return value;

		} catch (Exception e) {
			MainActivity.err("resize", e);
		}

		return null;
	}

	static public void resize(ImageView image, Bitmap bitmap) {

		// Even unscaled, the bitmap is still set on the view.
		if (rate == 0 || rate == 1) {
			image.setImageBitmap(bitmap);
			return;
		}

		try {

			Bitmap value = Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * rate),
					(int) (bitmap.getHeight() * rate), true);
			image.setImageBitmap(value);
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		} catch (Exception e) {
			MainActivity.err("resize", e);
		}

	}

	static public void resize(EditText edt) {

		if (rate == 0 || rate == 1)
			return;

		// Reads the view's current size, which is 0 until the view has been laid out.
		int w = (int) (edt.getWidth() * rate);
		int h = (int) (edt.getHeight() * rate);

		edt.setWidth(w);
		edt.setHeight(h);
		// getTextSize reports pixels, so the result is set back in px units to scale exactly by
		// rate.
		edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, edt.getTextSize() * rate);
	}

	static public void resize(TextView txt) {

		if (rate == 0 || rate == 1)
			return;

		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt.getTextSize() * rate);
	}

	static public void resize(ViewGroup radioGroup) {

		if (rate == 0 || rate == 1)
			return;

		int w = (int) (radioGroup.getWidth() * rate);
		int h = (int) (radioGroup.getHeight() * rate);

		// Only minimums are raised, so the group can still grow beyond them.
		radioGroup.setMinimumWidth(w);
		radioGroup.setMinimumHeight(h);
	}

	static public void resize(LinearLayout ll) {

		if (rate == 0 || rate == 1)
			return;

		int size = ll.getChildCount();

		if (size < 1)
			return;

		for (int i = 0; i < size; i++) {

			View view = ll.getChildAt(i);

			// Exact name comparison means subclasses of these widgets are skipped, and Button
			// children go through the background-bitmap overload.
			if (view.getClass().getName().equals("android.widget.TextView"))
				resize((TextView) view);
			else if (view.getClass().getName().equals("android.widget.EditText"))
				resize((EditText) view);
			else if (view.getClass().getName().equals("android.widget.Button"))
				resize((Button) view);
			else if (view.getClass().getName()
					.equals("android.widget.LinearLayout")) {
				// A nested LinearLayout gets its minimum size scaled, then its own children are
				// processed recursively.
				resize((ViewGroup) view);
				resize((LinearLayout) view);
			} else if (view.getClass().getName()
					.equals("android.widget.RadioGroup"))
				resize((ViewGroup) view);

		}
	}

}
