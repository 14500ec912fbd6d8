/*
 * Shows the picture list received from show() in a RecyclerView whose adapter holds the same
 * ArrayList, so drags and swipes reported by DiaryTouchCallback change diaryList directly and then
 * only notify the adapter. Sending passes that list, in its current order, to MovieService and
 * registers a listener. The listener runs a progress dialog on the UI thread and, when the service
 * ends, opens the short video or shows a failure message.
 */
package app.symevan.movie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.symevan.movie.mov.MovieListener;
import app.symevan.movie.mov.view.DiaryAdapter;
import app.symevan.movie.mov.view.DiaryInfo;
import app.symevan.movie.mov.view.DiaryTouchCallback;
import app.symevan.movie.mov.view.MovieInfo;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 영상 일기: the selected pictures with a caption each (tap to write, long press to move, swipe
 * to remove). top_send hands the list to MovieService (type 200000, extra movieDiary), which makes
 * <movieId[0:12]>S.mp4; VideoActivity then shows it.
 */
public class DiaryActivity extends AppCompatActivity implements DiaryTouchCallback.OnItemMoveListener {

    private String movieId;
    private ArrayList<DiaryInfo> diaryList;
    private DiaryAdapter diaryAdapter;
    private ProgressDialog dlg;

    /**
     * Puts the two extras that onCreate reads back; the enter2 animation here is undone by
     * enter2_out in close().
     */
    public static void show(Activity act, String movieId, ArrayList<DiaryInfo> list) {
        Intent intent = new Intent(act, DiaryActivity.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("movieDiary", list);
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.enter2, R.anim.no_move);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);

        movieId = getIntent().getStringExtra("movieId");
        // The activity must be started through show(): the cast expects the ArrayList<DiaryInfo>
        // put there, and without that extra diaryList is null and size() below throws.
        diaryList = (ArrayList<DiaryInfo>) getIntent().getSerializableExtra("movieDiary");
        LogUtil.log(this, "DIARY[" + movieId + "][" + diaryList.size() + "]");

        // The adapter gets this same list object, so onItemMove and removeItem only need to edit
        // diaryList and then notify.
        diaryAdapter = new DiaryAdapter(this, diaryList);
        RecyclerView listView = findViewById(R.id.rv_recyclerview);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(diaryAdapter);
        // DiaryTouchCallback reports drags to onItemMove and swipes to removeItem on this
        // activity.
        new ItemTouchHelper(new DiaryTouchCallback(this)).attachToRecyclerView(listView);

        findViewById(R.id.top_back).setOnClickListener(view -> close());
        findViewById(R.id.top_send).setOnClickListener(view -> movieDiary());
    }

    @Override
    public boolean onItemMove(int from, int to) {
        // A swap moves only the two items; dragging position 0 to 1 turns [a, b, c] into [b, a,
        // c].
        Collections.swap(diaryList, from, to);
        diaryAdapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void removeItem(int adapterPosition) {
        // The list shrinks before the notify, so the adapter's count already matches when it
        // relays out.
        diaryList.remove(adapterPosition);
        diaryAdapter.notifyItemRemoved(adapterPosition);
    }

    public void movieDiary() {
        // Only one conversion runs at a time; a second tap while the service works only shows a
        // message.
        if (MovieService.isService()) {
            LogUtil.show(this, "현재 변환중입니다.");
            return;
        }
        // The listener is registered before the service starts, so its first processStart already
        // reaches this activity.
        MovieService.setMovieProcessListener(movieListener);
        Intent intent = new Intent(this, MovieService.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("type", 200000);
        intent.putExtra("movieDiary", diaryList);
        startForegroundService(intent);
    }

    public void close() {
        finish();
        overridePendingTransition(R.anim.no_move, R.anim.enter2_out);
    }

    /**
     * Each callback passes its dialog work to runOnUiThread, so the service may call it from a
     * worker thread.
     */
    private final MovieListener movieListener = new MovieListener() {
        @Override
        public void processStart(int type, String message) {
            runOnUiThread(() -> {
                dlg = new ProgressDialog(DiaryActivity.this, R.style.myProgress);
                dlg.setMessage(message);
                dlg.setIndeterminate(true);
                dlg.getWindow().setGravity(Gravity.BOTTOM);
                dlg.show();
            });
        }

        @Override
        public void process(String message) {
            // The short form forwards zeros; only the message is used.
            process(0, 0, 0, message);
        }

        @Override
        public void process(int type, int count, int persent, String message) {
            runOnUiThread(() -> {
                // dlg is null before processStart's runnable has run and after processEnd, and
                // such messages are dropped.
                if (dlg != null && message != null) dlg.setMessage(message);
            });
        }

        @Override
        public void processResult(int type, int result, String message) { }

        @Override
        public void processEnd(int type, int result) {
            runOnUiThread(() -> {
                if (dlg != null) dlg.dismiss();
                dlg = null;
                // Success needs both result 0 and a short video found for movieId; a null path
                // counts as failure even when result is 0.
                String video = new MovieInfo(DiaryActivity.this, movieId).getShortPath();
                if (result != 0 || video == null) {
                    LogUtil.show(DiaryActivity.this, "영상일기 만들기에 실패했습니다.");
                    return;
                }
                VideoActivity.show(DiaryActivity.this, video);
                // The editor is finished, so leaving VideoActivity does not return to it.
                finish();
            });
        }
    };
}
