/*
 * Bar-graph skin: a TextView shows the digits, and DigitalView draws 30 slanted bars in three rows
 * of ten over a stair-shaped backing outline. Each bar stands for two speed units, and onDraw
 * lights bars from the left. SpeedRect holds one bar's corner points and path and draws it either
 * with a passed paint, recoloured to its own colour, or with the view's gray blankPaint. All
 * geometry is computed once in DigitalView.init from SpeedoFragment's sizes,
 * MainActivity.BAR_HEIGHT and RATE.
 */
package app.symevan.speedo.ui.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ui.fragment.SpeedoFragment;
import app.symevan.speedo.util.ThemeUtil;

public class SkinDigital extends MySkin
{
	private int graphColor = ThemeUtil.getSpeedColor(MainActivity.self);
	private int shadowColor = ThemeUtil.getLightColor(MainActivity.self);
	private int rectColor = ThemeUtil.getDarkColor(MainActivity.self);
	private TextView txtSpeed = null;
	private DigitalView skinView = null;

	public SkinDigital(MainActivity activity)
	{
		super(activity, R.layout.skin_digital);

		txtSpeed = rootView.findViewById(R.id.txt_speed);
		txtSpeed.setTypeface(MainActivity.font());
		txtSpeed.setTextColor(speedColor);
		// Two thirds of the skin in each direction, with the font size left to autosizing.
		txtSpeed.setWidth((int) ((float) (SpeedoFragment.skinWidth * 2) / 3.0f));
		txtSpeed.setHeight((int) ((float) (SpeedoFragment.skinHeight * 2) / 3.0f));
		txtSpeed.setShadowLayer(5, 5, 5, 0xFF444444);
		txtSpeed.setPaintFlags(txtSpeed.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		txtSpeed.setText("0");
		txtSpeed.invalidate();
		txtSpeed.setAutoSizeTextTypeUniformWithConfiguration(80, 200, 10, 2);

		// Built after txtSpeed and after the colour fields, which init reads.
		skinView = new DigitalView(getActivity());
		skinContainer.addView(skinView, 0);

	}

	public void release()
	{
		MainActivity.log(this, "SKIN RELEASE 3");
	}

	@Override
	public void drawSkin()
	{
		try
		{
			txtSpeed.setText(speedStr);
			skinView.invalidate();
		}
		catch (Exception e)
		{
		}
	}

	class DigitalView extends View
	{
		/**
		 * The outline refers to bars 0, 9, 10, 19, 20 and 29, so it depends on exactly three rows
		 * of ten.
		 */
		private final int MAX_RECT = 30;

		private final int speed_rect = 10;
		/**
		 * Speed units per bar; used to round up in onDraw.
		 */
		private final int speed_div = 2;
		/**
		 * Uses whatever RATE holds when this view is created.
		 */
		private final int GAP = (int) (10.0f * RATE);
		public Paint blankPaint = null;
		public Paint rectPaint = null;

		private int padding = 0;
		private SpeedRect totalRect = null;
		private SpeedRect[] speedRects = null;
		private SpeedRect[] shadowRects = null;

		private boolean isDrawBack = false;

		public DigitalView(Context context)
		{
			super(context);
			init();
		}

		public void init()
		{
			MainActivity.log(this, "DIGITAL VIEW INIT");

			padding = MainActivity.BAR_HEIGHT / 3;
			speedSize = (int) (SpeedoFragment.skinHeight / (2) * RATE);
			speedPaint.setTextSize(speedSize);
			speedShadowPaint.setTextSize(speedSize);

			blankPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			blankPaint.setAntiAlias(true);
			blankPaint.setColor(Color.GRAY);
			blankPaint.setStrokeWidth(2);
			blankPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			rectPaint.setAntiAlias(true);
			rectPaint.setColor(Color.WHITE);
			rectPaint.setStrokeWidth(2);
			rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);

			// Example: width 1080, BAR_HEIGHT 90, height 900 gives padding 30, offset 15, pw =
			// 1005 / 30 = 33.5, bar width 2 * 11 = 22, a band from 450 to 810, ph = 120 and ph2 =
			// 6.
			int offset = padding / 2;
			int startHeight = SpeedoFragment.skinHeight / 2;
			int allWidth = SpeedoFragment.skinWidth - padding * 2;
			int endHeight = SpeedoFragment.skinHeight - padding * 3;
			float pw = (float) (allWidth - offset) / MAX_RECT;
			int pwX2Div3 = (int) (pw / 3.0f);
			float ph = (float) (endHeight - startHeight) / 3;
			int ph2 = (int) (ph / 20.0f);

			// Every bar shares the bottom endHeight. The rows start ph, 2*ph and 3*ph tall, and
			// each bar is ph2 taller than the one before it.
			int top = endHeight - (int) ph;
			int top2 = endHeight - (int) (ph * 2.0f);

			int left = offset - 15;

			speedRects = new SpeedRect[MAX_RECT];
			shadowRects = new SpeedRect[MAX_RECT];

			// bg, g and r hold red, green and blue and are passed back in that order, so each bar
			// keeps graphColor's hue and only its alpha changes.
			int bg = Color.red(graphColor);
			int g = Color.green(graphColor);
			int r = Color.blue(graphColor);

			int alpha = 10;

			for (int i = 0; i < MAX_RECT; i++)
			{
				// Alpha is raised before use: bar 0 gets 20 and bar i gets 20 + 10*i, so bar 24
				// would reach 260 and is clamped; bars 24 to 29 are opaque.
				alpha += 10;
				if (alpha > 255) alpha = 255;

				int color = Color.argb(alpha, bg, g, r);

				SpeedRect sr = new SpeedRect(this, color);
				sr.left = left;
				sr.bottom = endHeight;
				sr.top = top;
				sr.right = pwX2Div3 * 2 + left;
				sr.setRect();

				speedRects[i] = sr;

				// Offset one pixel right and down, and drawn before its bar, so it shows as an
				// edge.
				sr = new SpeedRect(this, shadowColor);
				sr.left = speedRects[i].left + 1;
				sr.bottom = speedRects[i].bottom + 1;
				sr.top = speedRects[i].top + 1;
				sr.right = speedRects[i].right + 1;
				sr.setRect();

				shadowRects[i] = sr;

				top -= ph2;
				left += (int) pw;

				// bars are laid out in three rows of ten
				if (i == 9)
				{
					// A row change adds a gap of one third of a slot and resets the height to the
					// next row's base.
					left += pwX2Div3;
					top = top2;
				}
				else if (i == 19)
				{
					left += pwX2Div3;
					top = startHeight;
				}
			}

			// Given a path directly, so its corner points stay null and only drawRect is used on
			// it.
			totalRect = new SpeedRect(this, rectColor);

			// Outline corners taken from the shadow bars and pushed outward by GAP: bottom-left of
			// bar 0, the right side of bar 29, then stepping down through the row ends to the
			// top-left of bar 0.
			Point p1 = new Point(shadowRects[0].p1.x - GAP, shadowRects[0].p1.y + GAP);
			Point p2 = new Point(shadowRects[29].p2.x + GAP, shadowRects[29].p2.y + GAP);
			Point p3 = new Point(shadowRects[29].p3.x + GAP, shadowRects[29].p3.y - GAP);
			Point p4 = new Point(shadowRects[20].p4.x - GAP, shadowRects[20].p4.y - GAP);
			Point p5 = new Point(shadowRects[19].p3.x - GAP, shadowRects[19].p3.y - GAP);
			Point p6 = new Point(shadowRects[10].p4.x - GAP, shadowRects[10].p4.y - GAP);
			Point p7 = new Point(shadowRects[9].p3.x - GAP, shadowRects[9].p3.y - GAP);
			Point p8 = new Point(shadowRects[0].p4.x - GAP, shadowRects[0].p4.y - GAP);
			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(p1.x, p1.y);
			path.lineTo(p2.x, p2.y);
			path.lineTo(p3.x, p3.y);
			path.lineTo(p4.x, p4.y);
			path.lineTo(p5.x, p5.y);
			path.lineTo(p6.x, p6.y);
			path.lineTo(p7.x, p7.y);
			path.lineTo(p8.x, p8.y);
			path.lineTo(p1.x, p1.y);
			path.close();

			totalRect.setPath(path);
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			// drawRect overwrites rectPaint's colour on every call, so each shape gets its own
			// colour, not white.
			totalRect.drawRect(canvas, rectPaint);

			// Bars lit is speed / 2 rounded up: 7 lights 4; 60 or more lights all 30; zero or
			// negative lights none.
			int s = speed / speed_div + (speed % speed_div > 0 ? 1 : 0);

			for (int i = 0; i < MAX_RECT; i++)
			{
				// Caught per bar, so one failed draw skips only that bar.
				try
				{
					shadowRects[i].drawRect(canvas, rectPaint);
					if (i < s)
					{
						speedRects[i].drawRect(canvas, rectPaint);
					}
					else
					{
						// Shadows are always drawn; unlit bars use the gray blankPaint.
						speedRects[i].drawRect(canvas);
					}
				}
				catch (Exception e)
				{
				}
			}
		}

	}

