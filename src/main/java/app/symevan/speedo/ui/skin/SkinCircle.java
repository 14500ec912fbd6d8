/*
 * Circular gauge skin: a TextView shows the speed digits, and an inner CircleView draws a half
 * ring whose lit arc grows with speed up to MAX_SPEED. drawSkin sets the text and invalidates
 * CircleView, whose onDraw reads the inherited speed field. All ring geometry and paints are fixed
 * once, in CircleView's constructor, from sx, sy and RATE.
 */
package app.symevan.speedo.ui.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;
import android.widget.TextView;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ui.fragment.SpeedoFragment;
import app.symevan.speedo.util.ThemeUtil;

public class SkinCircle extends MySkin
{

	/**
	 * Speeds above this value draw the full 200-degree sweep.
	 */
	private final int MAX_SPEED = 50;
	private int gridColor = 0;
	private int lineColor = 0;
	private TextView txtSpeed = null;
	private CircleView skinView = null;

	public SkinCircle(MainActivity activity)
	{
		super(activity, R.layout.skin_circle);

		// Set before CircleView is built, because its constructor reads both colours.
		gridColor = ThemeUtil.getSpeedColor(MainActivity.self);
		lineColor = ThemeUtil.getLightColor(MainActivity.self);

		txtSpeed = rootView.findViewById(R.id.txt_speed);
		txtSpeed.setTypeface(MainActivity.font());
		txtSpeed.setTextColor(speedColor);
		// Half the skin height, leaving autosizing to pick the font size within that box.
		txtSpeed.setHeight((int) (SpeedoFragment.skinHeight / 2.0f));
		txtSpeed.setShadowLayer(5, 5, 5, 0xFF444444);
		txtSpeed.setPaintFlags(txtSpeed.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		txtSpeed.setText("0");
		txtSpeed.invalidate();
		txtSpeed.setAutoSizeTextTypeUniformWithConfiguration(80, 120, 10, 2);

		skinView = new CircleView(getActivity());
		// Index 0 puts the ring first in the FrameLayout, behind the speed text.
		skinContainer.addView(skinView, 0);

		// Works only now that txtSpeed and skinView exist, since drawSkin touches both.
		drawSpeed(0);
	}

	@Override
	public void drawSkin()
	{
		// Any failure is swallowed, leaving the previous display in place.
		try
		{
			txtSpeed.setText(speedStr);
			skinView.invalidate();
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void release()
	{
	}

	class CircleView extends View
	{

		private int thin = SpeedoFragment.skinHeight / 6;
		private RectF outerRect = null;
		private RectF shadowRect = null;
		private RectF innerRect = null;

		private Paint outerPaint = null;
		private Paint linePaint = null;
		private Paint shadowPaint = null;
		private Paint innerPaint = null;

		private Paint zeroPaint = null;

		public CircleView(Context context)
		{
			super(context);

			// Integer division happens before scaling: with width 1080, height 900 and RATE 1.5,
			// tw = (int)(120 * 1.5) = 180 and th = (int)(180 * 1.5) = 270, so thin is 180.
			int tw = (int) (SpeedoFragment.skinWidth / 9 * RATE);
			int th = (int) (SpeedoFragment.skinHeight / 5 * RATE);
			speedSize = SpeedoFragment.skinHeight / 3;
			speedPaint.setTextSize(speedSize);
			speedShadowPaint.setTextSize(speedSize);
			thin = th < tw ? th : tw;
			// shrink the ring up to twice so it fits above the bottom edge
			if (sy - thin * 4 - 20 <= 0.0f)
			{
				// The tested value equals outerRect.top below; each step cuts thin to four fifths
				// in integer arithmetic, e.g. 100 to 80 to 64.
				thin = thin * 4 / 5;
				if (sy - thin * 4 - 20 <= 0.0f)
				{
					thin = thin * 4 / 5;
				}
			}
			// A box 4*thin square, centred on sx and on sy - thin; the outer box adds thin + 20 on
			// each side and the shadow box adds another 20.
			innerRect = new RectF();
			innerRect.left = sx - thin * 2;
			innerRect.right = sx + thin * 2;
			innerRect.top = sy - thin * 3;
			innerRect.bottom = sy + thin;

			outerRect = new RectF();
			outerRect.left = innerRect.left - thin - 20;
			outerRect.right = innerRect.right + thin + 20;
			outerRect.top = innerRect.top - thin - 20;
			outerRect.bottom = innerRect.bottom + thin + 20;

			shadowRect = new RectF();
			shadowRect.left = outerRect.left - 20;
			shadowRect.right = outerRect.right + 20;
			shadowRect.top = outerRect.top - 20;
			shadowRect.bottom = outerRect.bottom + 20;

			int[] sc = new int[2];
			sc[0] = ThemeUtil.getColorAlpha(gridColor, 0);
			sc[1] = ThemeUtil.getColorAlpha(gridColor, 250);
			// Alpha rises clockwise from 0 at the 3 o'clock angle to 250 at 0.8 of a turn, so the
			// arc starting at 170 degrees brightens as it sweeps further.
			SweepGradient sg = new SweepGradient(sx, sy, sc, new float[]{0, 0.8f});
			outerPaint = new Paint();
			outerPaint.setAntiAlias(true);
			outerPaint.setStrokeWidth(3);
			outerPaint.setShader(sg);

			int[] zc = new int[2];
			zc[0] = Color.argb(0, 10, 10, 10);
			zc[1] = Color.argb(150, 10, 10, 10);
			SweepGradient zg = new SweepGradient(sx, sy, zc, new float[]{0, 0.8f});
			zeroPaint = new Paint();
			zeroPaint.setAntiAlias(true);
			zeroPaint.setStrokeWidth(3);
			zeroPaint.setShader(zg);

			shadowPaint = new Paint();
			shadowPaint.setAntiAlias(true);
			shadowPaint.setColor(Color.argb(50, 200, 200, 200));

			innerPaint = new Paint();
			innerPaint.setAntiAlias(true);
			innerPaint.setColor(ThemeUtil.getRectColor(mainActivity));

			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setColor(SkinCircle.this.lineColor);
			linePaint.setAlpha(50);

		}

		@Override
		public void onDraw(Canvas canvas)
		{

			// Maps speed 0..50 onto 0..200 degrees: speed 30 gives 30 * 200 / 50 = 120.
			int s = speed > MAX_SPEED ? MAX_SPEED : speed;
			s = s * 200 / MAX_SPEED;

			// Draw order: shadow, dim track, highlight arc, then the gradient arc 2 degrees
			// shorter so the highlight edge shows, then the inner pie at 165..375 degrees,
			// slightly wider than 170..370 so it covers the wedge centres and leaves a ring.
			canvas.drawArc(shadowRect, 170, 200, true, shadowPaint);
			canvas.drawArc(outerRect, 170, 200, true, zeroPaint);
			if (speed > 0)
			{
				canvas.drawArc(outerRect, 170, s, true, linePaint);
				canvas.drawArc(outerRect, 170, s - 2, true, outerPaint);
			}
			canvas.drawArc(innerRect, 165, 210, true, innerPaint);
		}

	}

}
