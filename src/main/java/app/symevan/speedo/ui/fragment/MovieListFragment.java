/*
 * Lists the app's movies in a grid and supports selecting, deleting and reloading them.
 * onCreateView inflates the layout, layout() wires the buttons and sizes the grid from the screen
 * width, and getMovieList() starts a load. Both load paths run loadMovieList() off the UI thread
 * and then updateThumbList() on the main thread, which writes the title and installs a freshly
 * built MovieAdapter. mMovieInfoList is shared state: a worker thread replaces it and the main
 * thread reads it. Deleting counts checked entries, asks for confirmation, lets the adapter
 * delete, then reloads.
 */
package app.symevan.speedo.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.task.MovieTask;
import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.mov.view.MovieAdapter;
import app.symevan.movie.mov.view.MovieInfo;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * MovieListFragment
 */
public class MovieListFragment extends Fragment implements AbsListView.OnScrollListener {

    /**
     * Request code for the video picker in movieImport; because the picker is started through the
     * host activity, the result reaches the activity's onActivityResult, not this fragment.
     */
    public final static int REQUEST_MOVIE_LIST = 2222222;
    private GridView mGvImageList;
    /**
     * Null until the first load finishes; each loadMovieList call replaces it with a new list
     * rather than clearing the old one.
     */
    private ArrayList<MovieInfo> mMovieInfoList;
    private MovieAdapter listAdapter;
    /**
     * Both defaults are overwritten in layout(): width becomes the screen width in pixels and
     * height half of it.
     */
    private int cell_height = 400;
    private int cell_width = 400;

    private ImageButton btnCheck;
    private TextView txtTitle;
    private ViewGroup rootView = null;

