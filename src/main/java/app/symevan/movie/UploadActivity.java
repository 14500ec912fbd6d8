/*
 * Builds and sends a video-diary post (title, content, a short movie file and its thumbnail) as a
 * multipart POST to the server. The static launchers record a shared command and start this
 * activity for a result. onCreate reads the intent extras, builds the views, then either loads a
 * local movie through MovieInfo or shows an existing remote thumbnail. A movie can also arrive
 * later from the file picker result or from the static selectMovie, which reaches the live
 * instance through self. upload checks the fields and the file size, and uploadVideoToServer
 * enqueues an OkHttp call whose callbacks return to the UI thread and end in close.
 */
package app.symevan.movie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.mov.view.MovieInfo;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadActivity extends AppCompatActivity {

    private String boardId;
    private String boardNo;
    private String userId;
    private String userNick;
    private String title;
    private String content;
    private String thumbUrl;

    /**
     * Static, so every instance sees the value set by the launcher called most recently. It is
     * sent as the "command" form field, and "MODIFY" makes upload skip the file-size checks.
     */
    private static String command = "";
    /**
     * Filled by setMovieId from MovieInfo. onCreate resets both to null when a remote thumbnail is
     * shown, and then the upload carries no file parts.
     */
    private String moviePath;
    private String thumbPath;

    public final String UPLOAD_URL = app.symevan.movie.AppCommon.APP_HOST + "/movie_upload";
    public static final int MAX_MOVIE_SIZE = 5;

    public static final String BOARD_DIARY = "diary";

    private EditText edtTitle = null;
    private EditText edtContent = null;
    private ImageView imgThumb = null;
    private ImageButton btnWrite = null;
    private Button btnFile = null;
    private TextView txtFile = null;

    /**
     * Size of the movie file in megabytes, set in setMovieId. While it stays 0, upload treats the
     * post as having no file unless the command is MODIFY.
     */
    private float fileSize =0;
    private boolean isFile = false;

    /**
     * Request code for all three launchers, and the key passed to MyApplication.setResult on
     * success.
     */
    public static final int RESPONSE_UPLOAD = 600002;

    /**
     * Static and shared with selectMovie. onCreate overwrites it with the intent extra, which is
     * null when the launcher put no movieId.
     */
    public static String movieId = null;

    /**
     * Set in onCreate so the static selectMovie can reach the live instance. It is null before
     * onCreate runs and after that instance is destroyed.
     */
    private static UploadActivity self;

    /**
     * Passes a movieId that is already chosen, so onCreate hides the file button and loads that
     * movie straight away.
     */
    public static void show(Activity act, String boardId, String movieId) {

        LogUtil.log( " *** SHOW WRITE[" + movieId +"][" + boardId+"]" );

        command = "UPLOAD";
        Intent i = new Intent(act, UploadActivity.class);
        i.putExtra("boardId", boardId);
        i.putExtra("movieId", movieId);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivityForResult(i, RESPONSE_UPLOAD);
        act.overridePendingTransition(R.anim.enter2, R.anim.no_move);

    }
    /**
     * Puts no movieId extra, so the user has to pick a file with the file button before upload
     * accepts the post.
     */
    public static void write(Activity act, String boardId) {

        LogUtil.log( " *** SHOW MODIFY["+boardId+"]" );

        command = "WRITE";

        Intent i = new Intent(act, UploadActivity.class);
        i.putExtra("boardId", boardId);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivityForResult(i, RESPONSE_UPLOAD);
        act.overridePendingTransition(R.anim.enter2, R.anim.no_move);

    }

    /**
     * Carries the existing post's fields so layout can prefill them. thumb is a path relative to
     * APP_HOST and is loaded in onCreate.
     */
    public static void modify(Activity act, String boardId, String boardNo,
                              String title, String content,
                              String thumb) {

        LogUtil.log( " *** SHOW MODIFY["+boardNo+"]["+thumb+"]" );

        command = "MODIFY";
        Intent i = new Intent( act, UploadActivity.class);
        i.putExtra("boardId", boardId);
        i.putExtra("boardNo", boardNo);
        i.putExtra("title", title);
        i.putExtra("content", content);
        i.putExtra("thumb", thumb);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivityForResult(i, RESPONSE_UPLOAD);
        act.overridePendingTransition(R.anim.enter2, R.anim.no_move);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.log( this, "UPLOAD ACTIVITY START" );

        // Keeps the screen on and lets this screen show over and dismiss the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_upload);

        try {

            // Assigned before the extras are read, so selectMovie can reach this instance even if
            // reading them throws.
            self = this;

            userId = UserInfo.getUserId();
            userNick = UserInfo.getNicName();

            // The nickname is URL-encoded in EUC-KR once here and sent in that encoded form; an
            // empty or null nickname is left as is.
            if( userNick != null && userNick.length() > 0 ) {
                userNick = URLEncoder.encode(userNick, "euc-kr");
            }

            boardId = this.getIntent().getStringExtra("boardId");
            boardNo = this.getIntent().getStringExtra("boardNo");
            movieId = this.getIntent().getStringExtra("movieId");

            title = this.getIntent().getStringExtra("title");
            content = this.getIntent().getStringExtra("content");
            thumbUrl = this.getIntent().getStringExtra("thumb");

        } catch (Exception e) {
            LogUtil.err(this, e);
        }

        LogUtil.log(this, "USERID[" + userId + "] USERNICK [" + userNick +"]boardId["+boardId+"]["+thumbUrl+"]");

        layout();

        // With a preset movie the picker button is hidden, so the user cannot swap the clip.
        if( movieId != null ) {
            if (movieId != null) {

                btnFile.setVisibility(View.INVISIBLE);
            }
        } else {
            isFile = false;
        }

        // Must run after layout, because setMovieId writes to imgThumb, txtFile and the edit
        // fields; a null or empty id returns at once.
        setMovieId( movieId );

        // Runs after setMovieId, so a thumb longer than 8 characters overrides any local paths.
        // For example, a modify call with a server thumbnail clears moviePath and thumbPath and
        // loads APP_HOST plus thumb with Picasso.
        if( thumbUrl != null && thumbUrl.length() > 8 ) {

            thumbPath = null;
            moviePath = null;

            btnFile.setVisibility(View.INVISIBLE);

            String url = AppCommon.APP_HOST+ thumbUrl;

            LogUtil.log(this, "THUMB["+url+"]" );

            Picasso.get()
                    .load(url)
                    .into(imgThumb);
        }

        LogUtil.log( this, "UPLOAD LAYOUT" + movieId );
    }

    /**
     * Resolves the thumbnail and short-clip paths for the id, shows the thumbnail, computes the
     * size, and fills the title and content when they are empty or still hold their placeholder
     * text.
     */
    public void setMovieId( String movieId ) {

        if( movieId == null || movieId.length() < 1 ) {

            LogUtil.log(this, "MOVIE ID NULL" );
            return;
        }

        LogUtil.log(this, "MOVIE ID[" + movieId +"]" );

        MovieInfo mi = new MovieInfo( this, movieId );

        thumbPath = mi.getThumbPath();
        moviePath = mi.getShortPath();

        LogUtil.log(this, "THUMB" + mi.getThumbPath() );
        LogUtil.log(this, "SHORT" + mi.getShortPath() );

        try {

            // With no thumbnail path this returns before fileSize is recomputed, so fileSize keeps
            // its earlier value.
            if (thumbPath == null) return;

            Bitmap bm = BitmapFactory.decodeFile(thumbPath);
            imgThumb.setImageBitmap(bm);

            File file = new File(moviePath);
            // Bytes to megabytes, for example 3,145,728 / 1,048,576 = 3.00 MB. File.length returns
            // 0 for a missing file, which gives a size of 0.
            fileSize = (1f * file.length()) / (1024f * 1024f);

            txtFile.setText("* 영상파일 : " + String.format("%.2f MB", fileSize));

            String ts = edtTitle.getText().toString();

            LogUtil.log(this, "TITLE" + ts);

            // A title is only generated when the field is empty or equals the placeholder, so text
            // the user typed is kept.
            if( ts == null || ts.equals("제목") || ts.length() < 1 ) {
                edtTitle.setText( DateUtil.getYYMMDD( movieId ) +" 라이딩 영상일기");
            }

            ts = edtContent.getText().toString();

            if( ts == null || ts.equals("내용") || ts.length() < 1 ) {
                edtContent.setText("테스트글입니다.");
            }

        } catch( Exception e) {
            LogUtil.err(e);
        }
    }

    /**
     * If no UploadActivity is alive, self is null and this call only stores the movieId.
     */
    public static void selectMovie( String movieId ) {

        // The static field is set even when no instance is alive, but a later onCreate replaces it
        // with its own intent extra.
        UploadActivity.movieId = movieId;

        if( self != null ) {
            self.setMovieId( movieId );
        }
    }

    /**
     * Negative codes finish without a message, 0 shows a failure toast and finishes, and positive
     * codes report RESULT_OK and then show a success toast.
     */
    public void close( int code ) {

        LogUtil.log( this, " CLOSE["+code+"]" );

        if( code < 0 ) {

            finish();
            overridePendingTransition(R.anim.no_move, R.anim.enter2_out);

        } else if( code == 0 ) {

            // runOnUiThread runs the toast at once when close is already on the UI thread, which
            // is true for every caller shown here.
            runOnUiThread( new Runnable() {

                @Override
                public void run() {

                   LogUtil.show( UploadActivity.this , "글쓰기 실패" );

                }
            });

            finish();
            overridePendingTransition(R.anim.no_move, R.anim.enter2_out);

        } else {

            LogUtil.log(this, "WRITE " );

            // The result is set on the activity and also stored in MyApplication under
            // RESPONSE_UPLOAD, both before finish, so the caller receives RESULT_OK.
            Intent in = new Intent();
            setResult(RESULT_OK, in);

            ((MyApplication)getApplication()).setResult(RESPONSE_UPLOAD, RESULT_OK, in);

            finish();
            overridePendingTransition(R.anim.no_move, R.anim.enter2_out);

            runOnUiThread( new Runnable() {

                @Override
                public void run() {

                    LogUtil.show( UploadActivity.this , "글쓰기 성공" );
                }
            });
        }
    }

    public void openComplete() {

    }

    /**
     * Back goes through close(0), so it shows the failure toast and finishes. The event is still
     * passed to super afterwards.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {

        switch( keyCode ) {

            case KeyEvent.KEYCODE_BACK:

                close(0);
                break;

            default :

                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig) {

        // Every configuration change forces portrait orientation again before the default handling
        // runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtil.log( this, "* START" );
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.log( this, "* RESUME" );

    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.log( this, "* PAUSE" );
    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtil.log( this, "* STOP" );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.log( this, "* DESTORY" );

        // self is cleared only if it still points to this instance, so a newer instance that has
        // replaced it keeps its reference.
        if( self == this ) {
            self = null;
        }

    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {

        super.onActivityResult( requestCode, resultCode, data );

        LogUtil.log( this, "ACTIVITY RESULT["+requestCode+"]["+resultCode+"]" );

        // A picked movie comes back from FileActivity as a movieId extra. It is applied only when
        // the result is OK and data is present.
        if( requestCode == FileActivity.RESPONSE_FILE ) { //파일 선택

            if( data != null && resultCode == RESULT_OK ) {

                String movieId = data.getStringExtra("movieId");

                LogUtil.log( this, "MOVIE ID[" + movieId +"]" );

                setMovieId( movieId );
            }
        }
    }

    /**
     * Binds the views and their handlers. It must run before setMovieId and before the thumbnail
     * load, which use the views it sets.
     */
    private void layout() {

        btnFile = findViewById(R.id.btn_file);
        btnFile.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {

               // The picker's answer returns through onActivityResult with
               // FileActivity.RESPONSE_FILE.
               FileActivity.show( UploadActivity.this);
            }
        });

        ImageButton btn_back = findViewById(R.id.top_back);
        btn_back.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {

                close(0);
            }
        });

        btnWrite = findViewById(R.id.top_send);
        btnWrite.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {

                upload();
            }
        });

        ImageView banner = findViewById(R.id.img_banner);

        banner.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
            }
        });

        edtTitle = (EditText) findViewById(R.id.edt_title);
        // Title input is capped at 30 characters and content at 500.
        edtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // title and content are non-null only when the activity was opened through modify.
        if(title != null ) {
            edtTitle.setText(title);
        }

        edtContent = (EditText) findViewById(R.id.edt_content);
        edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        if(content != null ) {
            edtContent.setText(content);
        }

        imgThumb = (ImageView) findViewById(R.id.img_thumb);
        txtFile = findViewById(R.id.txt_file);
    }

    /**
     * Checks run in order: login, title, content, then file size. Each failure shows a toast and
     * returns before any network call.
     */
    public void upload() {

        try {

            // userId must hold at least 5 characters; a shorter or null id counts as not logged
            // in.
            if( UserInfo.isLogin() == false || userId == null || userId.length() < 5) {

                LogUtil.show(this, "로그인 이후 이용 가능합니다.");
                return;

            }

            String txt = edtTitle.getText().toString();

            // Titles with fewer than 3 characters, or equal to the placeholder, are rejected.
            if( txt == null || txt.length() < 3 || txt.equals("제목")) {

                LogUtil.show(this, "제목을 입력해 주세요(2자 이상)");
                return;
            }

            // The fields are overwritten with EUC-KR-encoded text, and the form fields carry that
            // encoded text. A retry re-reads the edit text, so the text is never encoded twice.
            title = URLEncoder.encode(txt, "euc-kr");

            txt = edtContent.getText().toString();

            if( txt == null || txt.length() < 6 || txt.equals("내용")) {

                LogUtil.show(this, "내용을 입력해 주세요(5자 이상)");
                return;
            }

            content = URLEncoder.encode(txt, "euc-kr");

            // Outside MODIFY the size must lie in (0, 5] MB, so 5.00 passes, 5.01 is rejected and
            // 0 means no file was chosen.
            if( command.equals("MODIFY") == false ) {

                if( fileSize > 5) {

                    LogUtil.show(this, "영상파일 용량이 큽니다.(5M 이하)");
                    return;

                } else if( fileSize == 0) {

                    LogUtil.show(this, "영상파일 없습니다.(5M 이하)");
                    return;
                }
            }

            uploadVideoToServer();

        } catch( Exception e) {

            LogUtil.write(this, e);
        }
    }

    /**
     * Form fields that are null are left out. The call is asynchronous, so "UPLOAD END" is logged
     * before any response comes back.
     */
    private void uploadVideoToServer() {

        try {
            LogUtil.log( this, " UPLOAD START " );

            OkHttpClient client = new OkHttpClient();

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            builder.addFormDataPart("command", command);

            if (boardId != null)
                builder.addFormDataPart("boardId", boardId);

            if (boardNo != null)
                builder.addFormDataPart("boardNo", boardNo);

            if (userId != null)
                builder.addFormDataPart("userId", userId);

            if (userNick != null)
                builder.addFormDataPart("userNick", userNick);

            if (title != null)
                builder.addFormDataPart("title", title);

            if (content != null)
                builder.addFormDataPart("content", content);

            // File parts are added only when a local path is set, so a modify with a remote
            // thumbnail sends text fields only.
            if (moviePath != null) {
                File file = new File(moviePath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
                builder.addPart(MultipartBody.Part.createFormData("video", file.getName(), requestBody));
            }

            if (thumbPath != null) {
                File file = new File(thumbPath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                builder.addPart(MultipartBody.Part.createFormData("thumb", file.getName(), requestBody));
            }

            RequestBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(UPLOAD_URL)
                    .post(requestBody)
                    .build();

            // OkHttp runs these callbacks on a background thread, which is why every toast and
            // close call is posted to the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // Inside the callback, this is the Callback object and not the activity.
                    LogUtil.log(this, "UPLOAD FAILURE" + e.toString());

                    runOnUiThread( new Runnable() {

                        @Override
                        public void run() {
                            LogUtil.show(UploadActivity.this , "글쓰기실패[" + e.toString()+"]" );
                            close(0);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {

                        // isSuccessful is true for HTTP status codes 200 to 299. The body is read
                        // once here, only to be logged.
                        if (response.isSuccessful()) {

                            // Upload successful
                            LogUtil.log("Upload", "Upload successful: " + response.body().string());

                            runOnUiThread( new Runnable() {

                                @Override
                                public void run() {

                                    LogUtil.show( UploadActivity.this, "영상 일기가 등록되었습니다." );
                                    close(1);
                                }
                            });
                        } else {
                            // Upload failed
                            LogUtil.log("Upload", "Upload failed: " + response.body().string());

                            runOnUiThread( new Runnable() {

                                @Override
                                public void run() {
                                    close(0);
                                }
                            });
                        }
                    } catch( Exception e) {

                        // If reading the body throws, the screen still closes, using the status to
                        // choose success or failure.
                        LogUtil.exception( this, e);

                        runOnUiThread( new Runnable() {

                            @Override
                            public void run() {
                                close(response.isSuccessful() ? 1 : 0);
                            }
                        });
                    }
                }
            });

            LogUtil.log( this, " UPLOAD END " );
        } catch( Exception e) {
            LogUtil.err( this, e );
        }
    }
}
