/*
 * Holds a list of banner entries parsed from a locally stored XML file, downloads their images
 * into an "ad" folder under the app's files directory, and hands out the next banner of a given
 * type in rotation. Data flows from saveFile, which stores the XML text, to loadBannerList, which
 * parses it into the shared static list, to loadImageList, which starts downloads for missing
 * images and sets isComplate. Only after that do the static getBanner methods return anything.
 * Rotation positions for bar, open and close banners live in static fields and are persisted
 * through preferences by instance methods reached via the static self, which the constructor sets.
 */
package app.symevan.speedo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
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

public class BannerUtil {
    public Context context;
    public static final String BAR_INDEX = "BAR_INX";
    public static final String OPEN_INDEX = "OPEN_INX";
    public static final String CLOSE_INDEX = "CLOSE_INX";

    /**
     * Stays false until loadImageList runs, and loadBannerList resets it first, so every getBanner
     * method returns null while the list is missing or being rebuilt.
     */
    public static boolean isComplate = false;
    /**
     * Each index is the list position of the last banner returned for its type; -1 means none yet,
     * so the first increment in a getter starts the search at 0.
     */
    public static int barIndex = -1;
    public static int openIndex = -1;
    public static int closeIndex = -1;
    public static int speedIndex = -1;
    /**
     * Shared by all instances and the static getters; loadBannerList clears and refills it in
     * place rather than replacing it.
     */
    public static ArrayList<Banner> bannerArrayList = new ArrayList<>();
    /**
     * Set by the constructor so the static rotation getters can reach indexLood and indexSave,
     * which need the instance's context for preferences.
     */
    public static BannerUtil self = null;
    /**
     * Writes all three persisted positions at once; speedIndex has no key and is kept only in
     * memory.
     */
    public void indexSave(){

        AppCommon.setPrefer(context, BAR_INDEX, barIndex);
        AppCommon.setPrefer(context, OPEN_INDEX, openIndex);
        AppCommon.setPrefer(context, CLOSE_INDEX, closeIndex);

    } // indexSave

    public void indexLoad(){

        // A key that was never stored reads back as -1, which matches the "nothing shown yet"
        // starting value.
        barIndex = AppCommon.getPrefer(context, BAR_INDEX, -1);
        openIndex = AppCommon.getPrefer(context, OPEN_INDEX, -1);
        closeIndex = AppCommon.getPrefer(context, CLOSE_INDEX, -1);

        LogUtil.log(this,"BANNER INDEX["+barIndex);
    } // indexLoad

    /**
     * Stores the in-memory position that matches the key; an unrecognised key stores -1 under that
     * key.
     */
    public void indexSave(String key){

        int index = -1;

        if(key.equals(BAR_INDEX)){
            index = barIndex;
        }
        else if(key.equals(OPEN_INDEX)){
            index = openIndex;
        }
        else if(key.equals(CLOSE_INDEX)) {
            index = closeIndex;
        }

        AppCommon.setPrefer(context, key, index);

        LogUtil.log(this, "INDEX SAVE["+key+"]"+index);
    }// indexSave

    /**
     * The getters call this before advancing, so the stored preference value replaces whatever the
     * static field held; an unrecognised key is read but assigns nothing.
     */
    public void indexLood(String key){

        int index = AppCommon.getPrefer(context, key, -1);

        if(key.equals(BAR_INDEX)){
            barIndex = index;
        }
        else if(key.equals(OPEN_INDEX)){
            openIndex = index;
        }
        else if(key.equals(CLOSE_INDEX)){
            closeIndex = index;
        }

        LogUtil.log(this, "INDEX LOAD["+key+"]"+index);
    } // indexLood

    /**
     * Registers this instance in self and makes sure the image folder exists before any file is
     * read or written.
     */
    public BannerUtil(Context context) throws IOException {
        this.context = context;
        self = this;

        checkDir();
    } // BannerUtil

    public void checkDir() throws IOException {
        // This one folder holds both banner.xml and every downloaded image, which is why the
        // clearing methods filter on "xml".
        File dir = new File(context.getFilesDir()+"/ad");

        if(!dir.exists()) {
            dir.mkdir();
        }
    } // checkDir

