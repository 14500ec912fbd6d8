/*
 * Abstract base for speedometer skins. The constructor inflates a layout, prepares the speed
 * paints, and works out a scale factor and an anchor point from SpeedoFragment's static skin size.
 * drawSpeed and drawClear set speedStr and speed and then call the subclass's drawSkin, which
 * draws from those fields. RATE is static and rewritten by every skin constructor, so all skins
 * share the most recent value.
 */
package app.symevan.speedo.ui.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ui.fragment.SpeedoFragment;
import app.symevan.speedo.util.ThemeUtil;

public abstract class MySkin extends View
{
	public final static int DEFAULT_HEIGHT = 600;
	public final static int BOTTOM_PADDING = 70;
	/**
	 * Skin height divided by DEFAULT_HEIGHT; a 900-pixel-high skin gives 1.5.
	 */
	public static double RATE = 1.0;

	protected MainActivity mainActivity;
	/**
	 * Anchor point: horizontal centre, and the bottom edge raised by the scaled padding. With
	 * height 900, sy = 900 - (int)(1.5 * 70) = 795.
	 */
	protected int sx = 0;
	protected int sy = 0;
	protected View rootView = null;
	protected FrameLayout skinContainer = null;
	protected int speedSize = 33;
	protected String speedStr = "0";
	protected int speed = 0;
	public int speedColor = ThemeUtil.getSpeedColor(MainActivity.self);
	public Paint speedPaint = null;
	public Paint speedShadowPaint = null;

	public MySkin(MainActivity activity)
	{
		this(activity, R.layout.skin_speed);
	}

	public MySkin(MainActivity activity, int layout)
	{
		super(activity);
		mainActivity = activity;

		// getActivity returns mainActivity, so the assignment above must come first.
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; callers get this tree through getRootView, not this View
		// itself.
		rootView = layoutInflater.inflate(layout, null);
		skinContainer = rootView.findViewById(R.id.skin_container);
		speedPaint = new Paint();
		speedPaint.setAntiAlias(true);
		speedPaint.setColor(speedColor);
		speedPaint.setTypeface(MainActivity.font());
		speedShadowPaint = new Paint();
		speedShadowPaint.setAntiAlias(true);
		speedShadowPaint.setColor(Color.DKGRAY);
		speedShadowPaint.setTypeface(MainActivity.font());

		// The sizes are read only here, so changes to SpeedoFragment's skin size after
		// construction do not move an existing skin.
		RATE = SpeedoFragment.skinHeight * 1.0 / DEFAULT_HEIGHT;
		sx = SpeedoFragment.skinWidth / 2;
		sy = SpeedoFragment.skinHeight - (int) (RATE * BOTTOM_PADDING);

		MainActivity.log(this, "[" + SpeedoFragment.skinWidth + "][" + SpeedoFragment.skinHeight + "]SKIN[" + RATE + "][" + sx + "][" + sy + "]");
	}

	public MainActivity getActivity()
	{
		return mainActivity;
	}

	public void drawSpeed(int speed)
	{
		this.speedStr = String.valueOf(speed);
		this.speed = speed;
		drawSkin();
	}

	public void drawClear()
	{
		this.speedStr = "0";
		this.speed = 0;
		drawSkin();
	}

	/**
	 * Returns the inflated layout rather than the root of this View's own hierarchy.
	 */
	@Override
	public View getRootView()
	{
		return rootView;
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	public void timer(int time)
	{
	}

	public abstract void drawSkin();

	public abstract void release();
}