    /**
     * True while the adapter is in check mode; getMovieList resets it because every load installs
     * a new adapter.
     */
    private boolean mSelect = false;
    private boolean mBusy = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.log(this, "LIST FRAGMENT START ");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_mov_list, container, false);
        layout();
        getMovieList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity.log(this, "LIST FRAGMENT DESTORY ");
    }


    /**
     * layout()
     */
    public void layout() {
        ImageButton btnDelete = rootView.findViewById(R.id.top_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                movieDelete();
            }
        });

        btnCheck = rootView.findViewById(R.id.top_check);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                movieSelect();
            }
        });

        txtTitle = rootView.findViewById(R.id.bar_title);

        // Example: on a 1080-pixel-wide screen, each cell is 1080 by 540 and the grid column width
        // is 1060, so the grid shows one full-width column of 2:1 cells.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        cell_width = width;
        cell_height = width / 2;

        mGvImageList = rootView.findViewById(R.id.gvImageList);
        mGvImageList.setColumnWidth(cell_width - 20);
        mGvImageList.setOnScrollListener(this);
    }

    /**
     * checkDiskSize
     */
    private void checkDiskSize() {
        String freesize = "남은용량 " + AppUtil.getFileSize(AppUtil.checkInternalAvailableMemory());
        // Before the first load the count reads 0 instead of failing on a null list.
        int count = mMovieInfoList == null ? 0 : mMovieInfoList.size();
        txtTitle.setText(freesize + "/ " + count + " 건");
    }

    /**
     * 파일 리스트 가져오기
     */
    private void getMovieList() {
        MainActivity.log(this, "GALLERY MOVIE LIST START ");
        // Only the flag is reset here; the adapter it refers to is replaced once the load
        // finishes.
        mSelect = false;
        // With no MovieTask running, the list loads off the UI thread. Otherwise movieList() loads
        // it beside the movie task behind a delay message.
        if (MovieTask.isMovieTask == false) {
            try {
                new AsyncMovieList().execute();
            } catch (Exception e) {
                MainActivity.err(this, e);
            }
        } else {
            movieList();
        }
        MainActivity.log(this, "GALLERY MOVIE LIST END");
    }


    /**
     * movieSelect()
     */
    private void movieSelect() {
        // Flips mSelect and passes the new state to the adapter's movieCheck, swapping the button
        // icon to match; listAdapter must already exist, so this needs a finished load.
        if (mSelect) {
            btnCheck.setImageResource(R.drawable.ic_list_check);
            listAdapter.movieCheck(false);
            mSelect = false;
        } else {
            btnCheck.setImageResource(R.drawable.ic_list_blank);
            listAdapter.movieCheck(true);
            mSelect = true;
        }
    }

    /**
     * movieImport()
     */
    private void movieImport() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        getActivity().startActivityForResult(intent, REQUEST_MOVIE_LIST);
    }

    /**
     * A null intent or a null data Uri throws at the log line, before the try block can catch it.
     */
    public void movieImportResult(Intent intent) {
        Uri videoUri = intent.getData();
        LogUtil.log(this, "MOVIE URI" + videoUri.toString());

        String[] projection = {
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED
        };
        ContentResolver resolver = getActivity().getContentResolver();

        // try-with-resources closes the cursor; only the first row is read, and a null or empty
        // cursor does nothing.
        try (Cursor cursor = resolver.query(videoUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);

                String fileName = cursor.getString(nameColumn);
                long fileSize = cursor.getLong(sizeColumn);
                // Example: a DATE_ADDED of 1,700,000,000 seconds becomes 1,700,000,000,000
                // milliseconds for Date.
                long dateAdded = cursor.getLong(dateColumn) * 1000L; // UNIX to millis
                // The pattern yields twelve digits, two each for year, month, day, hour, minute
                // and second, formatted in the default locale.
                String formattedDate = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault())
                        .format(new Date(dateAdded));

                MainActivity.log(this, "Name: " + fileName);
                MainActivity.log(this, "Size: " + fileSize + " bytes");
                MainActivity.log(this, "Date Added: " + formattedDate);


            }
        } catch (Exception e) {
            MainActivity.err(this, e);
        }
    }

    /**
     * movieDelete()
     */
    private void movieDelete() {
        // Nothing has been loaded yet, so there is nothing to delete.
        if (mMovieInfoList == null) {
            return;
        }
        int count = 0;
        for (int i = 0; i < mMovieInfoList.size(); i++) {
            boolean checked = mMovieInfoList.get(i).getCheckedState();
            if (checked) {
                count++;
            }
        }
        // The confirmation dialog appears only when at least one movie is checked; otherwise a
        // message is shown and nothing changes.
        if (count < 1) {
            MainActivity.showText("삭제한 동영상을 선택하세요");
            return;
        }
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());

        dlgBuilder.setTitle(" 안내 ");
        dlgBuilder.setMessage("선택한 파일을  삭제 하시겠습니까?");
        // Only the positive button acts; the negative button has a null listener and just closes
        // the dialog.
        dlgBuilder.setPositiveButton("예",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // After the adapter deletes, getMovieList rebuilds both the list and the
                        // adapter from MovieManager and leaves check mode.
                        listAdapter.checkDelete();
                        getMovieList();
                    }
                }).setNegativeButton("아니오",
                null).create().show();
    }


    /**
     * reloadList
     */
    public void reloadList() {
        MainActivity.log(this, "****** DELETE RELOAD LIST");
        // Any exception, including the null adapter before the first load, is swallowed, so a call
        // at the wrong time does nothing.
        try {
            listAdapter.reload();
        } catch (Exception e) {
        }
    }

    public void deleteShort() {
        MainActivity.log(this, "****** DELETE RELOAD LIST");
        // Same guard as reloadList: a failure inside the adapter or a missing adapter is silently
        // ignored.
        try {
            listAdapter.deleteShort();
        } catch (Exception e) {
        }
    }

    /**
     * Touches views, so it must run on the main thread; both load paths call it there, from
     * onPostExecute or from the posted Runnable.
     */
    private void updateThumbList() {
        MainActivity.log(this, " UPDATE THUMB LIST START");
        checkDiskSize();
        // A new adapter is built on every load, sized with the cell dimensions computed in
        // layout().
        listAdapter = new MovieAdapter(getActivity(), mMovieInfoList, cell_width, cell_height);
        listAdapter.notifyDataSetChanged();
        mGvImageList.setAdapter(listAdapter);
        MainActivity.log(this, " UPDATE THUMB LIST END");
    }

    /**
     * The fragment registers itself as the grid's scroll listener in layout(); both callbacks do
     * nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * AsyncMovieList
     */
    class AsyncMovieList extends AsyncTask<String, Integer, Integer> {

        ProgressDialog dlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainActivity.log(this, " AsyncMovieList START ");
            dlg = ProgressDialog.show(getActivity(), "",
                    "추출중 ...", true, true);
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            return loadMovieList();
        }

        protected void onPostExecute(Integer noImages) {
            // A failing grid update is logged, and the dialog is still dismissed after it.
            try {
                updateThumbList();
            } catch (Exception e) {
                MainActivity.err(e);
            }
            dlg.dismiss();
        }

        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * movie_list 불러오기
     */
    public void movieList() {
        MainActivity.log(this, " MovieList START ");
        // The dialog is indeterminate and cancelable. The load runs on the pool, since the serial
        // executor is busy with the movie task, and the dialog is dismissed after the grid update
        // whether or not it throws.
        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "영상 처리중으로 지연되고 있습니다.", true, true);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            loadMovieList();
            // updateThumbList touches views, so the worker thread posts it to the main looper
            // instead of calling it directly.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    updateThumbList();
                } catch (Exception e) {
                    MainActivity.err(e);
                }
                dlg.dismiss();
            });
        });
    }

    /**
     * loadMovieList()
     */
    public int loadMovieList() {
        int count = 0;
        try {
            MovieManager manager = new MovieManager(getActivity());
            ArrayList<String> movieList = manager.getMovieList();
            // An empty result leaves an empty list, so deleted movies don't stay on the grid.
            mMovieInfoList = new ArrayList<MovieInfo>();
            if (movieList == null || movieList.size() < 1) {
                return 0;
            }
            MainActivity.log(this, "MOVIE LIST[" + MovieFragment.recordId + "][" + movieList.size() + "]");
            for (int i = 0; i < movieList.size(); i++) {
                // Skips files whose name starts with MovieFragment.recordId; with recordId "abc",
                // "abc01" is skipped and "xyz01" is kept, and only kept entries are counted.
                if (MovieFragment.recordId != null && movieList.get(i).startsWith(MovieFragment.recordId)) {
                    continue;
                }
                MovieInfo g_mif1 = new MovieInfo(getActivity(), movieList.get(i));
                MainActivity.log(this, " *** MOVIE LIST [" + i + "]" + g_mif1.getMovieId());
                mMovieInfoList.add(g_mif1);
                count++;
            }
            MainActivity.log(this, "MOVIE LIST END ");
        } catch (Exception e) {
            MainActivity.exception(e);
        }
        return count;
    }
}
