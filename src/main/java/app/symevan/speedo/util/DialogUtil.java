/*
 * Keeps a set of server-defined dialogs under a subfolder of the app's files directory: saveFile
 * stores the XML as dialog.xml, loadList parses it into the static list of DialogInfo (title, id,
 * image names), loadImageList starts one background download per image name, and imgFileClear
 * removes image files no longer named. getDialogInfo then picks a dialog whose numeric id is above
 * a given id, rotating through several candidates with an index kept in preferences. The static
 * list and the isComplate flag are shared by all instances, and getDialogInfo returns null until
 * loadImageList has run after loadList.
 */
package app.symevan.speedo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.symevan.movie.AppCommon;
import app.symevan.speedo.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 다이얼로그 사용
 */
public class DialogUtil {
    /**
     * Appended to context.getFilesDir(); every file this class reads, writes or deletes lives in
     * that subfolder.
     */
    public static String FOLDER = "/dlg";
    /**
     * Static and shared by all instances: loadList sets it false and loadImageList sets it true,
     * and getDialogInfo returns null while it is false.
     */
    public static boolean isComplate = false;
    public Context context = null;
    /**
     * Static, so a parsed list outlives the instance that built it; loadList only parses when this
     * list is empty.
     */
    public static ArrayList<DialogInfo> arrayList = new ArrayList<DialogInfo>(); ///< 다이얼로그 정보 리스트

    public DialogUtil(Context context) throws IOException {
        this.context = context;
        // The folder is created here so later writes to dialog.xml and image files have a
        // directory.
        checkDir();
    }

    /**
     * 다이얼로그 ID 저장
     */
    public static void saveId(Context context, String id) {
        MainActivity.log("DLG_ID_SAVE", id);
        AppCommon.setPrefer(context, "DLG_ID", id);
    }

    /**
     * 다이얼로그 ID 조회
     */
    public String checkId(Context context) {
        // Defaults to "0" when nothing is saved, so any dialog with a positive numeric id counts
        // as newer.
        return AppCommon.getPrefer(context, "DLG_ID", "0");
    }

    /**
     * 다이얼로그 아이템 인덱스 저장
     */
    public static void saveInx(Context context, int inx) {
        AppCommon.setPrefer(context, "DLG_INX", inx);
    }

    /**
     * 다음 다이얼로그 현재 인덱스 조회
     */
    public int checkInx(Context context) {
        // Defaults to -1 so that the first rotation in getDialogInfo, which adds 1, starts at
        // index 0.
        return AppCommon.getPrefer(context, "DLG_INX", -1);
    }

    public void checkDir() throws IOException {
        String baseFolder = context.getFilesDir() + FOLDER;
        File file = new File(baseFolder);
        // Once the folder exists, later calls do nothing.
        if (file.exists()) {
            return;
        }
        file.mkdir();
        MainActivity.log(this, "DIALOG DIR[" + file.getAbsolutePath() + "]");
    }

    /**
     * 파일명으로 이미지 비트맵 얻기
     */
    public Bitmap getImage(String filename) {
        try {
            // A null result means the name pointed outside the folder, which is handled the same
            // as a missing file.
            File file = resolveInFolder(filename);
            if (file == null || !file.exists()) {
                return null;
            }
            MainActivity.log(this, "DIALOG IMG[" + file.getAbsolutePath() + "]");
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception e) {
            MainActivity.err(e);
        }
        return null;
    }

