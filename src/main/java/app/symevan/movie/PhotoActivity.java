/*
 * Full-screen photo viewer for one movie entry, started for a result by either static show method,
 * which pass the movie id and list index as extras. onCreate builds a MovieInfo for that id, wires
 * the views in layout(), then loads the thumbnail list on an AsyncTask whose result feeds both a
 * horizontal thumbnail strip and a ViewPager through one shared ThumbAdapter. thumbIndex is the
 * single current position: thumbView and thumbPage keep the title, strip scroll and highlighted
 * thumbnail in step with it. The bottom buttons toggle selection, open a diary from selected
 * thumbnails, or start MovieService to build a short video, whose progress comes back through
 * movieListener.
 */
package app.symevan.movie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.symevan.movie.mov.MovieListener;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.mov.view.DiaryInfo;
import app.symevan.movie.mov.view.MovieInfo;
import app.symevan.movie.mov.view.PhotoPagerAdapter;
import app.symevan.movie.mov.view.ThumbAdapter;
import app.symevan.movie.mov.view.ThumbInfo;
import app.symevan.movie.util.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PhotoActivity extends AppCompatActivity {


	/**
	 * Id passed in the "movieId" extra; it is read in onCreate before layout(), which shows it in
	 * txt_move.
	 */
	private String movieId = null;
	private ImageButton btnCheck = null;
	private TextView txtTitle = null;
	private CircleImageView imgCircle = null;
	private RecyclerView listView;



	/**
	 * Derives a movie id from a file path: the character just before the last "." plus six
	 * characters after the last "/". For "/d/abcdefghiX.mp4" this gives "abcdef999999X". A path
	 * too short for these substrings throws, and the exception is swallowed, so nothing opens.
	 */
	public static void show(Activity act, String filePath) {

		try {
			int idx1 = filePath.lastIndexOf(".");
			String strType = filePath.substring(idx1-1, idx1);
			idx1 = filePath.lastIndexOf("/");
			String movieId = filePath.substring(idx1 + 1, idx1 + 7) +"999999"+strType;
			LogUtil.log("MOVIE ID", "MOVIE ID[" + movieId + "]" + filePath);
			// Index -1 marks an entry opened without a list position; layout() then hides the
			// delete-all button.
			PhotoActivity.show(act, movieId, -1);
		}catch (Exception e) {
		}


	}

	public static void show(Activity act, String _movieId, int idx) {

		LogUtil.log(" **** SHOW PHOTO["+idx+"]["+_movieId+"]");
		Intent intent = new Intent(act, PhotoActivity.class);
		intent.putExtra("movieId", _movieId);
		intent.putExtra("movieIndex", idx);
		// Request code 400001 lets the caller match the result that close() sets.
		act.startActivityForResult(intent, 400001);
		act.overridePendingTransition(R.anim.enter2, R.anim.no_move);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogUtil.log(this, " ACTIVITY RESULT[" + requestCode + "][" + resultCode + "]");
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.log(this, "PHOTO ACTIVITY START");
		getWindow().addFlags(6815872);
		setContentView(R.layout.activity_photo);

		try {
			movieId = getIntent().getStringExtra("movieId");
			// movieIndex must be set here, before layout(), because layout() reads it to decide
			// whether to hide the delete-all button.
			movieIndex = getIntent().getIntExtra("movieIndex", -1);
		} catch (Exception e) {
			LogUtil.err(this, e);
		}
		LogUtil.log(" **** CREATE PHOTO["+movieIndex+"]["+movieId+"]");
		// Cancelable progress dialog; updateThumbList dismisses it once the thumbnails are loaded.
		dlg = ProgressDialog.show(PhotoActivity.this, "", "추출중...", true, true);
		// Created before layout() because layout() queries its short-video path to set up the
		// circle image.
		movieInfo = new MovieInfo(this, movieId);

		{	//============================================================================
			try {
				// layout() must run before init(): the background task's onPostExecute uses
				// listView, viewPager, txtTitle and smoothScroller, which layout() assigns.
				layout();
				init();
			} catch (Exception e) {
				LogUtil.exception(this, e);
			}
		}	//============================================================================
	}

	public  void init() {

		LogUtil.log(this, "MOVIE OPEN COMPLATE ");
		try {
			getThumbList();
		} catch (Exception e) {
			LogUtil.exception(this, e);
		}

	}


	public void release(){

	}
	/**
	 * Returns idx to the caller under "movieIndex": -1 for a plain back or cancel, or movieIndex
	 * after a successful delete, so the caller knows which entry is gone.
	 */
	public void close(int idx)
	{
		release();
		LogUtil.log(this, " MOVIE CLOSE INDEX ["+idx+"]");
		Intent intent = new Intent();
		intent.putExtra("movieIndex", idx);
		setResult(Activity.RESULT_OK, intent);
		finish();

		overridePendingTransition(R.anim.no_move, R.anim.enter2_out);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				close(-1);
				break;
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Locks the screen to portrait whenever the configuration changes.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log(this, "* PHOTO RESUME");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.log(this, "* PHOTO START");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.log(this, "* PHOTO PAUSE");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.log(this, "* PHOTO STOP");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log(this, "* PHOTO DESTORY");
	}
	//========================================================================================================
	// 사진 목록을 불러옵니다.

	private MovieInfo movieInfo = null;
	/**
	 * Starts the asynchronous load; the views are filled later on the UI thread in
	 * updateThumbList.
	 */
	public void getThumbList() {
		try {
			AsyncThumbList task = new AsyncThumbList();
			task.execute();
		} catch (Exception e) {
			LogUtil.err(this, e);
		}
	}
	private LinearLayoutManager listManger;
	private RecyclerView.SmoothScroller smoothScroller;
	private ProgressDialog dlg = null;

	/**
	 * Runs photoCheck and getThumbList off the UI thread and stores the list in the outer
	 * thumbList field; the Long count it returns is not used by onPostExecute.
	 */
	class AsyncThumbList extends AsyncTask<String, Integer, Long> {

		public AsyncThumbList() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(String... params) {

			movieInfo.photoCheck();
			thumbList = movieInfo.getThumbList();

			return thumbList == null ? 0L : (long) thumbList.size();
		}

		@Override
		protected void onPostExecute(final Long value) {
			try {
				// onPostExecute runs on the UI thread, so the adapters and views can be updated
				// here directly.
				updateThumbList();
			} catch (Exception e) {
				LogUtil.err(e);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	private ArrayList<ThumbInfo> thumbList;
	private ThumbAdapter thumbAdapter;

	public void updateThumbList() {

		// One ThumbAdapter instance backs both the strip and, through setThumbAdapter, the pager,
		// so both show the same list.
		thumbAdapter = new ThumbAdapter(this, thumbList, thumbClickListener, null);
		listView.setAdapter(thumbAdapter);
		// Shows the first photo and sets the title before the pager gets its adapter.
		thumbView(0);

		viewAdapter = new PhotoPagerAdapter(this);
		viewAdapter.setThumbAdapter(thumbAdapter);
		viewPager.setAdapter(viewAdapter);

		LogUtil.log(this, "PHOTO LIST["+thumbList.size()+"]");
		if (dlg != null) {
			dlg.dismiss();
		}
	}
	private ViewPager viewPager = null;
	private PhotoPagerAdapter viewAdapter = null;
	//======================================================================================
	private int movieIndex = -1;
	private void layout() {

		LogUtil.log(this, "LAYOUT START");
		{
			((TextView) findViewById(R.id.txt_move)).setText(movieId);

			txtTitle = (TextView) findViewById(R.id.top_title);

			viewPager = findViewById(R.id.viewPager);
			// Swiping the pager reports the new page to thumbPage, which moves the strip and title
			// without setting the pager again.
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					LogUtil.log(this, "POSITION[" + position + "]");
					thumbPage(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

			progressBar = (ProgressBar)findViewById(R.id.progressBar);
			progressBar.setVisibility(View.GONE);


			((ImageButton) findViewById(R.id.top_back)).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) { close(-1); }
			});
			ImageButton btn = (ImageButton) findViewById(R.id.top_right);
			btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(PhotoActivity.this);
					builder.setTitle(" 안내 ");
					builder.setMessage("해당 사진 모두를 삭제 하시겠습니까?");
					builder.setPositiveButton("예",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									movieDelete();
								}
							}).setNegativeButton("아니오", null);
					AlertDialog dialog = builder.create();
					dialog.show();
				}});
			// With no list index the entry cannot report a deletion back to a list, so delete-all
			// is hidden.
			if (movieIndex < 0) {
				btn.setVisibility(View.INVISIBLE); // 목록 인덱스 없이 열린 경우 숨김
			}
			{

				try {
					imgCircle = (CircleImageView) findViewById(R.id.img_circle);
					imgCircle.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							movieShort();
						}
					});
				} catch ( Exception e) {

				}
			}
			// The thumbnail is only loaded when the short path is longer than 4 characters; decode
			// errors are ignored and leave the circle image unchanged.
			if (movieInfo.getShortPath() != null)
			{
				if (movieInfo.getShortPath().length() > 4)
				{
					try {
						Bitmap bitmap = BitmapFactory.decodeFile(movieInfo.getThumbPath());
						imgCircle.setImageBitmap(bitmap);
					} catch (Exception e) {

					}
				}
			}

			btnCheck = (ImageButton) findViewById(R.id.btn_check);
			btnCheck.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) { thumbCheck(); }
			});
			ImageButton btnDiary = (ImageButton) findViewById(R.id.btn_diary);
			btnDiary.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) { movieDiary(); }
			});
			ImageButton btnShort = (ImageButton) findViewById(R.id.btn_short);
			btnShort.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) { movieQuick(); }
			});

			// A snap preference of -1 is SNAP_TO_START, so a smooth scroll brings the target
			// thumbnail to the start edge of the strip.
			smoothScroller = new LinearSmoothScroller(this) {
				@Override
				protected int getHorizontalSnapPreference() {
					return -1;
				}
				@Override
				protected int getVerticalSnapPreference() {
					return -1;
				}
			};
			listManger = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			listView = (RecyclerView) findViewById(R.id.list_thumb);
			listView.setLayoutManager(listManger);
			listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					switch (newState) {
						case 0:// 스크롤이 멈추었을 때
							listManger.findFirstVisibleItemPosition();
							break;
					}
				}
				@Override
				public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);

				}
			});


			ConstraintLayout linearLayout = (ConstraintLayout) findViewById(R.id.ll_center);

			// Keeps the centre area at least 200 pixels shorter than MovieManager.VIDEO_HEIGHT as
			// its minimum height.
			linearLayout.setMinHeight(MovieManager.VIDEO_HEIGHT-200);

			imgCircle = (CircleImageView) findViewById(R.id.img_circle);
			imgCircle.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					movieShort();
				}
			});
			// No short video yet: the circle is hidden. A path of 1 to 4 characters leaves it with
			// its layout visibility.
			if (movieInfo.getShortPath() == null) {
				imgCircle.setVisibility(View.INVISIBLE);
			}
			if (movieInfo.getShortPath() != null)
			{
				if (movieInfo.getShortPath().length() > 4)
				{
					try {
						imgCircle.setVisibility(View.VISIBLE);
						Bitmap bitmap = BitmapFactory.decodeFile(movieInfo.getThumbPath());
						imgCircle.setImageBitmap(bitmap);
					} catch (Exception e) {

					}
				}
			}

			btn = (ImageButton) findViewById(R.id.btn_question);
			btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					AppUtil.moveCafeView(PhotoActivity.this, 80);
				}
			});


		}
		LogUtil.log(this, " LAYOUT END ");
	}

	private boolean isCheck = false;
	/**
	 * Flips selection mode and passes it to the adapter. The icon shows ic_list_check when the
	 * mode turns off and ic_list_blank when it turns on.
	 */
	public void thumbCheck() {

		LogUtil.log(this, "thumb check()");
		if (isCheck) {
			isCheck = false;
			btnCheck.setImageResource(R.drawable.ic_list_check);
		} else {
			isCheck = true;
			btnCheck.setImageResource(R.drawable.ic_list_blank);
		}
		thumbAdapter.setThumbSelect(isCheck);
	}

	/**
	 * Posted to the UI thread so it can be called from other threads. The icon reflects the
	 * selection state of thumbIndex before setThumbSelect is called with that index.
	 */
	public void btnCheck() {

		LogUtil.log(this, "thumb check()");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (thumbAdapter.getThumbSelect(thumbIndex)) {
					btnCheck.setImageResource(R.drawable.ic_list_check);
				} else {
					btnCheck.setImageResource(R.drawable.ic_list_blank);
				}
				thumbAdapter.setThumbSelect(thumbIndex);
			}
		});
	}

	private int thumbIndex = 0;
	/**
	 * Steps forward one photo. At the last photo the next index equals the list size and is logged
	 * and ignored.
	 */
	public void thumbView()
	{
		thumbView(thumbIndex+1);
	}
	/**
	 * Moves everything to idx: title, pager page, strip scroll and highlighted thumbnail. Only the
	 * upper bound is checked. For idx 2 of 10 the title reads "사진보기[ 3/10 ]".
	 */
	public void thumbView(int idx) {

		if (thumbList == null || thumbList.size() <= idx) {
			LogUtil.log(this, "MOVIE INDEX OVER[" + idx + "]");
			return;
		}
		String strTime = String.format("사진보기[ %d/%d ]", (idx + 1), thumbList.size());
		txtTitle.setText(strTime);
		thumbIndex = idx;
		try {
			viewPager.setCurrentItem(thumbIndex);
			smoothScroller.setTargetPosition(thumbIndex);
			listManger.startSmoothScroll(smoothScroller);
			thumbAdapter.setThumbPlay(thumbIndex);
		} catch (Exception e) {
			LogUtil.err(this, e);
		}
	}


	/**
	 * Same as thumbView but without setCurrentItem, because it is called from the pager's own
	 * page-selected callback and the pager is already on that page.
	 */
	public void thumbPage(int idx) {

		if (thumbList == null || thumbList.size() <= idx) {
			LogUtil.log(this, "MOVIE INDEX OVER[" + idx + "]");
			return;
		}
		String strTime = String.format("사진보기[ %d/%d ]", (idx + 1), thumbList.size());
		txtTitle.setText(strTime);
		thumbIndex = idx;
		try {
			smoothScroller.setTargetPosition(thumbIndex);
			listManger.startSmoothScroll(smoothScroller);
			thumbAdapter.setThumbPlay(thumbIndex);
		} catch (Exception e) {
			LogUtil.err(this, e);
		}
	}



	public android.view.View.OnClickListener thumbClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(android.view.View view) {
			// The clicked view's tag must hold an Integer position; a missing or non-Integer tag
			// throws here.
			int idx = (Integer) view.getTag();
			LogUtil.log(this, "THUMB CLICK[" + idx + "]");
			thumbView(idx);
			thumbAdapter.setThumbSelect(idx);
		}
	};

	public void movieDiary() {

		ArrayList<DiaryInfo> diaryList = thumbAdapter.getDiaryList();
		// A diary needs at least two selected entries; an empty or one-item list only shows the
		// toast.
		if (diaryList == null || diaryList.size() <=  1) {
			LogUtil.show(this,  "썸네일을 2개 이상 선택하세요.");
			return;
		}

		// The circle is hidden before leaving for DiaryActivity; showShortVideo makes it visible
		// again.
		imgCircle.setVisibility(View.INVISIBLE);
		DiaryActivity.show(this, movieId, diaryList);
	}
	public void movieQuick() {

		// Proceeds only with six or more photos; a list of exactly five is rejected.
		if (thumbList == null || thumbList.size() <=  5) {
			LogUtil.show(this,  "사진이 최소5개 이상 필요합니다.");
			return;
		}
		// Only one conversion at a time: if MovieService already reports itself running, no second
		// start is made.
		if(MovieService.isService()) {
			LogUtil.show(this, "현재 변환중입니다.");
			return;
		}
		// The listener is registered before the service starts, so its progress and end callbacks
		// reach this activity.
		MovieService.setMovieProcessListener(movieListener);
		Intent intent = new Intent(this, MovieService.class);
		intent.putExtra("movieId", movieId);
		// TYPE_PHOTO tells the service to build the short video from this entry's photos.
		intent.putExtra("type", MovieManager.TYPE_PHOTO);
		startForegroundService(intent);


	}

	/**
	 * Refreshes the circle thumbnail with the same length rule as layout(), then plays filePath in
	 * VideoActivity.
	 */
	public void showShortVideo(String filePath) {
		if (movieInfo.getShortPath() != null)
		{
			if (movieInfo.getShortPath().length() > 4)
			{
				try {
					imgCircle.setVisibility(View.VISIBLE);
					Bitmap bitmap = BitmapFactory.decodeFile(movieInfo.getThumbPath());
					imgCircle.setImageBitmap(bitmap);
				} catch (Exception e) {

				}
			}
		}
		LogUtil.log(this, " ******************** SHOW SHORT"+filePath);
		VideoActivity.show(this, filePath);
	}

	/**
	 * Plays the short video if one exists; otherwise starts generating it through movieQuick.
	 */
	public void movieShort() {

		String filePath = movieInfo.getShortPath();
		if (filePath == null) {
			movieQuick();
			return;
		}
		showShortVideo(filePath);
	}

	public void movieDelete() {
		try {

			// Removes the whole movie folder; closing with movieIndex lets the caller drop the
			// entry. Any failure closes with -1 instead.
			MovieManager.deleteFolder(movieInfo.getMovieDir(), true);
			close(movieIndex);

		} catch(Exception e) {

			close(-1);
		}
	}

	private ProgressBar progressBar;

	private MovieListener movieListener = new MovieListener() {

		// This dialog belongs to the listener and is separate from the activity's loading dialog;
		// close() dismisses and clears it.
		private ProgressDialog dlg;
		@Override
		public void processStart(final int type, final String title) {

			try {
				{
					// Bottom-anchored, indeterminate, cancelable dialog showing the title the
					// service passes in.
					dlg = new ProgressDialog(PhotoActivity.this, R.style.myProgress);
					dlg.setMessage(title);
					dlg.setCancelable(true);
					dlg.setIndeterminate(true);
					dlg.getWindow().setGravity(Gravity.BOTTOM);
					dlg.show();
				}
			} catch (Exception e) {
				LogUtil.exception(this, e);
			}
		}

		@Override
		public void process(final String msg) {

			LogUtil.log(this, " ********* PROGRESS PERSENT ");
			// Callbacks may arrive off the UI thread, so the dialog and progress bar are updated
			// through runOnUiThread.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (msg != null)  {
							dlg.setMessage(msg);
						}
						progressBar.setVisibility(View.GONE);
					} catch (Exception e) {
						LogUtil.exception(this, e);
					}
				}
			});
		}

		@Override
		public void process(final int type, final int total, final int persent, final String msg) {

			LogUtil.log(this, " ********* PROGRESS PERSENT ");
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (msg !=null) {
							dlg.setMessage(msg);
						}
						// The bar shows only for 1 to 99 percent: 45 shows the bar at 45, while 0
						// or 100 hide it.
						if (persent != 0 && persent < 100) {
							progressBar.setVisibility(View.VISIBLE);
							progressBar.setProgress(persent);
						} else {
							progressBar.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						LogUtil.exception(this, e);
					}
				}
			});
		}

		@Override
		public void processResult(final int type, final int result, final String msg) {


		}

		public void close() {
			if (dlg != null) {
				dlg.dismiss();
			}
			dlg = null;
		}

		@Override
		public void processEnd(final int type, final int result) {

			LogUtil.log(this, "PROCESS END[" + result + "]");
			{
				close();
			}

			// Only result 0 goes on to playback; any other result just closes the dialog.
			if (result != 0) {
				return;
			}
			// The path is read again from movieInfo after processing, so a video produced by the
			// service is played when movieInfo reports a path.
			String filePath = movieInfo.getShortPath();
			LogUtil.log(this, "SHORT END[" + filePath + "]");
			if (filePath != null) {
				showShortVideo(filePath);
			}
		}
	};

}
