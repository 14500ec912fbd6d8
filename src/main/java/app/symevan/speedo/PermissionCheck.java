/*
 * Checks Android runtime permissions for one activity and asks the system for any that are
 * missing, tagging each request with one of the request-code constants. The check methods form a
 * chain: location, then background location (Android Q and up, after an explanation dialog), then
 * notifications on API 33+, then the permissions list, then storage below API 33. Each step stops
 * at the first missing group, starts a request or dialog, and returns false or a nonzero count.
 * requestResult moves the chain on when location or background answers arrive. The activity field
 * is shared by every method and must be set, by the constructor or by checkMoviePermission or
 * checkSpeedPermission, before the other methods run.
 */
package app.symevan.speedo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheck {

    /**
     * Passed only to the MainActivity.log overloads used by askPermission(String).
     */
    public boolean isLog = true;

    /**
     * Request codes passed to requestPermissions. requestResult branches on LOCATION, BACKGROUND
     * and OTHER; every other code, including NOTIFICATIONS and FILE, goes to its last branch.
     */
    public static final int PERMISSION_NOTIFICATIONS = 10000;
    public static final int PERMISSION_LOCATION = 10001;
    public static final int PERMISSION_BACKGROUND = 10002;
    public static final int PERMISSION_OTHER = 10003;
    public static final int PERMISSION_FILE = 10004;


    private Activity activity = null;
    /**
     * The constructor fills this list and checkMoviePermission rebuilds it on each call. It
     * drives checkOtherPermission and confirmPermission.
     */
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Set to true once the user confirms the background-location dialog. From then on,
     * checkBackgroundLocationPermission returns false without showing the dialog or making a
     * request again for this instance.
     */
    private boolean isBackgroundAlert = false;

    /**
     * Leaves activity null, so a checkMoviePermission or checkSpeedPermission call must come
     * before any method that reads it.
     */
    public PermissionCheck() {

    }
    /**
     * On API 33+ the list holds camera, audio, media images and media video; below 33 it holds
     * only camera and audio, because storage is handled separately by checkReadWritePermission.
     */
    public PermissionCheck(Activity activity) {
        this.activity = activity;
        this.permissions.add(Manifest.permission.CAMERA);
        this.permissions.add(Manifest.permission.RECORD_AUDIO);
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
        }
    }
    /**
     * Rebuilds the shared list for recording, so later checkOtherPermission and confirmPermission
     * calls see this set. Below API 33 the set also includes the storage pair. Returns how many
     * permissions were requested under PERMISSION_FILE, and 0 if all are granted. Example on API
     * 30: camera granted, audio denied, both storage permissions denied gives a request of 3 and a
     * return of 3.
     */
    public int checkMoviePermission(Activity activity) {
        this.activity = activity;
        this.permissions.clear();
        this.permissions.add(Manifest.permission.CAMERA);
        this.permissions.add(Manifest.permission.RECORD_AUDIO);
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        MainActivity.log(this, "CHECK MOVIE PERMISSION");
        List<String> checks = new ArrayList<>();
        for (String name : permissions) {
            int check = ActivityCompat.checkSelfPermission(activity, name);
            if (check != PackageManager.PERMISSION_GRANTED) {
                checks.add(name);
            }
            MainActivity.log(this, "CHECK READ WRITE[" + name + "][" + check + "]");
        }
        // An empty list means nothing is missing, so no request is made.
        if (checks.size() < 1) {
            MainActivity.log(this, " PERMISSION ALL TRUE");
            return 0;
        }
        String[] request = new String[checks.size()];
        request = checks.toArray(request);
        // Only the missing permissions are requested, not the whole list.
        ActivityCompat.requestPermissions(activity, request, PERMISSION_FILE);
        MainActivity.log(this, " PERMISSION DENIED[" + request.length + "]");
        return request.length;
    }

    /**
     * Checks in the order location, background location, then notifications on API 33+. A false
     * result means a request or dialog has already been started, and the caller is expected to
     * check again after the answer.
     */
    public boolean checkSpeedPermission(Activity activity) {
        this.activity = activity;
        MainActivity.log(this, "CHECK LOCATION ");
        if (!checkLocationPermission()) {
            MainActivity.log(this, "CHECK LOCATION FALSE ");
            return false;
        }

        if(!checkBackgroundLocationPermission()) {
            MainActivity.log(this, "CHECK BACKGROUND FALSE ");
            return false;
        }
        if(Build.VERSION.SDK_INT >= 33) {
            // -1 is PackageManager.PERMISSION_DENIED.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == -1) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PermissionCheck.PERMISSION_NOTIFICATIONS);
                MainActivity.log(this, "CHECK NOTICE FALSE ");
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike checkSpeedPermission, notifications are checked first here, followed by location,
     * background location and the permissions list. Each missing group returns false at once, so
     * only one system request is pending at a time.
     */
    public boolean checkPermission(ActivityResultLauncher<String[]> mRequestPermission) {

        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == -1) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_NOTIFICATIONS);
                return false;
            }
        }

        if (!checkLocationPermission()) {
            return false;
        }

        if(!checkBackgroundLocationPermission()) {
            return false;
        }

        // A nonzero count means a PERMISSION_OTHER request was just made.
        if (checkOtherPermission() > 0) {
            return false;
        }

        // File permissions are requested but do not block the result here
        checkReadWritePermission();
        MainActivity.log(this, "CHECK 33 PERMISSION ALL");
        return true;
    }

    /**
     * The full chain without the notification step. Here a missing storage permission also makes
     * the result false. requestResult calls this again after location answers below Q and after
     * every background answer, which restarts the chain from the top.
     */
    public boolean checkPermission() {

        if (!checkLocationPermission()) {
            return false;
        }

        if(!checkBackgroundLocationPermission()) {
            return false;
        }

        if (checkOtherPermission() > 0) {
            return false;
        }

        if (checkReadWritePermission() > 0) {
            return false;
        }
        MainActivity.log(this, "CHECK PERMISSION ALL");
        return true;
    }

    /**
     * Checks the current list as it stands, without rebuilding it, and requests the missing
     * entries under PERMISSION_OTHER. requestResult only logs answers to that code. Returns the
     * count requested, or 0 when everything is granted.
     */
    public int checkOtherPermission() {
        List<String> checks = new ArrayList<>();
        for(String name: this.permissions) {
            int check = ActivityCompat.checkSelfPermission(activity, name);
            if (check != PackageManager.PERMISSION_GRANTED) {
                checks.add(name);
            }
            MainActivity.log(this, "CHECK " + " PERMISSION[" + name + "][" + check + "]");
        }
        if (checks.size() < 1) {
            MainActivity.log(this, " PERMISSION ALL TRUE");
            return 0;
        }
        String[] request = new String[checks.size()];
        request = checks.toArray(request);
        ActivityCompat.requestPermissions(activity, request, PERMISSION_OTHER);
        MainActivity.log(this, " PERMISSION DENIED[" + request.length + "]");
        return request.length;
    }

    public int checkReadWritePermission() {
        // From API 33 the storage pair is not granted; the media permissions cover it.
        if (Build.VERSION.SDK_INT >= 33) {
            return 0;
        }
        // Collects the missing permissions separately from the fixed pair being checked, so that
        // only those are requested.
        List<String> checks = new ArrayList<>();
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (String name : list) {
            int check = ActivityCompat.checkSelfPermission(activity, name);
            if (check != PackageManager.PERMISSION_GRANTED) {
                checks.add(name);
            }
            MainActivity.log(this, "CHECK READ WRITE[" + name + "][" + check + "]");
        }
        if (checks.size() < 1) {
            MainActivity.log(this, " PERMISSION ALL TRUE");
            return 0;
        }
        String[] request = new String[checks.size()];
        request = checks.toArray(request);
        // Uses the same PERMISSION_FILE code as checkMoviePermission, so requestResult cannot tell
        // the two apart.
        ActivityCompat.requestPermissions(activity, request, PERMISSION_FILE);
        MainActivity.log(this, " PERMISSION DENIED[" + request.length + "]");
        return request.length;
    }

    /**
     * Both coarse and fine location must be granted. If either is missing, both are requested in
     * one call. Example: coarse granted and fine denied gives c1 true and c2 false, so both are
     * requested and the result is false.
     */
    public boolean checkLocationPermission() {
        boolean c1 = checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean c2 = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity.log(this, "CHECK LOCATION PERMSSION[" + c1 + "][" + c2 + "]");

        if ( c1 && c2) {
            return true;
        }
        MainActivity.log(this, "CHECK LOCATION REQUEST");
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION);
        return false;
    }

    /**
     * Same test as the overload above, but the request goes through the given launcher. The answer
     * therefore arrives at that launcher's callback and not at requestResult.
     */
    public boolean checkLocationPermission(ActivityResultLauncher<String[]> mRequestPermission) {
        boolean c1 = checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean c2 = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity.log(this, "CHECK LOCATION PERMISSION[" + c1 + "][" + c2 + "]");

        if ( c1 && c2) {
            return true;
        }
        mRequestPermission.launch(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        return false;
    }

    public boolean checkBackgroundLocationPermission() {
        MainActivity.log(this, "BUILD VERSION[" + Build.VERSION.SDK_INT + "]" + Build.VERSION_CODES.Q);
        // Below Android Q, background location is not a separate permission, so this step always
        // passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }

        boolean permission = checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity.log(this, "CHECK BACKGROUND PERMISSION[" + permission + "]");
        if (permission) {
            return true;
        }

        // The explanation dialog is shown until the user has confirmed it once
        if(isBackgroundAlert) return false;

            // The dialog does not block, so the method returns false straight away. The system
            // request is made only if the positive button is pressed; dismissing the dialog
            // requests nothing.
            new AlertDialog.Builder(activity,R.style.myDialog)
                    .setTitle("백그라운드 위치 허용 ")
                    .setMessage("[항상 허용]을 선택해주세요.\n\n백그라운드 위치 서비스는 자전거 라이딩 시에 정확한 속도 , 거리 측정을 위해 필요한 권한이오니 항상 허용을 권장합니다.  ")
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           // Set before the request so that the follow-up checkPermission call
                           // from requestResult does not show the dialog a second time.
                           isBackgroundAlert = true;

                            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION}, PERMISSION_BACKGROUND);
                        }
                    }).create().show();

        return false;
    }

    /**
     * Builds a report with one line per permission, such as " *
     * [android.permission.CAMERA][true]". It covers the current list, then fine and coarse
     * location, then background location on Q and up. It reads grant state only and never requests
     * anything.
     */
    public String confirmPermission() {
        StringBuffer str = new StringBuffer();
        for(int i=0; i<this.permissions.size(); i++) {
            str.append(" * [" + this.permissions.get(i) + "][" + checkPermission(this.permissions.get(i)) + "]\n");
        }
        str.append(" * [android.permission.ACCESS_FINE_LOCATION][" + checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) + "]\n");
        str.append(" * [android.permission.ACCESS_COARSE_LOCATION][" + checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION) + "]\n");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            str.append(" * [" + Manifest.permission.ACCESS_BACKGROUND_LOCATION + "][" + checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) + "]\n");
        }
        return str.toString();
    }

    /**
     * Returns true only for PERMISSION_GRANTED; any other result from ContextCompat counts as not
     * granted.
     */
    public boolean checkPermission(final String permission) {
        int check = ContextCompat.checkSelfPermission(activity, permission);
        if (PackageManager.PERMISSION_GRANTED == check) {
            return true;
        }
        return false;
    }

    /**
     * Maps a permission name to a Korean prompt and then appends a question suffix. Names that are
     * not matched, such as READ_MEDIA_VIDEO or ACCESS_COARSE_LOCATION, return only the suffix.
     */
    public String getMessage(String permission) {
        String _msg = "";
        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            _msg = "파일 읽기 권한이 필요합니다.";
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            _msg = "파일 쓰기 권한이 필요합니다.";
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            _msg = "카메라 사용 권한이 필요합니다.";
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            _msg = "마이크 사용 권한이 필요합니다.";
        } else if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            _msg = "촤상위 윈도우 사용 권한이 필요합니다.";
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            _msg = "위치정보  사용 권한이 필요합니다.";
        } else if (permission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            _msg = "백그라운드 위치정보 사용 권한이 필요합니다.";
        } else if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
            _msg = "이미지 읽기 사용 권한이 필요합니다.";
        } else if (permission.equals(Manifest.permission.POST_NOTIFICATIONS)) {
            _msg = "사전 알림 사용 권한이 필요합니다.";
        }
        _msg += "\n 허용하시겠습니까?";
        return _msg;
    }

    /**
     * Shows a dialog with three buttons. The settings button opens this app's details page in
     * system settings, the guide button calls MainActivity.moveCafeView, and the negative button
     * does nothing. Any exception while building or showing the dialog is passed to
     * MainActivity.exception.
     */
    public void askPermission(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.myDialog);
            builder.setTitle("권한 확인 ")
                    .setMessage("해당 서비스를 이용시 권한 설정이 필요합니다.")
                    .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package name comes from the activity field and not from the
                            // context argument, so activity must be set when the button is
                            // clicked.
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    })
                    .setNeutralButton("안내", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.moveCafeView(context, 43);
                        }
                    })
                    .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
        } catch (Exception e) {
            MainActivity.exception(e);
        }
    }

    /**
     * Does nothing if the permission is already granted. If the system says a rationale should be
     * shown, a dialog with the getMessage text appears first and the request happens only on yes;
     * otherwise the request is made directly. Both paths use PERMISSION_OTHER.
     */
    public void askPermission(final String permissonCode) {
        if (checkPermission(permissonCode)) {
            return;
        }
        String message = getMessage(permissonCode);

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissonCode)) {
            MainActivity.log(isLog, this, "ASK DIALOG [" + message + "]");

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.myDialog);
            builder.setTitle("권한 허용 여부 ")
                    .setMessage(message)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permissonCode}, PERMISSION_OTHER);
                        }
                    })
                    .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
        } else {
            MainActivity.log(isLog, this, "ASK PERMISSION [" + message + "]");
            ActivityCompat.requestPermissions(activity, new String[]{permissonCode}, PERMISSION_OTHER);
        }
    }

    /**
     * Receives the result of a permission request. grantResults is read at the same index as
     * permissions, so the two arrays must have the same length.
     */
    public void requestResult(int requestCode, String[] permissions, int[] grantResults ) {
        if(requestCode == PermissionCheck.PERMISSION_LOCATION) {
            MainActivity.log(this, "REQUEST LOCATION ");

            if(permissions.length  > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    MainActivity.log(this, " ** LOCATION PERMISSION[" + permissions[i] + "]" + grantResults[i]);
                }
            }

            // Below Q there is no background step, so the whole chain runs again. On Q and up,
            // once coarse location is granted the flow moves on to the background step.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                checkPermission();
            } else if (checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                checkBackgroundLocationPermission();
            }
        } else if(requestCode == PermissionCheck.PERMISSION_BACKGROUND) {
            MainActivity.log(this, "************ REQUEST BACKGROUND ");


            if(permissions.length  > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    MainActivity.log(this, " ** BACKGROUND PERMISSION[" + permissions[i] + "]" + grantResults[i]);
                }
            }

            // Reruns the chain even if background location was denied. At that point
            // isBackgroundAlert is already true, so the chain stops there without showing the
            // dialog.
            checkPermission();
        } else if(requestCode == PermissionCheck.PERMISSION_OTHER) {
            MainActivity.log(this, "REQUEST OTHER ");

            if(permissions.length  > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    MainActivity.log(this, " ** OTHER PERMISSION[" + permissions[i] + "]" + grantResults[i]);
                }
            }
        } else {
            MainActivity.log(this, "REQUEST ETC ");

            // Codes that are not handled on their own, such as notifications and file, only go on
            // to the background step when the result lists at least one permission.
            if(permissions.length  > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    MainActivity.log(this, " ** ETC PERMISSION[" + permissions[i] + "]" + grantResults[i]);
                }
                checkBackgroundLocationPermission();
            }
        }
    }
}
