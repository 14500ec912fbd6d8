package app.symevan.movie.mov.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.symevan.movie.AppCommon;
import app.symevan.movie.R;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.util.LogUtil;

/**
 * <pre>
 * 설    명  : 영상 자를 영역 선택 클래스
 * </pre>
 */
public class CropView extends ImageView {
	private Context mContext;
	/**
	 * Side codes returned by getAffectedSide. DRAG (0) means the touch was not near any edge, and
	 * retangle leaves the region as it is.
	 */
	private static final int BOTTOM = 4;

	private static final int RIGHT = 3;
	private static final int TOP = 2;
	private static final int LEFT = 1;
	private static final int DRAG = 0;
	
	/**
	 * Bounds that retangle clamps the corners to. setSize sets them to 0,0,width,height and
	 * setRect sets them to the crop rectangle itself.
	 */
	private int left = 0;
	private int right = 0;
	private int top = 0;
	private int bottom = 0;

	private static final int MIN_SIZE = 100;
		
	private Paint paint;
	private Paint backPaint;
	
	/**
	 * These points are static, so every CropView shares them. Each initCropView replaces them, and
	 * all instances then use the most recently created ones.
	 */
	private static Point leftTop;
	private static Point rightBottom;

	private static Point down;
	private static Point up;

	private Bitmap bitTop;
	private Bitmap bitDown;
	
	private static final int LINE_SIZE = 5;

	private static final int LINE_COLOR = Color.YELLOW;
	
	private boolean isTouch = true;

	public CropView(Context context) {
		super(context);
		mContext = context;

		initCropView();
	}

