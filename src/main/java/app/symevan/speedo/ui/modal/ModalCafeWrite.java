/*
 * Builds a modal form for posting to a Naver cafe menu, with title and body fields, four
 * attachment previews, and back, send and join buttons. When the modal finishes opening,
 * openComplete starts a Naver login. Its callback stores the token in naverToken and hands it to
 * loginNaver. cafeJoin and cafeWrite both stop until that token has at least five characters.
 * Attachments collect in addFile, first from screenCapture's file list and then through
 * addFileList(path). cafeWrite sends them to loginNaver on a background thread and reports the
 * result on the UI thread.
 */
package app.symevan.speedo.ui.modal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.LoginListener;
import app.symevan.movie.util.LoginNaver;
import app.symevan.movie.util.ScreenCapture;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ui.dialog.DialogBuilder;
import app.symevan.speedo.ui.dialog.DialogListener;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class ModalCafeWrite extends MyModalView {
    private String cafeMenuId = null;
    private EditText edtTitle = null;
    private EditText edtContent = null;
    private LoginNaver loginNaver = null;
    private String naverToken = null;

    /**
     * Absolute paths of the attachments to send. Its size also serves as the index of the next
     * free preview slot in imgFiles.
     */
    private ArrayList<String> addFile = new ArrayList<>();
    /**
     * Also sets the length of imgFiles, and the constructor fills exactly four slots, so a new
     * value needs matching preview views in the layout.
     */
    public static final int MAX_FILE = 4;            // 첨부 파일 갯수 제한
    private ImageView[] imgFiles = new ImageView[MAX_FILE];

    private ScreenCapture screenCapture = null;         // 파일 관리

    /**
     * Uses menu id "6" and no prefilled title or body.
     */
    public ModalCafeWrite(MainActivity activity) {
        this(activity, "6", null, null);
    }

    public ModalCafeWrite(MainActivity activity, String menuId, String title, String content) {
        super(activity, R.layout.modal_cafe_write);

        cafeMenuId = menuId;
        screenCapture = new ScreenCapture(activity);

        // 뒤로 가기
        ImageButton topBack = rootView.findViewById(R.id.top_back);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(0);
            }
        });

        // 글쓰기 요청
        ImageButton topSend = rootView.findViewById(R.id.top_send);
        topSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cafeWrite();
            }
        });

        // 네이버 카페 회원 가입
        ImageView imgBanner = rootView.findViewById(R.id.img_banner);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cafeConfirm();
            }
        });

        edtTitle = rootView.findViewById(R.id.edt_title);
        // A prefilled value is applied only when it has at least two characters, so a
        // one-character title is ignored; the body below follows the same rule.
        if (title != null && title.length() > 1) {
            edtTitle.setText(title);
        }
        // Caps the title at 30 characters; the body is capped at 500.
        edtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // On touch, clears text that still starts with the placeholder "글제목", then forces focus
        // and asks for the soft keyboard. Returning true consumes the touch, so the EditText's own
        // touch handling does not run.
        edtTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String defaultText = edtTitle.getText().toString();
                if (defaultText != null && defaultText.startsWith("글제목")) {
                    edtTitle.setText("");
                }
                edtTitle.setFocusableInTouchMode(true);
                edtTitle.requestFocus();
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtTitle, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }
        });


        edtContent = rootView.findViewById(R.id.edt_content);
        edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        if (content != null && content.length() > 1) {
            edtContent.setText(content);
        }
        // Same placeholder clearing and keyboard request as the title, for the placeholder "글내용".
        edtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String defaultText = edtContent.getText().toString();
                if (defaultText != null && defaultText.startsWith("글내용")) {
                    edtContent.setText("");
                }
                edtContent.setFocusableInTouchMode(true);
                edtContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtContent, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }
        });

        ImageView img1 = rootView.findViewById(R.id.img_file1);
        ImageView img2 = rootView.findViewById(R.id.img_file2);
        ImageView img3 = rootView.findViewById(R.id.img_file3);
        ImageView img4 = rootView.findViewById(R.id.img_file4);
        imgFiles[0] = img1;
        imgFiles[1] = img2;
        imgFiles[2] = img3;
        imgFiles[3] = img4;

        // Runs after imgFiles is filled, because addFileList writes bitmaps into those slots by
        // index.
        addFileList();
    }

    /**
     * Replaces addFile with at most MAX_FILE paths from screenCapture and decodes each one into
     * the preview at the same index. A failure on one file is reported and the loop moves on to
     * the next.
     */
    public void addFileList() {
        addFile = screenCapture.getFileList(MAX_FILE);
        for(int i=0; addFile != null && i<addFile.size(); i++) {
            try {
                LogUtil.log(this, "ADD["+ addFile.get(i) +"]");
                Bitmap myBitmap = BitmapFactory.decodeFile(addFile.get(i));
                imgFiles[i].setImageBitmap(myBitmap);
            } catch (Exception ex) {
                MainActivity.exception(ex);
            }
        }

    }

    /**
     * Attaches one file. It refuses when all slots are full and returns quietly when the file does
     * not exist. Otherwise it copies the file, with its last three characters replaced by "txt",
     * and stores the copy's path; for example "/a/track.gpx" becomes "/a/track.txt". The preview
     * shows the add_gpx icon rather than a decoded image.
     */
    public void addFileList(final String path) {
        if (addFile.size() >= MAX_FILE) {
            MainActivity.showText("첨부파일은 최대"+ MAX_FILE +"까지 입니다");
            return ;
        }

        try {
            final File generalFileCacheDestination = new File(path);
            if (generalFileCacheDestination.exists() == false) {
                return;
            }

            // 확장자 마지막 3자를 txt로 바꾼 사본을 첨부한다
            final String sendPath = path.substring(0, path.length() - 3) + "txt";
            LogUtil.log(this, "RENAME[" + sendPath + "]");
            File newFile = new File(sendPath);
            // REPLACE_EXISTING lets attaching the same source twice overwrite the earlier copy
            // instead of throwing.
            Files.copy(generalFileCacheDestination.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

            // Read before the add, so it is the index of the slot being filled: with two
            // attachments already listed, the new one shows in imgFiles[2].
            int n = addFile.size();
            LogUtil.log(this, "ADD" + n);
            imgFiles[n].setImageResource(R.drawable.add_gpx);
            addFile.add(newFile.getAbsolutePath());
        } catch (Exception ex) {
            LogUtil.err(ex);
        }
    }

    /**
     * loginNaver is created here, not in the constructor. Join and write can still rely on it,
     * because naverToken is set only inside this callback, after loginNaver exists.
     */
    @Override
    public void openComplete() {
        loginNaver = new LoginNaver(mainActivity);
        mainActivity.naverLogin(new LoginListener() {
            @Override
            public void profile(int code, String token, String pic, String aa, String nickName) {

                MainActivity.log(this, "TOKEN[" + (token != null ? token.length() : 0) + "]");
                // A token shorter than five characters counts as a failed login, the same
                // threshold that cafeJoin and cafeWrite check.
                if (token != null && token.length() >= 5) {
                    naverToken = token;
                    loginNaver.setNaverToken(naverToken);

                } else {
                    MainActivity.showText("네이버 로그인 정보를 가져오는데 실패하였습니다.");
                }
            }

            // A failed login leaves naverToken null, so a later send or join shows the
            // missing-login message.
            @Override
            public void fail() {
            }
        });
    }

    @Override
    public void release() {
        LogUtil.log(this, " MODAL MAIL SETTING RELEASE ");
    }


    // 카페 등록 요청을 하자
    public void cafeConfirm() {
        if (UserInfo.isLoginCheck(mainActivity) == false) {
            return;
        }

        // cafeJoin runs only when the user confirms; cancelling does nothing.
        DialogBuilder dlg = new DialogBuilder(mainActivity, new DialogListener() {
            @Override
            public void confirmOk() {
                cafeJoin();
            }

            @Override
            public void confirmNo() {

            }
        });
        dlg.confirm("확인", "먼저 바이크티 네이버까페에 가입하시겠습니까?");
    }

    // 바이크티 카페에 가입 하자
    public void cafeJoin() {
        if (UserInfo.isLoginCheck(mainActivity) == false) {
            return;
        }

        if (naverToken == null || naverToken.length() < 5) {
            MainActivity.showText("네이버 아이디로그인 정보가 없습니다.");
            return;
        }

        String nick = UserInfo.getNicName();
        MainActivity.log(this, "NICK NAME" + nick);

        try {
            // The join request runs off the UI thread. The result comes back through
            // runOnUiThread, where 0 means success and any other code shows loginNaver's "msg"
            // value.
            Thread thread = new Thread(() -> {
                int resultCode = loginNaver.cafeJoin(nick);

                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            MainActivity.showText("가입에 성공하였습니다.");
                        } else {
                            MainActivity.showText(loginNaver.getValue("msg"));
                        }
                    }
                });
            });
            thread.start();
        } catch (Exception ex) {
            MainActivity.exception(ex);
        }
    }

    /**
     * Checks app login, the Naver token, the title and the body in that order, stopping at the
     * first failure with a message. A field still equal to its placeholder counts as empty.
     */
    public void cafeWrite() {
        MainActivity.log(this,"cafe write["+UserInfo.isLogin()+"]");
        if (UserInfo.isLoginCheck(mainActivity) == false) {
            return;
        }

        if (naverToken == null || naverToken.length() < 5) {
            MainActivity.showText("네이버 아이디로그인 정보가 없습니다.");
            return;
        }

        MainActivity.log(this, "cafe naver [" + naverToken.length() + "]");

        String title = edtTitle.getText().toString();
        if (title == null || title.length() < 1 || title.equals("글제목")) {
            MainActivity.showText(" 제목을 1자 이상 입력해 주세요");
            return;
        }

        MainActivity.log(this, "cafe title [" + title + "]");
        String content = edtContent.getText().toString();
        if (content == null || content.length() < 1 || content.equals("글내용")) {
            MainActivity.showText(" 내용을 입력해 주세요");
            return;
        }

        MainActivity.log(this, "cafe content [" + content + "]");

        try {
            // The title, body and addFile are captured for the background request. Unlike
            // cafeJoin, the modal closes on the UI thread whether or not the post succeeded.
            Thread thread = new Thread(() -> {
                int resultCode = loginNaver.cafeWrite(cafeMenuId, title, content, addFile);
                MainActivity.log(this, "cafe write [" + resultCode + "]");

                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            MainActivity.showText("글쓰기에 성공하였습니다.");
                        } else {
                            MainActivity.showText(loginNaver.getValue("msg"));
                        }

                        close(0);
                    }
                });
            });
            thread.start();
        } catch (Exception ex) {
            MainActivity.exception(ex);
        }
    }
}