    /**
     * Decodes the named image from the ad folder; a missing file or any exception gives null, with
     * the exception passed to MainActivity.err.
     */
    public BitmapDrawable getBannerImage(String fileName){

        BitmapDrawable drawable;

        try{

            LogUtil.log(this, "BANNER IMAGE ["+fileName+"]");

            File image = new File(context.getFilesDir()+"/ad", fileName);

            if(image.exists()) {
                Bitmap imgMap = BitmapFactory.decodeFile(image.getAbsolutePath());
                drawable = new BitmapDrawable(imgMap);
            }
            else {
                return null;
            }

        } catch (Exception ex){
            MainActivity.err(ex);
            return null;
        }

        return drawable;
    } // getBannerImage

    /**
     * Static counterpart that returns the raw bitmap and takes the context as a parameter, so it
     * works without an instance.
     */
    public static Bitmap getBannerBitmap(Context context, String fileName){

        Bitmap imgMap = null;

        try{

            LogUtil.log("BANNER IMAGE ["+fileName+"]");

            File image = new File(context.getFilesDir()+"/ad", fileName);

            if(image.exists()) {
                imgMap = BitmapFactory.decodeFile(image.getAbsolutePath());
            }
            else {
                return null;
            }

        } catch (Exception ex){
            MainActivity.err(ex);
            return null;
        }

        return imgMap;
    } // getBannerBitmap

    ////////////////////////////////////////////////////

    public static int getBannerCount(int type){

        // Counts entries whose type code equals the argument; an empty list gives 0, while -1 is
        // kept for a null list.
        if(bannerArrayList == null) {
            LogUtil.log("BANNER COUNT NULL");
            return -1;
        }

        int count = 0;
        Banner banner;

        for(int inx=0;inx<bannerArrayList.size();inx++){
            banner = bannerArrayList.get(inx);

            if(banner.getType() == type) {
                count++;
            }
        } // for

        return count;
    } // getBannerCount

    /**
     * Returns the next banner of type 0 after the saved position, wrapping around. Example with
     * types [0,2,0,3] and saved position 0: the search starts at 1, skips type 2, takes index 2
     * and saves 2; the next call starts at 3, skips type 3, wraps to 0 and saves 0.
     */
    public static Banner getBannerBar() {


        if(isComplate== false){
            LogUtil.log("BAR NO COMPLETE");
            return null;
        }

        self.indexLood(BAR_INDEX);

        // Stepping past the last position stops the same banner repeating while another of this
        // type exists; with only one such banner the wrap-around scan finds it again.
        ++barIndex;

        // With an empty list the position becomes 0, neither loop runs, and null is returned
        // without saving.
        if(barIndex >= bannerArrayList.size()) barIndex = 0;

        Banner banner;

        for(int inx=barIndex;inx<bannerArrayList.size();inx++){
            banner = bannerArrayList.get(inx);

            if(banner.getType() == 0) {
                barIndex = inx;
                self.indexSave(BAR_INDEX);
                return banner;
            }
        } // for

        // Covers the positions before the start point, so every entry is checked once before
        // giving up.
        for(int inx=0;inx<barIndex;inx++){
            banner = bannerArrayList.get(inx);

            if(banner.getType() == 0) {
                barIndex = inx;
                self.indexSave(BAR_INDEX);
                return banner;
            }
        } // for

        return null;
    }

    /**
     * Same rotation as getBannerBar, for type 2, with its own saved position.
     */
    public static Banner getBannerOpen() {

        if(isComplate== false){
            LogUtil.log("OPEN NO COMPLETE");
            return null;
        }

        self.indexLood(OPEN_INDEX);

        ++openIndex;

        if(openIndex >= bannerArrayList.size()) openIndex = 0;

        LogUtil.log("OPEN INDEX["+openIndex+"]");

        Banner banner;

        for(int inx=openIndex;inx<bannerArrayList.size();inx++){
            banner = bannerArrayList.get(inx);

            LogUtil.log("OPEN LAST["+inx+"]"+banner.getType());

            if(banner.getType() == 2) {
                openIndex = inx;
                self.indexSave(OPEN_INDEX);
                return banner;
            }
        } // for

        for(int inx=0;inx<openIndex;inx++){
            banner = bannerArrayList.get(inx);

            LogUtil.log("OPEN FIRST["+inx+"]"+banner.getType());

            if(banner.getType() == 2) {
                openIndex = inx;
                self.indexSave(OPEN_INDEX);
                return banner;
            }
        } // for

        return null;
    }

