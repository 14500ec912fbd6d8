/*
 * Lets the user obtain a GPX file in two ways and reports the outcome to the handler given at
 * construction. selectFileManger opens the system document picker, and the forwarded result
 * arrives in activityResult. returnResume instead scans the download folder for a .gpx file
 * modified since this object was created. Both paths fill the one Message obtained in the
 * constructor. On success, what is 0 and obj holds the file name; on failure, what is 1 and obj
 * holds a RESULT_ code; arg1 always names the request. findKakaoFile separately opens a bicycle
 * route in an external map app.
 */
package app.symevan.speedo.data.gps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;

import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.FileUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.ui.dialog.DialogBuilder;
import app.symevan.speedo.ui.dialog.DialogListener;

import com.naver.maps.geometry.LatLng;

import java.io.File;

public class GpxFileDown implements IntentResultListener {
    /**
     * This is the cut-off for the download scan: only files modified at or after construction time
     * count.
     */
    private long findAfterTime = 0;
    private MainActivity mainActivity = null;
    //폴더 없음
    public static final String RESULT_ERR_FOLDER = "1";
    //일치하는 파일 없음
    public static final String RESULT_FIND_WITHOUT = "2";
    //URI 파싱 오류
    public static final String RESULT_ERR_URI = "3";
    //작업이 취소됨
    public static final String RESULT_NOT_OK = "4";
    //GPX 파일이 아님
    public static final String RESULT_NOT_GPX = "5";

    /**
     * This request code starts the picker and is also put in arg1, so the handler can tell picker
     * results from download scans.
     */
    public static final int REQUEST_FILE_SELECT = 1003;
    public static final int REQUEST_DOWNLOAD = 1002;
    private Handler mHandler = null;
    private Message msg = null;

    public GpxFileDown(MainActivity mainActivity, Handler handler) {
        this.mainActivity = mainActivity;
        findAfterTime = System.currentTimeMillis();
        mHandler = handler;
        msg = mHandler.obtainMessage();
    }

    public void selectFileManger() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        mainActivity.startActivityForResult(intent, REQUEST_FILE_SELECT);
    }

    @Override
    public void activityResult(int requestCode, Intent data) {
        MainActivity.log(this, "ACTIVITY RESULT[" + requestCode + "]");
        // The first argument is compared to Activity.RESULT_OK, so the caller must pass the result
        // code here; any other value reports RESULT_NOT_OK.
        if(requestCode != Activity.RESULT_OK) {
            MainActivity.log(this, "ACTIVITY RESULT NO RETURN");
            msg.what = 1;
            msg.arg1 = REQUEST_FILE_SELECT;
            msg.obj = RESULT_NOT_OK;
            mHandler.sendMessage(msg);
            return;
        }

        Uri uri = data.getData();
        LogUtil.log(this, "EXTERNAL URL[" + uri.toString() + "]");
        String fileName = getUriFileName(uri);
        LogUtil.log(this, "EXTERNAL FILE[" + fileName + "]");
        msg.what = 0;
        msg.arg1 = REQUEST_FILE_SELECT;
        msg.obj = fileName;

        // The two checks run in order and the later one wins: a name "a" first becomes
        // RESULT_ERR_URI, then RESULT_NOT_GPX because it lacks the suffix.
        if(fileName == null || fileName.length() < 2) {
            msg.what = 1;
            msg.arg1 = REQUEST_FILE_SELECT;
            msg.obj = RESULT_ERR_URI;
        }

        // The suffix test ignores case, so "Ride.GPX" passes and its name is sent as obj.
        if(fileName != null && !fileName.toLowerCase().endsWith("gpx")) {
            msg.what = 1;
            msg.arg1 = REQUEST_FILE_SELECT;
            msg.obj = RESULT_NOT_GPX;
        }

        LogUtil.log(this, "[" + msg.what + "][" + msg.arg1 + "][" + msg.obj.toString() + "]");
        mHandler.sendMessage(msg);
    }

    public String getUriFileName(Uri uri) {
        String result = null;
        // Content URIs are asked for their display name; a missing row, any other scheme or a null
        // name falls back to the last path segment.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = mainActivity.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }

        return result;
    }

    public void findKakaoFile(LatLng destination) {
        try {
            //경로 탐색
            String tempLocation = "kakaomap://route?by=BICYCLE&sp=" + destination.latitude + "," + destination.longitude;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tempLocation));
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, a confirm dialog offers the store page; declining
            // does nothing.
            DialogBuilder dialog = new DialogBuilder(mainActivity, new DialogListener() {
                @Override
                public void confirmOk() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=net.daum.android.map"));
                    mainActivity.startActivity(intent);
                }
                @Override
                public void confirmNo() {
                }
            });
            //카카오맵 미설치 상태
            dialog.confirm("확인", "카카오맵이 설치되지 않았습니다\n 구글 스토어 설치페이지로 이동합니다.\n");
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }
    @Override
    public void returnResume() {
        MainActivity.log(this, "RESUME RETURN");
        String downDir = FileUtil.checkDownloadDir();
        // A null or empty download path reports RESULT_ERR_FOLDER and skips the scan.
        if(downDir == null || downDir.length() < 1) {
            msg.what = 1;
            msg.arg1 = REQUEST_DOWNLOAD;
            msg.obj = RESULT_ERR_FOLDER;
            mHandler.sendMessage(msg);
            return;
        }

        // The name is sent relative to the download folder.
        String fileName = findDirectoryGpx(new File(downDir));
        if(fileName == null) {
            msg.what = 1;
            msg.arg1 = REQUEST_DOWNLOAD;
            msg.obj = RESULT_FIND_WITHOUT;
            mHandler.sendMessage(msg);
        } else {
            msg.what = 0;
            msg.arg1 = REQUEST_DOWNLOAD;
            msg.obj = fileName;
            mHandler.sendMessage(msg);
        }
    }

    public String findDirectoryGpx(File folder) {
        File[] projects = folder.listFiles();
        // An unreadable or empty folder returns null, so a recursive caller moves on to its next
        // entry.
        if(projects == null || projects.length < 1) return null;
        for(int i = 0 ; i < projects.length; i++) {
            File tempFile = projects[i];
            if(tempFile.isDirectory()) {
                // The search is depth-first: a match inside a subfolder is returned with that
                // folder as a prefix, e.g. "tracks/ride.gpx". The first match wins, and listFiles
                // gives no ordering guarantee.
                String found = findDirectoryGpx(tempFile);
                if(found != null) return tempFile.getName() + File.separator + found;
            } else {
                String fileName = tempFile.getName().toLowerCase();
                if(!fileName.endsWith("gpx")) continue;
                // Files modified before findAfterTime are skipped, so GPX files already present
                // before this object existed are ignored.
                if(tempFile.lastModified() < findAfterTime) continue;
                MainActivity.log("FILE[" + tempFile.getName() + "]" + DateUtil.getDateFormat(tempFile.lastModified()));
                return tempFile.getName();
            }
        }
        return null;

    }
}