	class SpeedRect
	{
		private DigitalView view;
		public Point p1, p2, p3, p4;
		public int left = 0;
		public int top = 0;
		public int bottom = 0;
		public int right = 0;
		public int color;

		private Path path = null;

		public SpeedRect(DigitalView v, int c)
		{
			view = v;
			color = c;
		}

		/**
		 * Builds a parallelogram leaning right: the top edge shifts by sin 15 degrees times the
		 * height, e.g. 120 gives (int) 31.05 = 31.
		 */
		public void setRect()
		{
			int h = bottom - top;
			double rad = Math.toRadians(15.0);
			int hz = (int) (Math.sin(rad) * h);
			int wz = (int) (Math.cos(rad) * h);

			p1 = new Point(left, bottom);
			p2 = new Point(right, bottom);
			p3 = new Point(right + hz, top);
			p4 = new Point(left + hz, top);

			path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(p1.x, p1.y);
			path.lineTo(p2.x, p2.y);
			path.lineTo(p3.x, p3.y);
			path.lineTo(p4.x, p4.y);
			path.lineTo(p1.x, p1.y);
			path.close();
		}

		public void setPath(Path p)
		{
			this.path = p;
		}

		/**
		 * Mutates the shared paint's colour before drawing.
		 */
		public void drawRect(Canvas canvas, Paint paint)
		{
			paint.setColor(color);
			canvas.drawPath(path, paint);
		}

		public void drawRect(Canvas canvas)
		{
			canvas.drawPath(path, this.view.blankPaint);
		}

	}

}