	public CropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		initCropView();
	}

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		mContext = context;
		initCropView();
	}
	
	private void initCropView() {
		paint = new Paint();
		paint.setColor(LINE_COLOR);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(LINE_SIZE);
		
		backPaint = new Paint();
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setColor(Color.argb(150, 0, 0, 0));

		leftTop = new Point();
		rightBottom = new Point();
		
		down = new Point(0,0);
		up = new Point(0,0);

		bitTop = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.move_top);
		bitDown = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.move_down);
		LogUtil.log(this, "CROP VIEW INIT END[" + bitTop + "]" + paint.getColor());
	}
	
	/**
	 * <pre>
	 * 설 명: 터치 설정
	 * @param isTouch 터치 여부
	 * </pre>
	 */
	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;

		// A red frame marks a locked region. onDraw also hides the handles while touch is off.
		if(isTouch)
			paint.setColor(LINE_COLOR);
		else
			paint.setColor(Color.RED);
	}
	
	/**
	 * <pre>
	 * 설 명: 사이즈 설정
	 * @param width 넓이
	 * @param height 높이
	 * </pre>
	 */
	public void setSize(int width, int height) {
		LogUtil.log(this, "CROP[" + width + "][" + height + "]");
		
		// This resets only the clamp bounds. The current corners stay where they are until
		// initRect or setRect moves them.
		setMaxWidth(width);
		setMaxHeight(height);
		left = 0;
		top = 0;
		right = width;
		bottom = height;
	}
	
	/**
	 * <pre>
	 * 설 명: 자를 영역 선택
	 * @param x 시작점 X 좌표
	 * @param y 시작점 Y 좌표
	 * @param width 넓이
	 * @param height 높이
	 * </pre>
	 */
	public void setRect(int x, int y, int width, int height) {
		// Only x is clamped to 0; y, width and height are used as given. The bounds become this
		// same rectangle, so the clamps in retangle then stop corners from moving outside it.
		if(x < 0) x = 0;
		leftTop.x = x;
		leftTop.y = y;

		rightBottom.x = x + width;
		rightBottom.y = y + height;

		left = leftTop.x;
		top = leftTop.y;
		right = rightBottom.x;
		bottom = rightBottom.y;
	}
	
	/**
	 * <pre>
	 * 설 명: 자를 영역 반환
	 * @return Rect 영역
	 * </pre>
	 */
	public Rect getRect() {
		Rect rect = new Rect();
		// This is a new Rect, so callers can change it without moving the view's corners.
		rect.top = leftTop.y;
		rect.left = leftTop.x;
		rect.right = rightBottom.x;
		rect.bottom = rightBottom.y;
		
		return rect;
	}

	/**
	 * <pre>
	 * 설 명: 영역 저장
	 * </pre>
	 */
	public void saveRect() {
		int x = leftTop.x;
		int y = leftTop.y;
		// The region is stored as width and height, not right and bottom; initRect adds them back
		// to x and y.
		int w = rightBottom.x - leftTop.x;
		int h = rightBottom.y - leftTop.y;
		
		AppCommon.setPrefer(mContext, "cropX", x);
		AppCommon.setPrefer(mContext, "cropY", y);
		AppCommon.setPrefer(mContext, "cropW", w);
		AppCommon.setPrefer(mContext, "cropH", h);
		LogUtil.log(this, "SAVE RECT X[" + x + "]Y[" + y + "]W[" + w + "]H[" + h + "]");
	}

	/**
	 * <pre>
	 * 설 명: 영역 저장 초기화
	 * </pre>
	 */
	public void rectClear() {
		AppCommon.setPrefer(mContext, "cropX", 0);
		AppCommon.setPrefer(mContext, "cropY", 0);
		AppCommon.setPrefer(mContext, "cropW", 0);
		AppCommon.setPrefer(mContext, "cropH", 0);
		
		LogUtil.log(this, "CLEAR RECT X[" + 0 + "]Y[" + 0 + "]W[" + 0 + "]H[" + 0 + "]");
	}
	
	/**
	 * <pre>
	 * 설 명: 영역 저장값 초기값 설정(설정값 없을 시)
	 * </pre>
	 */
	public void initRect() {
		// Any stored value of 0 or less counts as unset and gets a default of ps (10dp) in from
		// each edge. For example, with ps 30 and VIDEO_WIDTH 1280, x is 30 and w is 1220, so the
		// right edge is at 1250.
		int ps = (int)AppUtil.dp2px(mContext, 10);
		int x = AppCommon.getPrefer(mContext, "cropX", 0);
		int y = AppCommon.getPrefer(mContext, "cropY", 0);
		int w = AppCommon.getPrefer(mContext, "cropW", 0);
		int h = AppCommon.getPrefer(mContext, "cropH", 0);
		
		if(x <= 0 ) x = ps;
		if(y <= 0 ) y = ps;
		if(w <= 0 ) w = MovieManager.VIDEO_WIDTH - (ps*2);
		if(h <= 0 ) h = MovieManager.VIDEO_HEIGHT - (ps*2);
		LogUtil.log(this, "INIT X[" + x + "]Y[" + y + "]W[" + w + "]H[" + h + "]");

		leftTop.x = x;
		leftTop.y = y;
		rightBottom.x = x + w;
		rightBottom.y = y + h;
	}
	
	/* (non-Javadoc)
	 * <pre>
	 * 설 명: View 다시그리기
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 * </pre>
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LogUtil.log(this, "ON DRAW START" + canvas.getWidth() + "X" + canvas.getHeight());
		LogUtil.log(this, "ON DRAW RECT" + leftTop.x + "x" + leftTop.y + "x" + rightBottom.x + "x" + rightBottom.y);

		// These are four dim bands around the crop. The side bands span only leftTop.y to
		// rightBottom.y, so they never overlap the top and bottom bands and darken the corners
		// twice.
		canvas.drawRect(0, 0,  MovieManager.VIDEO_WIDTH, leftTop.y, backPaint);
		canvas.drawRect(0, rightBottom.y, MovieManager.VIDEO_WIDTH, MovieManager.VIDEO_HEIGHT, backPaint);
		canvas.drawRect(0, leftTop.y, leftTop.x, rightBottom.y, backPaint);
		canvas.drawRect(rightBottom.x, leftTop.y, MovieManager.VIDEO_WIDTH, rightBottom.y, backPaint);

		canvas.drawRect(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y, paint);
		
		if(isTouch) {
			canvas.drawBitmap(bitTop, leftTop.x, leftTop.y, null);
			// The bitmap is anchored by its own bottom-right corner, so the handle sits inside the
			// box.
			canvas.drawBitmap(bitDown, rightBottom.x-bitDown.getWidth(), rightBottom.y-bitDown.getHeight(), null);
		}

		LogUtil.log(this, "ON DRAW END");
	}
	
	/**
	 * <pre>
	 * 설 명: 터치 이벤트
	 * @param motionEvent 터치 상태
	 * @return boolean 동작 성공 여부
	 * </pre>
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Returning false lets the touch go to other views. Returning true on ACTION_DOWN is what
		// makes the later ACTION_UP arrive here.
		if(!isTouch) return false;

		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// Only the down and up points are kept and moves in between are ignored, so the
				// box changes once, on release.
				down.set((int)motionEvent.getX(), (int)motionEvent.getY() );
			break;
					
			case MotionEvent.ACTION_UP :
				up.set((int)motionEvent.getX(), (int)motionEvent.getY() );
				
				retangle();
			break;
		}
		
		return true;
	}

	/**
	 * <pre>
	 * 설 명: 영역 계산
	 * </pre>
	 */
	public void retangle() {
		// The edge is chosen from where the finger went down, and the matching corner moves on
		// both axes by the finger's travel. For example, down (100,200) and up (130,180) give difX
		// -30 and difY 20, so the corner moves 30 right and 20 up.
		int effect = getAffectedSide(down.x, down.y);
		
		int difX = down.x - up.x;
		int difY = down.y - up.y;
		
		LogUtil.log(this, "DOWN[" + down.x + "X" + down.y + "]");
		LogUtil.log(this, "UP[" + up.x + "X" + up.y + "]");
		LogUtil.log(this, "EFFECT[" + effect + "]");
		
		switch (effect) {
			case LEFT:
			case TOP:
				LogUtil.log(this, "LEFT TOP[" + leftTop.x + "X" + leftTop.y + "]");
				leftTop.x -= difX;
				leftTop.y -= difY; 

				if(leftTop.x < left)
					leftTop.x = left;
				if(leftTop.y < top)
					leftTop.y  = top;

				// This runs after the bound clamp and restores a side shorter than MIN_SIZE (100
				// px) by moving this corner. For example, rightBottom.x 400 and leftTop.x 350 give
				// leftTop.x 300.
				if((rightBottom.x - leftTop.x) < MIN_SIZE)
					leftTop.x = rightBottom.x - MIN_SIZE;
				if((rightBottom.y - leftTop.y) < MIN_SIZE)
					leftTop.y = rightBottom.y - MIN_SIZE;

				LogUtil.log(this, "LEFT TOP[" + leftTop.x + "X" + leftTop.y + "]");
			break;
			
			case RIGHT:
			case BOTTOM:
				LogUtil.log(this, "RIGHT BOTTOM[" + rightBottom.x + "X" + rightBottom.y + "]");
				rightBottom.x -= difX;
				rightBottom.y -= difY;
							
				if(rightBottom.x >= right)
					rightBottom.x  = right;
				if(rightBottom.y >= bottom)
					rightBottom.y = bottom;

				if((rightBottom.x - leftTop.x) < MIN_SIZE)
					rightBottom.x = leftTop.x + MIN_SIZE;
				if((rightBottom.y - leftTop.y) < MIN_SIZE)
					rightBottom.y = leftTop.y + MIN_SIZE;

				LogUtil.log(this, "RIGHT BOTTOM[" + rightBottom.x + "X" + rightBottom.y + "]");
				break;

			case DRAG:
			break;
		}

		invalidate();  //다시 그리라 알려줌..
	}
	
	/**
	 * <pre>
	 * 설 명: 터치 영역 판별
	 * @param x X 좌표
	 * @param y Y 좌표
	 * @return boolean 영역 안에 있는지
	 * </pre>
	 */
	private static boolean isActionInsideRectangle(float x, float y) {
		return x >= (leftTop.x - 10) && x <= (rightBottom.x + 10) && y >= (leftTop.y - 10) && y <= (rightBottom.y + 10);
	}

	/**
	 * <pre>
	 * 설 명: 터치 영역 판별
	 * @param x X 좌표
	 * @param y Y 좌표
	 * @return boolean 터치 영역
	 * </pre>
	 */
	private static int getAffectedSide(float x, float y) {
		// Checks run left, top, right, bottom and the first match wins. A band is 50 px either
		// side of an edge's line, whatever the other coordinate is. retangle treats LEFT like TOP
		// and RIGHT like BOTTOM.
		final int margin = 50;

		// Corrent Left Border
		if (x >= (leftTop.x - margin) && x <= (leftTop.x + margin)) {
			return LEFT;
		}

		// Corrent Top Border
		if (y >= (leftTop.y - margin) && y <= (leftTop.y + margin)) {
			return TOP;
		}

		// Corrent Right Border
		if (x >= (rightBottom.x - margin) && x <= (rightBottom.x + margin)) {
			return RIGHT;
		}

		// Corrent Bottom Border
		if (y >= (rightBottom.y - margin) && y <= (rightBottom.y + margin)) {
			return BOTTOM;
		}
		
		return DRAG;
	}

}