    /**
     * Same rotation pattern for type 3, with its position restored from and saved to preferences.
     */
    public static Banner getBannerClose() {

        if(isComplate== false){
            LogUtil.log("CLOSE NO COMPLETE");
            return null;
        }

        self.indexLood(CLOSE_INDEX);

        LogUtil.log("CLOSE["+closeIndex+"]");

        ++closeIndex;

        if(closeIndex >= bannerArrayList.size()) closeIndex = 0;

        LogUtil.log("RETURN CLOSE["+closeIndex+"]");

        Banner banner;

        for(int inx=closeIndex;inx<bannerArrayList.size();inx++){
            banner = bannerArrayList.get(inx);

            if(banner.getType() == 3) {
                closeIndex = inx;
                self.indexSave(CLOSE_INDEX);
                return banner;
            }
        } // for

        for(int inx=0;inx<=closeIndex;inx++){
            banner = bannerArrayList.get(inx);

            if(banner.getType() == 3) {
                closeIndex = inx;
                self.indexSave(CLOSE_INDEX);
                return banner;
            }
        } // for

        return null;
    }

    /**
     * Same rotation for type 1, but the position is never loaded or saved, so it begins at -1
     * again whenever the class is freshly loaded.
     */
    public static Banner getBannerSpeed() {

        if(isComplate== false){
            LogUtil.log("SPEED NO COMPLETE");
            return null;
        }

        LogUtil.log("SPEED["+speedIndex+"]");

        ++speedIndex;

        if(speedIndex >= bannerArrayList.size()) speedIndex = 0;

        Banner banner;

        for(int inx=speedIndex;inx<bannerArrayList.size();inx++){
            banner = bannerArrayList.get(inx);

            if(banner.getType() == 1) {
                speedIndex = inx;
                return banner;
            }
        } // for

        for(int inx=0;inx<speedIndex;inx++){
            banner = bannerArrayList.get(inx);

            if(banner.getType() == 1) {
                speedIndex = inx;
                return banner;
            }
        } // for

        return null;
    }

    ////////////////////////////////////////////////////

    public boolean saveFile(String data){

        // Replaces banner.xml with the given text, encoded in the platform default charset;
        // returns false after reporting any exception.
        FileOutputStream fos = null;

        try{

            File fvoice = new File(context.getFilesDir()+"/ad", "banner.xml");

            // Deleting first means the append-mode open below starts an empty file instead of
            // adding to the old content.
            if(fvoice.exists()) {
                fvoice.delete();
            }
            fos = new FileOutputStream( fvoice, true);
            fos.write(data.getBytes());
        } catch (Exception ex){

            MainActivity.err(ex);

            return false;
        } finally {
            try {
                fos.close();
            }catch (Exception e){}
        }

        return true;
    } // saveFile


    /**
     * Reads banner.xml into a string; returns null when the file is absent or reading fails.
     */
    public String getFile(){

        String ret = null;

        FileInputStream fis = null;

        try{

            File fvoice = new File(context.getFilesDir()+"/ad", "banner.xml");

            if(fvoice.exists()) {
                fis = new FileInputStream(fvoice);
            }
            else{
                return null;
            }

            int size = fis.available();

            // The buffer is sized from available(); a value under 10 falls back to 2000, so a
            // 5-byte file gets a 2000-byte buffer.
            if(size < 10) size = 2000;

            byte[] buffer =new byte[size];

            while(fis.read(buffer) != -1){
            }

            ret = new String(buffer);

        } catch (Exception ex){
            MainActivity.err(ex);
            return null;
        } finally {

            try {
                fis.close();
            }catch (Exception e){}
        }

        return ret;
    } // getFile

    /**
     * Wrapper around loadBannerList that swallows any exception and then returns 0; entries added
     * before the failure stay in bannerArrayList.
     */
    public int readBannerList(){
        int ret = 0;

        try{
            ret = loadBannerList();
            MainActivity.log(this, "READ BANNER LIST["+ret+"]");
        } catch (Exception ex){
        }

        return ret;
    } // readBannerList

