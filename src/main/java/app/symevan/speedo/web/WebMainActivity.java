/*
 * Hosts the app's web screens in a CustomWebView inside a drawer layout. The first page comes from
 * the launching intent, and later pages come from the side drawer and bottom bar, which both go
 * through menuChange. Every page load records its full URL in the static pageUrl, and the static
 * reload() reloads it through the static self reference, so other code can refresh the page
 * without holding the activity. The drawer header shows the user's nickname and icon; tapping the
 * icon picks a gallery image, which onActivityResult turns into a round PNG and uploads on a
 * background thread. onResume passes a result stored on MyApplication to onActivityResult and then
 * clears it.
 */
package app.symevan.speedo.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.symevan.movie.AppCommon;
import app.symevan.movie.MyApplication;
import app.symevan.movie.util.FileUtil;
import app.symevan.movie.util.GraphUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.movie.web.WebCafeActivity;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.FileUploadRequest;
import app.symevan.speedo.ui.dialog.DialogBuilder;
import app.symevan.speedo.ui.dialog.DialogListener;
import app.symevan.speedo.ui.view.obj.BottomMenuView;
import app.symevan.speedo.util.AppUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public class WebMainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Paths relative to MainActivity.APP_HOST_URL; onCreate and menuChange add the host in front
     * before loading.
     */
    public static final String URL_INDEX = "/phone/main.do";
    public static final String URL_LOCATION = "/phone/friend/location.do";
    public static final String URL_DIARY = "/phone/board/list.do?boardId=diary";
    public static final String URL_ROUTE = "/phone/board/list.do?boardId=route";
    public static final String URL_PLAN = "/phone/ride/ride_write.jsp";
    public static final String URL_FRIEND = "/phone/rank/friend.do";
    public static final String URL_FIND = "/phone/friend/find.do";
    public static final String URL_TOTAL = "/phone/rank/total.do";
    public static final String URL_TODAY = "/phone/rank/today.do";
    public static final String URL_RELATE = "/phone/friend/relate.do";
    /**
     * Entry page for the first load only: onCreate appends the chosen page as the next parameter,
     * then the user parameter string.
     */
    public static final String URL_FORWARD = "/phone/common/login_forward.jsp";

    /**
     * File name used both for the saved header icon read in onCreate and for the PNG written by
     * makeIconImage.
     */
    public static final String ICON_NAME = "icon.png";

    /**
     * Request code for the gallery pick started in imageSelect and matched in onActivityResult.
     */
    public static final int RESPONSE_GALLARY = 100001;
    /**
     * Static so reload() can reach it; holds the full URL of the last page loaded by onCreate or
     * menuChange, and stays null until the first load.
     */
    private static String pageUrl;

    protected CustomWebView webView;
    protected BottomMenuView bottomView;
    protected TextView headUser;
    protected ImageView headIcon;
    protected ImageView headChange;
    protected ImageView imgWait;

    protected FloatingActionButton floatButton;

    protected WebScript webScript;

    protected DrawerLayout drawerLayout;
    protected TextView txtTitle;

    protected ImageButton btnLeft;
    protected ImageButton btnRight;

    protected NavigationView navigation;

    /**
     * Menu id from the launching intent; used only to choose initPage.
     */
    int pageId = 0;
    /**
     * Changed by menuChange only when a page is actually loaded.
     */
    int currentMenuId = R.id.web_menu_index;

    String initPage = URL_INDEX;
    String userId = "";
    String nickName = "";
    String userIcon = "";

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so a
     * newer instance keeps its reference when an older one is destroyed later.
     */
    private static WebMainActivity self;

    /**
     * 웹 브라우저 메인
     * 좌우 2개의 메뉴를 가집니다
     * + 웹 기반
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_main);
        // An exception here is swallowed, keeping whatever values were set before it; with none
        // set, the index page loads.
        try {
            self = this;
            Intent iIntent = getIntent();
            // Falls back to the index menu id; getMenuUrl also maps any unlisted id to URL_INDEX.
            pageId = iIntent.getIntExtra("menuId", R.id.web_menu_index);
            initPage = getMenuUrl(pageId);

            // The "type" extra overrides the page chosen from menuId: "1" opens friend ranking and
            // "2" or "3" (a ride start, finish) opens location. Other values keep the menu page.
            String type = iIntent.getStringExtra("type");
            if (type != null) {
                if (type.equals("1")) {
                    initPage = URL_FRIEND;
                } else if (type.equals("2") || type.equals("3")) {
                    initPage = URL_LOCATION;
                }
            }
        } catch (Exception e) {
        }

        MainActivity.log(this, "**** WEB INTENT MENUID[" + pageId + "]");

        // Loads the stored user data before the static getters below read the id, nickname and
        // icon.
        UserInfo.getInstance().getUserInfo(this);

        /**
         * 메뉴 이벤트 등록
         */
        drawerLayout = findViewById(R.id.drawerLayout);

        navigation = findViewById(R.id.navigation_view);
        navigation.setNavigationItemSelectedListener(this);

        View navigationHead = navigation.getHeaderView(0);
        ImageButton photoButton = navigationHead.findViewById(R.id.btn_bye);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userBye();
            }
        });

        headUser = navigationHead.findViewById(R.id.head_text);

        userId = UserInfo.getUserId();
        nickName = UserInfo.getNicName();
        userIcon = UserInfo.getUserIcon();

        headUser.setText("[" + nickName + "]님");

        headIcon = navigationHead.findViewById(R.id.head_icon);
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageSelect();
            }
        });

        // Shows a previously saved icon from the image directory if one exists; any failure is
        // logged and leaves the layout's default image.
        try {
            String filePath = FileUtil.checkImageDir();
            if (FileUtil.existFile(filePath, ICON_NAME)) {
                Bitmap hBitmap = GraphUtil.pathToBitmap(filePath + "/" + ICON_NAME);
                headIcon.setImageBitmap(hBitmap);
            }
        } catch (Exception e) {
            MainActivity.err(e);
        }

        headChange = navigationHead.findViewById(R.id.head_change);
        headChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageSelect();
            }
        });

        ImageView btnQuest = navigationHead.findViewById(R.id.btn_question);
        btnQuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.moveCafeView(WebMainActivity.this, 49);
            }
        });

        /**
         * WEB
         */
        btnLeft = findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button closes this screen instead of going back in the web history.
                finish();
            }
        });
        btnRight = findViewById(R.id.btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu();
            }
        });

        txtTitle = findViewById(R.id.txt_title);
        imgWait = findViewById(R.id.img_wait);

        // Example: with initPage URL_FRIEND this becomes
        // /phone/common/login_forward.jsp?next=/phone/rank/friend.do, then the user parameter
        // string, then APP_HOST_URL is added in front.
        String nextPage = URL_FORWARD + "?next=" + initPage;
        nextPage = nextPage + UserInfo.getUserParameter();

        webView = (CustomWebView) findViewById(R.id.web_view);

        pageUrl = MainActivity.APP_HOST_URL + nextPage;

        webView.loadUrl(pageUrl);

        // Created after the first loadUrl call; it receives the web view, the title text and the
        // wait image.
        webScript = new WebScript(this, webView, txtTitle, imgWait);

        bottomView = (BottomMenuView) findViewById(R.id.nav_bottom);

        // The layout may lack the bottom bar, so the listener is registered only when the view is
        // found.
        if (bottomView != null) {
            bottomView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    try {
                        int itemId = item.getItemId();

                        LogUtil.log(this, "BOTTOM" + itemId);

                        // Returns true even when menuChange declines the item, so the bottom bar
                        // still marks it selected; only an exception returns false.
                        menuChange(itemId);

                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        }

        MainActivity.log("PAGE " + nextPage);
        MainActivity.log(this, "********************* INIT END");
    } //-- onCreate

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log(this, "* START");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(this, "* RESUME");

        try {
            MyApplication app = (MyApplication) getApplication();

            // Passes on a result that another component stored on MyApplication; codes matching no
            // branch of onActivityResult are ignored, and clearing afterwards stops the same
            // result from being handled again on the next resume.
            onActivityResult(app.getRequestCode(), app.getResultCode(), app.getIntent());

            // 중요한 부분
            app.resultClear();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (self == this) {
            self = null;
        }
        super.onDestroy();
    }

    /**
     * BACK KEY 사용
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    // An open drawer takes the back press: it is closed and the method returns
                    // without calling super, so the activity stays open.
                    if (drawerLayout.isOpen()) {
                        drawerLayout.closeDrawer(Gravity.END);

                        return false;
                    }
                } catch (Exception e) {

                }

                // back key
                if (webView.canGoBack() == true) {
                    // Steps back in the web history instead of leaving; only with no history left
                    // does the key fall through to the default handling.
                    webView.goBack();

                    return false;
                }

                MainActivity.log(this, "** KEY BACK ");
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        // close drawer when item is tapped
        drawerLayout.closeDrawers();

        // The drawer is closed first, and the item is reported as selected even if menuChange
        // declines it.
        menuChange(itemId);

        return true;
    }

    public boolean menuChange(int itemId) {
        MainActivity.log(this, "menu chanage [" + itemId + "] ");

        // The location page needs the send_point preference; without it a confirm dialog asks, and
        // accepting stores true and calls menuChange again, which then passes this check and loads
        // the page.
        if (itemId == R.id.web_menu_location) {
            boolean permission = AppCommon.getPrefer(this, "send_point", false);

            if (!permission) {
                DialogBuilder dlg = new DialogBuilder(WebMainActivity.this, new DialogListener() {
                    @Override
                    public void confirmOk() {
                        AppCommon.setPrefer(WebMainActivity.this, "send_point", true);
                        menuChange(R.id.web_menu_location);
                    }

                    @Override
                    public void confirmNo() {

                    }
                });

                dlg.confirm("확인", "자신의 위치공개를 허용해야 조회 가능합니다.\n 허용하시겠습니까?");

                return false;
            }
        } else if (itemId == R.id.web_menu_cafe) {
            Intent iIntent = new Intent(WebMainActivity.this, WebCafeActivity.class);

            startActivity(iIntent);

            return false;
        } else if (itemId == R.id.web_menu_shop) {
            try {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                // A failure to start a viewer for the link is ignored.
                linkIntent.setData(Uri.parse("https://mall.shopsite.example"));
                startActivity(linkIntent);
            } catch (Exception e) {
            }

            return false;
        } else if (itemId == R.id.web_menu_talk) {
            MainActivity.openKakaoChannel(WebMainActivity.this);

            return false;
        }

        // Items not handled above are mapped by getMenuUrl; the index item and any unlisted id
        // load URL_INDEX.
        String page = getMenuUrl(itemId);

        MainActivity.log("PAGE " + page);

        if (page == null || page.length() < 1) {
            return false;
        }

        currentMenuId = itemId;
        pageUrl = MainActivity.APP_HOST_URL + page;
        webView.loadUrl(pageUrl);

        return true;
    }

    /**
     * Reloads the last loaded URL in the registered instance; returns early before any page has
     * loaded, and any exception, including one when no instance is registered, is swallowed.
     */
    public static void reload() {
        LogUtil.log("WebMainActivity", "RELOAD[" + pageUrl + "]");
        try {
            if (pageUrl == null) {
                return;
            }

            self.webView.loadUrl(pageUrl);
        } catch (Exception e) {

        }
    }

    /**
     * Toggles the drawer on the END side; the right header button calls this.
     */
    public void showMenu() {
        MainActivity.log(this, "** show menu[" + drawerLayout.isOpen() + "]");
        try {
            if (drawerLayout.isOpen() == true) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        } catch (Exception ex) {
            MainActivity.err(ex);
        }
    }

    /**
     * Confirming the dialog opens a fixed notice board page through webScript.
     */
    public void alertIconRegister() {
        new AlertDialog.Builder(this, R.style.myDialog)
                .setTitle("회원 아이콘 등록")
                .setMessage(" 공지사항의 아이콘 등록방법을 확인하여 회원님이 아이콘을 등록하세요..")
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "/phone/board/read.do?boardId=notice&boardNo=168259885266822&command=READ&page=1&categoryId=-1";

                        webScript.scriptBoardView(url);
                    }
                })
                .create()
                .show();
    }

    /**
     * Returns early if the login check or the network check fails; otherwise opens a single-image
     * picker limited to PNG and JPEG, whose result arrives with RESPONSE_GALLARY.
     */
    public void imageSelect() {
        if (!UserInfo.isLoginCheck(this)) {
            return;
        }

        if (!AppUtil.isNetCheck(this)) {
            return;
        }

        String[] mimeTypes = {"image/png", "image/jpeg"};
        Intent iIntent = new Intent();
        iIntent.setType("image/*");
        iIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        iIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        iIntent.setAction(Intent.ACTION_PICK);

        startActivityForResult(iIntent, RESPONSE_GALLARY);
    }

    //============================ ACTIVITY RESULT START
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent iIntent) {
        super.onActivityResult(requestCode, resultCode, iIntent);

        LogUtil.log(this, "WEB MAIN [" + requestCode + "]" + resultCode);

        if (requestCode == RESPONSE_GALLARY) {
            if (resultCode != RESULT_OK) {
                return;
            }

            // A successful pick delivers the chosen image as the intent's data URI.
            Uri uri = iIntent.getData();
            if (uri == null) {
                return;
            }

            String imageFile = FileUtil.getUri2ImageFileName(this, uri);

            MainActivity.log(this, "select FILE" + imageFile);

            // The icon path must be longer than four characters to upload; the upload runs on a
            // new thread so the network request stays off the UI thread.
            final String iconFile = makeIconImage(imageFile);
            if (iconFile != null && iconFile.length() > 4) {
                new Thread() {
                    @Override
                    public void run() {
                        sendIconImage(iconFile);
                    }
                }.start();
            }

            MainActivity.log(this, " IMAGE ICON SELECT " );
        } else if (requestCode == 7000001) {
            LogUtil.log(this, "WEB VIEW RELOAD[" + iIntent + "]" + resultCode);
            if (resultCode == RESULT_OK && iIntent != null) {
                boolean isReload = iIntent.getBooleanExtra("reload", true);
                LogUtil.log(this, "WEB VIEW RELOAD[" + isReload + "]");

                if (isReload) {
                    reload();
                }
            }
        } else if (requestCode == 600002) {
            LogUtil.log(this, "WEB UPLOAD [" + iIntent + "]" + resultCode);

            if (resultCode == RESULT_OK) {
                reload();
            }
        }
    }
    // activity result

    /**
     * 회원ICON 기기에 등록
     * && 업로드 임시 파일 생성
     */
    public String makeIconImage(String checkFile) {
        // Decodes the picked file, crops and scales it with size 60, masks it to a circle, writes
        // it as ICON_NAME and shows it in the header; returns the written path, or null when
        // decoding or the circle step gives nothing or an exception occurs before the file is
        // written.
        String iconFile = null;

        Bitmap oBitmap = null;
        Bitmap iBitmap = null;

        try {
            oBitmap = GraphUtil.pathToBitmap(checkFile);

            if (oBitmap == null) {
                return null;
            }

            MainActivity.log("BITMAP" + oBitmap.getWidth() + "x" + oBitmap.getHeight());

            // 이미지 조각
            iBitmap = GraphUtil.resizeCropBitmap(oBitmap, 60);

            MainActivity.log("ICON" + iBitmap.getWidth() + "x" + iBitmap.getHeight());

            Bitmap tBitmap = GraphUtil.circleBitmap(iBitmap);

            if (tBitmap != null) {
                iconFile = GraphUtil.bitmap2PngFile(tBitmap, ICON_NAME);

                MainActivity.log("ICON CREATE [" + iconFile + "]");

                headIcon.setImageBitmap(tBitmap);
            } else {
                return null;
            }
        } catch (Exception ex) {
            MainActivity.err(ex);
        } finally {
            // The source and cropped bitmaps are recycled on every exit path; the circle bitmap is
            // not, because the header view keeps showing it.
            if (oBitmap != null) {
                oBitmap.recycle();
            }
            if (iBitmap != null) {
                iBitmap.recycle();
            }
        }

        return iconFile;
    } //--


    /**
     * 사용자 ICON 등록
     */
    public boolean sendIconImage(String fileName) {
        boolean successFile = false;

        try {
            // Runs on the worker thread started in onActivityResult and sends the icon file under
            // the userId read in onCreate; errors are only logged.
            FileUploadRequest uploadRequest = new FileUploadRequest(this);

            uploadRequest.reqeust(userId, fileName);
        } catch (Exception e) {
            MainActivity.err(e);
        }

        return successFile;
    }

    /**
     * Maps a drawer or bottom menu id to its page path, so the result is never null. Example:
     * R.id.web_menu_route gives /phone/board/list.do?boardId=route, while the index id falls
     * through to URL_INDEX.
     */
    public String getMenuUrl(int menuId) {
        String pageName = URL_INDEX;

        switch (menuId) {
            case R.id.web_menu_friend:
                pageName = URL_FRIEND;
                break;

            case R.id.web_menu_relate:
                pageName = URL_RELATE;
                break;

            case R.id.web_menu_location:
                pageName = URL_LOCATION;
                break;

            case R.id.web_menu_find:
                pageName = URL_FIND;
                break;

            case R.id.web_menu_route:
                pageName = URL_ROUTE;
                break;

            case R.id.web_menu_total:
                pageName = URL_TOTAL;
                break;

            case R.id.web_menu_today:
                pageName = URL_TODAY;
                break;
        }

        return pageName;
    }

    /**
     * Called by the header's bye button.
     */
    public void userBye() {
    } //--
}
