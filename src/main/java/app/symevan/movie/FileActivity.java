/*
 * Lists the device's movies as a grid and returns the one the user taps. show starts this screen
 * for a result under RESPONSE_FILE. onCreate sizes the grid and starts AsyncMovieList. Its
 * background step runs loadMovieList to fill mMovieInfoList, and its UI-thread step runs
 * updateThumbList to bind that list to the grid. A tap in the adapter reaches close through the
 * FileAdapterListener, which hands the id to UploadActivity.selectMovie before finishing.
 */
package app.symevan.movie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.view.FileAdapterListener;
import app.symevan.movie.mov.view.MovieAdapter;
import app.symevan.movie.mov.view.MovieInfo;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

public class FileActivity extends AppCompatActivity implements AbsListView.OnScrollListener {

	public static final int MAX_MOVIE_SIZE = 3;

	public static final int RESPONSE_FILE = 600003;

	public static void show(Activity p) {
		LogUtil.log(" *** SHOW FILE");
		Intent it = new Intent(p, FileActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		p.startActivityForResult(it, RESPONSE_FILE);
		p.overridePendingTransition(R.anim.enter2, R.anim.no_move);
	}

	private TextView txtMsg;
	private GridView mGvImageList;

	// 화면 사진 사이즈
	private int cell_height = 400;
	private int cell_width = 400;

	private ArrayList<MovieInfo> mMovieInfoList;

	private MovieAdapter listAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log(this, "UPLOAD ACTIVITY START");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_file);

		ImageButton btnBack = (ImageButton) findViewById(R.id.top_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				close(null);
			}
		});

		txtMsg = (TextView) findViewById(R.id.txt_msg);

		// Each cell spans the screen width and is half as tall: on a 1080-pixel-wide screen
		// cell_width becomes 1080 and cell_height 540, replacing the 400 defaults before any
		// adapter is built.
		cell_width = getResources().getDisplayMetrics().widthPixels;
		cell_height = cell_width / 2;

		mGvImageList = (GridView) findViewById(R.id.gvImageList);
		// The column is 20 pixels narrower than the screen (1060 in the example above), while the
		// adapter still receives the full cell_width.
		mGvImageList.setColumnWidth(cell_width - 20);
		mGvImageList.setOnScrollListener(this);

		getMovieList();

		LogUtil.log(this, "FILE LAYOUT");

	}

	/**
	 * A null movId, as sent by the back button, finishes without choosing a movie; a non-null id
	 * is passed to UploadActivity.selectMovie first.
	 */
	public void close(String movId) {
		if (movId != null)
			UploadActivity.selectMovie(movId);
		finish();
		overridePendingTransition(R.anim.no_move, R.anim.enter2_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration arg0) {
		// Any configuration change delivered to this activity re-requests portrait orientation
		// before the normal handling runs.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onConfigurationChanged(arg0);
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.log(this, "* START");

	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log(this, "* RESUME");

	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.log(this, "* PAUSE");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.log(this, "* STOP");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log(this, "* DESTORY");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	// 영상 목록 비동기 로딩
	private void getMovieList() {
		LogUtil.log(this, "GALLERY MOVIE LIST START ");
		try {
			// Only starting the task is guarded here; the list is filled later on a background
			// thread, so the END log below runs before loading finishes.
			new AsyncMovieList().execute();

		} catch (Exception ex) {
			LogUtil.err(this, ex);
		}
		LogUtil.log(this, "GALLERY MOVIE LIST END");
	}

	class AsyncMovieList extends AsyncTask<String, Integer, Integer> {
		ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LogUtil.log(this, " AsyncMovieList START ");
			dlg = ProgressDialog.show(FileActivity.this, "", "추출중 ...", true,
					true);
		}

		@Override
		protected Integer doInBackground(String... params) {
			int count = loadMovieList();
			return count;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				// The Integer result is not read; the grid is built from the mMovieInfoList field
				// that loadMovieList filled. Errors are caught so the dialog below is still
				// dismissed.
				updateThumbList();
			} catch (Exception ex) {
				LogUtil.err(this, ex);
			}
			dlg.dismiss();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	private void updateThumbList() {
		LogUtil.log(this, " UPDATE THUMB LIST START");

		// A new adapter is built on each call from the current list and cell size; its listener
		// closes this screen with the tapped movie id.
		listAdapter = new MovieAdapter(this, mMovieInfoList, cell_width,
				cell_height, new FileAdapterListener() {
					@Override
					public void selectFile(String movieId) {
						LogUtil.log(this, "SELECT FILE ID[" + movieId + "]");

						close(movieId);
					}
				});

		listAdapter.notifyDataSetChanged();
		mGvImageList.setAdapter(listAdapter);

		LogUtil.log(this, " UPDATE THUMB LIST END");
	}

	/**
	 * Runs on the AsyncTask background thread, which is why the empty message is shown through
	 * runOnUiThread. Returns the number of entries kept, equal to the size of mMovieInfoList;
	 * after an exception it logs and returns the count reached so far.
	 */
	public int loadMovieList() {
		int lst_size = 0;
		try {
			MovieManager mm = new MovieManager(this);
			ArrayList<String> fileList = mm.getMovieList();
			// A null or empty file list shows txtMsg and returns 0 without creating
			// mMovieInfoList.
			if (fileList == null || fileList.size() < 1) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						txtMsg.setVisibility(View.VISIBLE);
					}
				});
				return 0;
			}

			MovieInfo mi = null;

			mMovieInfoList = new ArrayList<MovieInfo>();
			lst_size = 0;

			for (int i = 0; i < fileList.size(); i++) {
				mi = new MovieInfo(FileActivity.this);
				LogUtil.log(this, " *** MOVIE LIST [" + i + "]"
						+ mi.getMovieId());

				// A file is kept only when getShortFile accepts it, so 5 files with 2 rejected
				// give a list and count of 3. The id logged above is read before getShortFile
				// runs.
				if (!mi.getShortFile(fileList.get(i))) {
					continue;
				}

				mMovieInfoList.add(mi);
				lst_size++;
			}
			// Files found but all rejected also show the message and return 0, leaving an empty
			// list for the adapter.
			if (mMovieInfoList.size() < 1) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						txtMsg.setVisibility(View.VISIBLE);
					}
				});
				return 0;
			}

			LogUtil.log(this, "MOVIE LIST END ");
		} catch (Exception ex) {
			LogUtil.exception(this, ex);
		}
		return lst_size;
	}

}