    public int loadBannerList() throws Exception{

        // Clearing the flag and the list first makes the getters return null until loadImageList
        // has run on the new list.
        isComplate = false;

        int count = 0;

        bannerArrayList.clear();

        String data = getFile();

        // A missing or empty file leaves an empty list, returns 0 and keeps isComplate false.
        if(data == null || data.length() < 1) return count;

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();

        xpp.setInput( new StringReader( data ) );
        int eventType = xpp.getEventType();

        String TAG_BANNER = "banner";

        // These hold the latest values seen across parser events; a banner is built only when its
        // closing tag arrives, from whatever they hold then.
        String fname = null;
        String link = null;
        String dsipDate = null;
        String background = null;
        String type = null;

        Banner banner;

        String curDate = DateUtil.getCurrentDate();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {

                boolean isBanner = false;

                try {
                    isBanner = TAG_BANNER.equals(xpp.getName());
                } catch (Exception ex){
                    MainActivity.err(this, ex);
                }

                if (isBanner) {

                    // Only background is cleared per tag; if a tag has fewer attributes,
                    // getAttributeValue throws at the first missing index and later fields keep
                    // the previous banner's values.
                    background = null;

                    // attributes: 1 image url, 2 type, 3 display date, 4 background
                    try {
                        // XmlPullParser attribute indexes are zero-based, so these read the second
                        // through fifth attributes and the first is not read.
                        fname = xpp.getAttributeValue( 1);
                        type = xpp.getAttributeValue( 2);
                        dsipDate = xpp.getAttributeValue( 3 );
                        background = xpp.getAttributeValue( 4 );
                    } catch (Exception ex){
                    }
                }

            } else if (eventType == XmlPullParser.END_TAG) {

                boolean isBanner = false;

                try {
                    isBanner = TAG_BANNER.equals(xpp.getName());
                } catch (Exception ex){
                    MainActivity.err(this, ex);
                }

                try {
                    // A banner is kept only while the current date value, parsed as an integer, is
                    // not greater than its display value; for example 100 against 120 keeps it and
                    // 130 against 120 drops it. A non-numeric or null value throws
                    // NumberFormatException, which is swallowed, so that banner is skipped.
                    if (isBanner && Integer.parseInt(curDate) <= Integer.parseInt(dsipDate)) {
                        banner = new Banner();
                        banner.setImgUrl(fname);
                        // link is the most recent qualifying text, which is not cleared between
                        // banners, so a banner without its own text carries the previous one.
                        banner.setLink(link);
                        banner.setBackground(background);
                        banner.setType(type);

                        bannerArrayList.add(banner);
                    }
                } catch (Exception ex){}

            } else if (eventType == XmlPullParser.TEXT) {

                try{
                    String szTemp = xpp.getText();
                    // Text shorter than four characters after trimming is ignored, which drops the
                    // whitespace between tags; accepted text is stored untrimmed.
                    if(szTemp != null && szTemp.trim().length() > 3) {
                        link = szTemp;
                    }

                }catch (Exception ex){
                    MainActivity.err(this, ex);
                }
            }

            // Advancing at the end of the loop covers every event type, including ones not handled
            // above.
            eventType = xpp.next();

        } // while

        count = bannerArrayList.size();

