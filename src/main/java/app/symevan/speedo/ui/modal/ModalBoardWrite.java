/*
 * Presents a board-post form for a title, body text and up to MAX_FILE attachments, then submits
 * it to the server as one multipart POST. The constructor wires the buttons, applies length
 * limits, prefills the text and fills the preview slots from the capture file list. addFile holds
 * the attachment paths in slot order, and imgFiles shows them in the same order, so index i in one
 * matches index i in the other. Pressing send runs boardWrite, which checks login and input,
 * builds the request and enqueues it. The async callback then closes the modal on the UI thread
 * with flag 1 on success or 0 on failure.
 */
package app.symevan.speedo.ui.modal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.FileUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.ScreenCapture;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ModalBoardWrite extends MyModalView {
    /**
     * An instance constant built from the app host, used as the only target of the upload request
     * in boardWrite.
     */
    public final String UPLOAD_URL = AppCommon.APP_HOST+"/board_upload";

    public final static String BOARD_ROUTE = "route";

    private EditText edtTitle = null;
    private EditText edtContent = null;
    private String boardId = null;
    private String boardNo = null;

    /**
     * Caps both the preview slots in imgFiles and the number of entries addFileList(String) will
     * accept.
     */
    public static final int MAX_FILE = 4;

    /**
     * Attachment paths in slot order: replaced wholesale by addFileList() and appended to by
     * addFileList(String).
     */
    private ArrayList<String> addFile = new ArrayList<>();
    private ImageView[] imgFiles = new ImageView[MAX_FILE];
    private ScreenCapture screenCapture = null;

    /**
     * boardId is sent as a form field with every post, and strTitle and strContent prefill the
     * editors. Either text may be null.
     */
    public ModalBoardWrite(MainActivity mainActivity, String boardId, String strTitle, String strContent) {
        super(mainActivity, R.layout.modal_board_write);
        this.boardId = boardId;

        // Must exist before addFileList() at the end of the constructor, which reads the file list
        // through it.
        screenCapture = new ScreenCapture(mainActivity);

        ImageButton btnTop = rootView.findViewById(R.id.top_back);
        btnTop.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                close(0);
            }
        });

        ImageButton btnSend = rootView.findViewById(R.id.top_send);
        btnSend.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                boardWrite(); // 글등록
            }
        });

        // Loads an animated image onto the send button. Any exception here is swallowed so that a
        // failed load never stops the modal from being built.
        try {
            Glide.with(getActivity())
                    .asGif()
                    .load(R.drawable.btn_upload)
                    .apply(new RequestOptions().centerInside())
                    .into(btnSend);
        } catch(Exception e) {}

        ImageView imgBanner = rootView.findViewById(R.id.img_banner);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        edtTitle = rootView.findViewById(R.id.edt_title);
        // Limits typed or pasted titles to 30 characters.
        edtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)}); // 글자제한

        // Only text longer than one character is prefilled, so a null, empty or single-character
        // title leaves the field as laid out.
        if(strTitle != null && strTitle.length() > 1) {
            edtTitle.setText(strTitle);
        }

        edtContent = rootView.findViewById(R.id.edt_content);
        // Body text is limited to 500 characters.
        edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)}); // 글자제한

        if(strContent != null && strContent.length() > 1) {
            edtContent.setText(strContent);
        }

        ImageView imgFile1 = rootView.findViewById(R.id.img_file1);
        ImageView imgFile2 = rootView.findViewById(R.id.img_file2);
        ImageView imgFile3 = rootView.findViewById(R.id.img_file3);
        ImageView imgFile4 = rootView.findViewById(R.id.img_file4);

        // Fixed slot order: attachment index 0 shows in img_file1, and so on up to index 3 in
        // img_file4.
        imgFiles[0] = imgFile1;
        imgFiles[1] = imgFile2;
        imgFiles[2] = imgFile3;
        imgFiles[3] = imgFile4;

        addFileList();
    }

    /**
     * Replaces the whole attachment list with what the capture helper returns for a limit of
     * MAX_FILE, then decodes each path into the slot of the same index. Any path added earlier
     * through addFileList(String) is dropped.
     */
    public void addFileList() {
        addFile = screenCapture.getFileList(MAX_FILE);

        for(int i=0; addFile != null && i< addFile.size(); i++) {
            try {
                LogUtil.log(this, "ADD["+addFile.get(i)+"]");
                // A failure to decode or display one entry is reported and the loop moves to the
                // next, so other previews still appear.
                Bitmap b = BitmapFactory.decodeFile(addFile.get(i));
                imgFiles[i].setImageBitmap(b);
            } catch(Exception e) {
                MainActivity.exception(e);
            }
        }
    }

    /**
     * Appends one more attachment path and shows the fixed GPX icon in its slot rather than a
     * decoded preview. When MAX_FILE entries are already present, a message is shown and nothing
     * is added.
     */
    public void addFileList(String strPos) {
        LogUtil.log(this, "ADD GPX FILE["+strPos+"]");

        if(addFile.size() >= MAX_FILE) {
            MainActivity.showText("첨부파일은 최대4까지 입니다");
            return;
        } else {
            try {
                // The current size is the next free slot. With two attachments, imgFiles[2] gets
                // the icon and the path is stored at index 2.
                int fileCnt = addFile.size();
                LogUtil.log(this, "ADD"+fileCnt);
                imgFiles[fileCnt].setImageResource(R.drawable.add_gpx);
                addFile.add(strPos);
            } catch(Exception e) {
                LogUtil.err(e);
            }
        }
    }

    // 열기 애니메이션이 끝났을 때 호출됨
    @Override
    public void openComplete() {
    }

    @Override
    public void release() {
        // 필요한 자원해제 작업...
        LogUtil.log(this, " MODAL MAIL SETTING RELEASE ");
    }

    /**
     * Validates and submits the post. It returns early with a message if the user is not logged
     * in, or if the title or body is empty or equals its fixed literal. Otherwise it builds the
     * multipart body and enqueues the request without waiting for the reply.
     */
    public void boardWrite() {
        MainActivity.log(this, "BOARD WRITE["+ UserInfo.isLogin()+"]");

        if(!UserInfo.isLoginCheck(mainActivity)) {
            return;
        }

        String strTitle = edtTitle.getText().toString();

        // A title equal to the fixed literal counts as empty, so a field left at that text is
        // rejected like a blank one.
        if(strTitle == null || strTitle.length() < 1 || strTitle.equals("글제목")) {
            MainActivity.showText(" 제목을 1자 이상 입력해 주세요");
            return;
        }

        MainActivity.log(this, "cafe title ["+strTitle+"]");

        String strContent = edtContent.getText().toString();

        if(strContent == null || strContent.length() < 1 || strContent.equals("글내용")) {
            MainActivity.showText(" 내용을 입력해 주세요");
            return;
        }

        MainActivity.log(this, "BOARD CONTENT ["+strContent+"]");

        // 게시판 파일업로드
        try {
            LogUtil.log(this, " UPLOAD START ");

            OkHttpClient client = new OkHttpClient();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            // Add text data
            builder.addFormDataPart("command", "WRITE");
            builder.addFormDataPart("boardId", boardId);
            builder.addFormDataPart("userId", UserInfo.getUserId());
            // The nickname, title and body are percent-encoded with the EUC-KR charset before
            // being added, so the server receives encoded strings rather than raw text.
            builder.addFormDataPart("userNick", URLEncoder.encode(UserInfo.getNicName(), "euc-kr"));
            builder.addFormDataPart("title", URLEncoder.encode(strTitle, "euc-kr"));
            builder.addFormDataPart("content", URLEncoder.encode(strContent, "euc-kr"));

            // Add file data
            boolean boThumb = false;

            // Each path is sorted by substring. One containing "jpg" at any index above 0 becomes
            // an "image" part; otherwise one containing "gpx" becomes a "gpx" part; any other path
            // adds no part. A failure on one file is logged and the rest are still attached.
            for(int i=0; addFile != null && i<addFile.size(); i++) {
                try {
                    String fileLoad = addFile.get(i);
                    File file = new File(fileLoad);

                    int post = fileLoad.indexOf("jpg");

                    // indexOf returns -1 when the text is absent, and 0 only when the path starts
                    // with it. For "/sdcard/a.jpg" it is 10, so the file is sent as JPEG.
                    if(post > 0) {
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        // 글과 첨부파일 등록
                        builder.addPart(MultipartBody.Part.createFormData("image", file.getName(), fileBody));
                        MainActivity.log(this, "BOARD FILE["+file.getName()+"]["+fileLoad+"]");
                    } else {
                        post = fileLoad.indexOf("gpx");

                        if(post > 0) {
                            RequestBody fileBody = RequestBody.create(MediaType.parse("application/gpx+xml"), file);
                            // 글과 첨부파일 등록
                            builder.addPart(MultipartBody.Part.createFormData("gpx", file.getName(), fileBody));
                            MainActivity.log(this, "BOARD GPX["+file.getName()+"]["+fileLoad+"]");
                        }
                    }

                    // 썸네일 등록 -> 첨부파일중 jpg 이미지가 있을때 1건만 등록
                    if(!boThumb && fileLoad.indexOf("jpg") > 0 ) {
                        String strPath = FileUtil.createThumbnail(fileLoad);

                        if(strPath != null) {
                            file = new File(strPath);
                            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                            // 글과 첨부파일 등록
                            builder.addPart(MultipartBody.Part.createFormData("thumb", file.getName(), fileBody));
                            MainActivity.log(this, "BOARD THUMB["+file.getName()+"]["+fileLoad+"]");

                            // 썸네일 1개 등록
                            boThumb = true;
                        }
                    }
                } catch(Exception e) {
                    LogUtil.exception(this, e);
                }
            }

            RequestBody requestBody = builder.build();
            Request request = new Request.Builder()
                    .url(UPLOAD_URL)
                    .post(requestBody)
                    .build();

            // enqueue runs the call on OkHttp's background thread. That is why each callback
            // switches to the UI thread before showing text or closing the modal.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtil.log(this, "UPLOAD FAILURE" + e.toString());

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            LogUtil.show(getActivity(), "글쓰기실패[" + e.toString() + "]");
                            close(0);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A non-2xx reply closes the modal with flag 0 and no message. Only a 2xx
                        // reply shows the confirmation and closes with flag 1.
                        if (response.isSuccessful()) {
                            String resText = response.body().string();
                            LogUtil.log("Upload", "Upload successful: " + resText);

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    LogUtil.show(getActivity(), "영상 일기가 등록되었습니다.");
                                    close(1);
                                }
                            });
                        } else {
                            String resText = response.body().string();
                            LogUtil.log("Upload", "Upload failed: " + resText);

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    close(0);
                                }
                            });
                        }
                    } catch(final Exception e) {
                        LogUtil.exception(this, e);

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                LogUtil.show(getActivity(), "글쓰기실패[" + e.toString() + "]");
                                close(0);
                            }
                        });
                    }
                }
            });

            // Logged right after enqueue, so it marks the request as queued, not finished.
            LogUtil.log(this, " UPLOAD END ");
        } catch (Exception ex) {
            LogUtil.err(this, ex);
        }
    }
}