    /**
     * 다이얼로그 폴더 안의 파일 객체 얻기. 폴더 밖을 가리키면 null
     */
    private File resolveInFolder(String filename) throws IOException {
        File base = new File(context.getFilesDir() + FOLDER);
        File file = new File(base, filename);
        // The separator is appended so that a sibling such as "dlg2" does not pass as a prefix
        // match for "dlg"; a name like "../x" resolves outside and yields null.
        String basePath = base.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            return null;
        }
        return file;
    }

    /**
     * 다이얼로그 일련번호를 ID와 비교를 통한 필터링.
     * 자신의 ID보다 큰 다이얼로그 중에, 예전 출력 이력을 감안하여 다음 다이얼로그를 찾는다.
     */
    public DialogInfo getDialogInfo(String id) {
        // 다이얼로그 리스트 로딩이 완료되지 않음
        if (!isComplate) {
            return null;
        }
        // 내 id보다 큰 다이얼로그 아이템 리스트 만들기
        ArrayList<DialogInfo> findList = new ArrayList<DialogInfo>();
        // Ids are compared as integers; an item whose id does not parse is skipped by the empty
        // catch.
        for (int inx = 0; inx < arrayList.size(); inx++) {
            try {
                String arrId = arrayList.get(inx).getId();
                if (Integer.parseInt(id) < Integer.parseInt(arrId)) {
                    findList.add(arrayList.get(inx));
                }
            } catch (Exception e) {
            }
        }
        // 조회된 아이템이 없음
        if (findList.size() < 1) {
            return null;
        }
        // 조회된 아이템이 1개
        if (findList.size() == 1) {
            return findList.get(0);
        }
        // 조회된 아이템이 여러개 석어 있음
        try {
            // Example: id "5" and list ids 3, 6, 8, 9 give candidates [6, 8, 9]; a stored index of
            // 2 becomes 3, wraps to 0, is saved and dialog 6 is returned, and the next call
            // returns 8.
            int inx = checkInx(context) + 1;
            // 조회된 아이템 리스트에서 이전 다이얼로그 인덱스 범위를 벗어 나는 상황
            if (inx >= findList.size()) {
                inx = 0;
            }
            // 새로운 인덱스 저장
            saveInx(context, inx);

            // 조회한 다이얼로그 정보 리턴
            return findList.get(inx);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 다이얼로그 XML 문자열을 파일로 저장
     */
    public boolean saveFile(String string) {
        File file = null;
        FileOutputStream fileOut = null;

        try {
            file = new File(context.getFilesDir() + FOLDER, "dialog.xml");
            // The old file is deleted first, so opening it in append mode still starts from an
            // empty file.
            if (file.exists()) {
                file.delete();
            }
            fileOut = new FileOutputStream(file, true);
            fileOut.write(string.getBytes());
            return true;
        } catch (Exception e) {
            MainActivity.err(e);
            return false;
        } finally {
            try {
                fileOut.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 스트림 다이얼로그 파일을 읽어 스트림 문자열로 리턴
     */
    public String getFile() {
        File file = null;
        FileInputStream fileIn = null;

        try {
            file = new File(context.getFilesDir() + FOLDER, "dialog.xml");
            if (!file.exists()) {
                return null;
            }
            fileIn = new FileInputStream(file);
            int len = fileIn.available();
            // The buffer is sized from available(), or 2000 bytes when fewer than 10 are reported,
            // and the whole buffer becomes the returned string.
            byte[] buffer = new byte[(len < 10) ? 2000 : len];
            while (fileIn.read(buffer) != -1) {
                ;
            }
            return new String(buffer);
        } catch (Exception e) {
            MainActivity.err(e);
            return null;
        } finally {
            try {
                fileIn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 파일로 부터 읽은 스트림을 파싱해서 해당 리스트로 변환.
     * 리스트의 내용은 DialogInfo 객체이며, 내용으로 타이틀과, 이미지명 리스트로 구성
     */
    public int loadList() throws Exception {
        // 이미 리스트에 다이얼로그가 있다면 다시 로딩할 필요 없음
        if (arrayList.size() > 0) {
            // Returns 0, not the list size, when a list is already loaded; isComplate and
            // imgNameList are left as they were.
            return 0;
        }
        isComplate = false;
        arrayList.clear();

        // 파일이 없거나 비어 있는 경우
        String string = getFile();
        // A missing or empty dialog.xml leaves the list empty and isComplate false.
        if (string == null || string.length() < 1) {
            return 0;
        }

        // XML 파싱 시작
        XmlPullParserFactory xmlParserFactory = XmlPullParserFactory.newInstance();
        xmlParserFactory.setNamespaceAware(true);
        XmlPullParser xpp = xmlParserFactory.newPullParser();
        xpp.setInput(new StringReader(string));
        int eventType = xpp.getEventType();

        // 필요한 변수
        DialogInfo dialogItem = null;
        ArrayList<String> imgList = new ArrayList<String>();
        String title = null;
        String id = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                try {
                    // <dialog> 태그 발견
                    if ("dialog".equals(xpp.getName())) {
                        // 이미지명 리스트 생성
                        imgList = new ArrayList<String>();

                        // 제목과 ID 얻기
                        try {
                            // Attributes are read by position, not by name: the first is taken as
                            // the title and the second as the id.
                            title = xpp.getAttributeValue(0);
                            id = xpp.getAttributeValue(1);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    MainActivity.err(this, e);
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                try {
                    if ("dialog".equals(xpp.getName())) {
                        try {
                            // Each closing dialog tag turns the title, id and image names
                            // collected since its opening tag into one list entry.
                            dialogItem = new DialogInfo();
                            dialogItem.setImgList(imgList);
                            dialogItem.setTitle(title);
                            dialogItem.setId(id);
                            arrayList.add(dialogItem);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    MainActivity.err(this, e);
                }
            } else if (eventType == XmlPullParser.TEXT) {
                try {
                    String body = xpp.getText();
                    // Text counts as an image name only if it is longer than 3 characters after
                    // trimming, which drops the whitespace between tags; the untrimmed text is
                    // what gets stored.
                    if (body != null && body.trim().length() > 3) {
                        imgList.add(body);
                        // Every image name also goes into the flat imgNameList that drives
                        // downloads and cleanup.
                        imgNameList.add(body);
                    }
                } catch (Exception e) {
                    MainActivity.err(this, e);
                }
            }
            eventType = xpp.next();
        }

        return arrayList.size();
    }

    /**
     * Per instance, unlike arrayList: it is filled only by loadList on this instance, so
     * loadImageList and imgFileClear rely on that same instance having parsed the file.
     */
    public ArrayList<String> imgNameList = new ArrayList<String>();

    /**
     * 다이얼로그 이미지를 다운로드 요청
     */
    public void loadImageList() {
        if (imgNameList == null || imgNameList.size() < 1) {
            return;
        }

        int inx = 0;
        for (String item : imgNameList) {
            MainActivity.log(this, "** DIALOG IMG  [" + inx + "]" + item);
            // Each name gets its own AsyncTask; download runs off the calling thread and skips
            // files already present.
            new ReqeustDownload(item).execute();
            inx++;
        }
        // Set as soon as the tasks are started, not when they finish, so getImage may return null
        // for an image still downloading.
        isComplate = true;
    }

    /**
     * 이미지 다운로드 받은 후, 현재 쓰지 않는 다이얼로그 이미지가 있다면 삭제
     */
    public void imgFileClear() {
        if (arrayList == null || arrayList.size() < 1) {
            return;
        }
        String baseFolder = context.getFilesDir() + FOLDER;
        File dir = new File(baseFolder);
        // Names ending in "xml" are excluded, which keeps dialog.xml from being deleted.
        File[] files = dir.listFiles(new FilenameFilter() {
            public boolean accept(File files, String filename) {
                return !filename.endsWith("xml");
            }
        });
        for (File file : files) {
            boolean isExist = false;
            String filename = file.getName();
            for (int inx = 0; inx < imgNameList.size(); inx++) {
                if (imgNameList.get(inx).equals(filename)) {
                    isExist = true;
                    break;
                }
            }
            // Any other file whose name is not exactly one of the listed image names is removed.
            if (!isExist) {
                file.delete();
            }
        }
    }

    /**
     * 인터넷 다이얼로그 이미지를 읽어 오기 위한 쓰레드 모듈 구현.
     */
    class ReqeustDownload extends AsyncTask<String, Void, String> {
        /**
         * Download address is the app host plus "/phone/dlg/" followed by the image name.
         */
        private String imgUrl = MainActivity.APP_HOST_URL + "/phone/dlg/";
        private String fileName = null;
        private String url = null;

        // 생성자
        public ReqeustDownload(String fileName) {
            // 요청 url 셋팅
            this.url = imgUrl + fileName;
            this.fileName = fileName;
        }

        public void download() {
            HttpURLConnection urlCon = null;
            FileOutputStream fileout = null;
            InputStream is = null;
            File file = null;
            try {
                file = resolveInFolder(fileName);
                if (file == null) {
                    MainActivity.log(this, "DLG IMAGE NAME INVALID[" + fileName + "]");
                    return;
                }
                // An existing file is treated as already downloaded and is not fetched again.
                if (file.exists()) {
                    MainActivity.log(this, "DLG IMAGE EXIST[" + fileName + "]");
                    return;
                }
                URL in = new URL(url);
                urlCon = (HttpURLConnection) in.openConnection();
                int timeoutVal = 2000;
                // Only the connect timeout is set, at 2000 ms.
                urlCon.setConnectTimeout(timeoutVal);
                int FILESIZE = urlCon.getContentLength();
                MainActivity.log(this, "DLG IMAGE DOWN[" + FILESIZE + "][" + url + "]");
                // Buffer sized from the reported content length plus one, e.g. 5000 bytes gives
                // 5001; an unknown length (-1, as with chunked transfer) gets 8192 + 1, as AppUtil does.
                byte[] readByte = new byte[(FILESIZE > 0 ? FILESIZE : 8192) + 1];
                is = urlCon.getInputStream();
                fileout = new FileOutputStream(file);
                int length = 0;
                // Copies chunks until read returns no more bytes.
                while ((length = (is.read(readByte))) > 0) {
                    fileout.write(readByte, 0, length);
                }
            } catch (MalformedURLException me) {
                MainActivity.err(this, me);
            } catch (FileNotFoundException fe) {
                MainActivity.err(this, fe);
            } catch (IOException ie) {
                MainActivity.err(this, ie);
                // fileout is non-null only after the target file was created, so a failed transfer
                // deletes the partial image and a later call retries it.
                if (fileout != null) {
                    try {
                        fileout.close();
                    } catch (Exception e) {
                    }
                    file.delete();
                }
            } finally {
                try {
                    if (is != null) is.close();
                } catch (Exception ie) {
                }
                try {
                    if (fileout != null) fileout.close();
                } catch (Exception ie) {
                }
                try {
                    if (urlCon != null) urlCon.disconnect();
                } catch (Exception ie) {
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The execute parameters are ignored; the file name comes from the constructor.
            download();
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