        return count;
    } // loadBannerList

    /**
     * Starts an asynchronous download for each banner whose image file is not on disk and returns
     * the number of banners, not the number of downloads started.
     */
    public int loadImageList(){

        if(bannerArrayList == null || bannerArrayList.size() < 1) return 0;

        LogUtil.log(this, "LOAD IMAGE ["+bannerArrayList.size()+"]");

        int count = 0;

        for(Banner banner : bannerArrayList){

            if(!banner.isFileExist(context)) {
                new ReqeustDownload(banner.getImgUrl()).execute();
            }

            ++count;
        } // for

        // Set without waiting for the downloads, so a getter can return a banner whose image is
        // not yet present; getBannerImage then gives null for it.
        isComplate = true;

        return count;
    } // loadImageList

    /**
     * Deletes every file in the ad folder whose name does not end in "xml"; the loop also spares
     * any name containing "xml" anywhere, so banner.xml always survives.
     */
    public void imgClear(){

        File[] files = new File(context.getFilesDir()+"/ad").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {

                if(!name.endsWith("xml"))
                    return true;
                else
                    return false;
            }
        });

        for (File file : files) {

            if(file.getName().indexOf("xml") < 0)
                file.delete();
        }
    }

    public void imgFileClear(){

        // Returning early on an empty list keeps all images when no banner list is loaded, instead
        // of treating every file as unreferenced.
        if(bannerArrayList == null || bannerArrayList.size() < 1) return;

        File[] files = new File(context.getFilesDir()+"/ad").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {

                if(!name.endsWith("xml"))
                    return true;
                else
                    return false;
            }
        });

        boolean isExist = false;
        String srcName;
        Banner banner;

        for (File file : files) {

            isExist = false;

            srcName = file.getName();

            for(int inx=0;inx<bannerArrayList.size();inx++){
                banner = bannerArrayList.get(inx);

                // Match is by exact file name against getImgName; any file that no banner names is
                // deleted below.
                if(banner.getImgName().equals(srcName)){
                    isExist = true;
                    break;
                }
            } // for

            if(!isExist) {
                file.delete();
            }

        } // for
    }

    /**
     * Background task that fetches one banner image into the ad folder; it returns no result and
     * its callbacks do nothing extra.
     */
    class ReqeustDownload extends AsyncTask<String, Void, String> {

        private String fileName = null;
        private String url = "";

        public ReqeustDownload(String url) {

            this.url = url;

            // The file name is the part after the last slash, e.g. "img/a.png" gives "a.png"; with
            // no slash, or only a leading one as in "/a.png", fileName stays null.
            if(url != null && url.length() > 0){
                int index = url.lastIndexOf("/");

                if(index > 0){
                    fileName = url.substring(++index);
                }
            }

            MainActivity.log(this, "BANNER DOWN["+fileName+"]"+url);
        }

        /**
         * Lets the caller choose the stored file name instead of deriving it from the URL.
         */
        public ReqeustDownload(String fileName, String url) {

            this.url = url;
            this.fileName = fileName;

        }


        public  void download() {

            HttpURLConnection conn = null;

            InputStream is = null;
            FileOutputStream fos = null;

            try {
                File file = new File(context.getFilesDir()+"/ad", fileName);
                // An existing file counts as already downloaded, which is why a failed partial
                // write is deleted below.
                if(file.exists()){
                    MainActivity.log(this, "BANNER IMAGE EXIST["+fileName+"]");
                    return;
                }

                // url is treated as a path appended to the app host, not as a full address.
                String url2 = MainActivity.APP_HOST_URL+ url;

                MainActivity.log(this, "BANNER IMAGE DOWN ["+url2+"]");

                URL urlObj = new URL(url2);
                conn = (HttpURLConnection)urlObj.openConnection();
                // Only the connect timeout is set to two seconds; reads use the connection
                // default.
                conn.setConnectTimeout(2000);
                int size = conn.getContentLength();
                // A content length below 1000 bytes, including -1 when the server sends none, is
                // treated as a missing file, so nothing is written.
                if(size < 1000) throw new FileNotFoundException();


                // The buffer is one byte larger than the content length, and each read writes only
                // the bytes it returned.
                byte[] byteArray = new byte[size+1];

                is = conn.getInputStream();

                fos = new FileOutputStream(file);

                int bytes_red = 0;

                while((bytes_red = is.read(byteArray)) > 0){
                    fos.write(byteArray, 0, bytes_red);
                }

            } catch(MalformedURLException e) {
                MainActivity.err(this, e);

            } catch (FileNotFoundException e) {
                MainActivity.err(this, e);

            } catch (IOException e) {
                MainActivity.err(this, e);

                // Removing the partly written file lets a later download retry instead of being
                // skipped by the exists check.
                if(fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ex) {  }
                    new File(context.getFilesDir()+"/ad", fileName).delete();
                }

            } finally {

                try {
                    if(is != null) is.close();
                } catch (Exception e) {  }

                try {
                    if(fos != null) fos.close();
                } catch (Exception e) {  }

                if(conn != null) conn.disconnect();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs the download off the main thread; the passed parameters are not used.
            download();
            return null;
        }

        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
}
