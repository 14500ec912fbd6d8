/*
 * Produces and edits JPEG thumbnails for the single movie a MovieManager describes. The
 * constructor fixes the movie and thumbnail directories and reads a crop box from preferences, and
 * init loads the typefaces and paints that the caption methods draw with. makeThumb or
 * makeThumb2Crop extracts a frame through MovieManager.movie2first and records thumbPath and
 * thumbType. thumbCrop and thumbCropScale then rewrite the file at thumbPath in place, so one of
 * the make methods must run first. dairyThumb and mainThumb write captioned copies, thumbMainCopy
 * places a chosen thumbnail in the movie directory, and the static resize normalises any image to
 * 640x480 or 480x640.
 */
package app.symevan.movie.mov.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.symevan.movie.AppCommon;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class ThumbUtil {

    private MovieManager movieManager=null;

    private String movieId;

    private String movieDir;
    private String thumbDir;

    /**
     * One-character tag cut from the movie file name by the make methods; "C" makes makeThumb2Crop
     * crop the frame.
     */
    private String thumbType;
    /**
     * Full path of the last thumbnail the make methods targeted; thumbCrop and thumbCropScale read
     * and overwrite this file.
     */
    private String thumbPath;
    
    private Typeface font=null;
    private Typeface bold=null;
    
    /**
     * Text size for the caption paints; dairyThumb also derives its baseline offsets from it.
     */
    private int fontSize=30;

    /**
     * Set only by init, so dairyThumb depends on init having run.
     */
    private Paint textWhite=null;
    private Paint textBlack=null;

    /**
     * Crop box and the reference frame it is measured in, read from preferences in the
     * constructor; each defaults to 0 when unset.
     */
    private int left =0;
    private int top =0;
    private int right =0;
    private int bottom=0;
    private int width=0;
    private int height=0;
    
    public ThumbUtil(MovieManager movieManager) {
        this.movieManager = movieManager;

        this.movieId  = movieManager.getMovieId();

        this.movieDir  = movieManager.getMovieDir();

        this.thumbDir = movieManager.getMovieThumbDir();

        // mkdir creates only the last directory level, so the parent of thumbDir must already
        // exist; its result is not checked.
        File file = new File(this.thumbDir);

        if (!file.exists()) {
            file.mkdir();
        }

        Context context = movieManager.getContext();

        this.left   = AppCommon.getPrefer(context,"movieLeft",0);
        this.top    = AppCommon.getPrefer(context,"movieTop",0);
        this.right  = AppCommon.getPrefer(context,"movieRight",0);
        this.bottom = AppCommon.getPrefer(context,"movieBottom",0);
        this.width  = AppCommon.getPrefer(context,"movieWidth",0);
        this.height = AppCommon.getPrefer(context,"movieHeight",0);

        LogUtil.log(this, "THUMB["+movieId+"]["+this.left+"]["+this.top+"]["+this.right+"]["+this.bottom+"]["+this.width+"]["+this.height+"]");
    }
    
    /**
     * Must run before dairyThumb or mainThumb: it loads the regular typeface used by the caption
     * paints and the bold typeface used by mainThumb.
     */
    public void init() {
        
        AssetManager assetManager  = movieManager.getContext().getResources().getAssets();
        
        font = Typeface.createFromAsset(assetManager, "res/Roboto-Regular.ttf");
        bold = Typeface.createFromAsset(assetManager, "res/cafe24.ttf");
        
        textWhite = new Paint();

        textWhite.setTypeface(font);
        textWhite.setTextSize(fontSize);
        textWhite.setAntiAlias(true);
        textWhite.setColor(Color.WHITE);

        textBlack = new Paint();

        textBlack.setTypeface(font);
        textBlack.setTextSize(fontSize);
        textBlack.setAntiAlias(true);
        textBlack.setColor(Color.BLACK);
        textBlack.setShadowLayer(2.0f, 1.0f, 1.0f, Color.GRAY);
    }
    
    public String getThumbPath() {
        return this.thumbPath;
    }

    public String getThumbType() {
        return this.thumbType;
    }


    
    /**
     * Returns 0 when the thumbnail already exists, 1 after a new frame is extracted, and -1 when
     * movie2first reports a nonzero code.
     */
    public int makeThumb(String movieFile) {
        
        // Assumes a name ending in a type letter plus a four-character extension, at least five
        // characters long: "clip01C.mp4" gives name "clip01", type "C" and thumbPath
        // thumbDir/clip01C.jpg.
        String thumbname = movieFile.substring(0,movieFile.length()-5);
        
        this.thumbType = movieFile.substring(movieFile.length()-5, movieFile.length()-4);

        movieFile = String.format("%s/%s",this.movieDir,movieFile);

        this.thumbPath = String.format("%s/%s%s.jpg",this.thumbDir,thumbname,this.thumbType);
        
        File file = new File(this.thumbPath);
        
        LogUtil.log(this,"MOVIE THUMB["+movieFile+"]["+this.thumbPath+"]["+this.thumbType+"]");
                
        // An existing thumbnail is never regenerated or re-cropped, so a changed crop box only
        // affects new files.
        boolean already = file.exists();
        
        if (already) {            
            return 0;
        }

        int err = movieManager.movie2first(movieFile,this.thumbPath);

        if (err != 0) {
            return -1;
        }
        
        return 1;
    }
    
    

    /**
     * Unlike makeThumb, returns 0 both for an existing file and for a fresh frame of a non-"C"
     * type, so callers cannot tell those apart.
     */
    public int makeThumb2Crop(String movieFile) {

        String thumbname = movieFile.substring(0,movieFile.length()-5);


        this.thumbType = movieFile.substring(movieFile.length()-5, movieFile.length()-4);

        movieFile = String.format("%s/%s",this.movieDir,movieFile);

        this.thumbPath = String.format("%s/%s%s.jpg",this.thumbDir,thumbname,this.thumbType);

        File file = new File(this.thumbPath);

        LogUtil.log(this,"MOVIE THUMB["+movieFile+"]["+this.thumbPath+"]["+this.thumbType+"]");

        boolean already = file.exists();

        if (already) {
            return 0;
        }

        int err = movieManager.movie2first(movieFile,this.thumbPath);

        if (err != 0) {
            return -1;
        }

        // Crops with the preference box, so the result is thumbCrop's 0 or -1.
        if (this.thumbType.equals("C")) {
            err = this.thumbCrop();
            return err;
        }

        return 0;
    }

    /**
     * Replaces the movie's main thumbnail with a copy of thumbFile and returns whether the copy
     * succeeded; the path must contain a slash.
     */
    public boolean thumbMainCopy(String thumbFile) {

        LogUtil.log(this,"MAIN THUMB["+thumbFile+"]["+movieDir+"]");

        int pos = thumbFile.lastIndexOf("/");

        if (pos <0) {
            return false;
        }

        // Every file that MovieManager.thumbFilter accepts is deleted before the copy, so a failed
        // copy leaves the directory without one.
        File[] list = new File(movieDir).listFiles(MovieManager.thumbFilter);

        if (list != null) {
            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    list[i].delete();
                }
            }
        }

        // pos points at the slash, so the substring keeps it: "/x/clip01C.jpg" becomes movieDir +
        // "/clip01C.jpg".
        String fileTo=movieDir+thumbFile.substring(pos);

        boolean ok = false;
        try {
            Files.copy(Paths.get(thumbFile), Paths.get(fileTo), StandardCopyOption.REPLACE_EXISTING);
            ok = true;
        } catch (IOException e) {

        }
        return ok;
    }

    /**
     * Uses the box read from preferences; with no preferences set all six values are 0 and the
     * crop fails with -1 (see the zero check below).
     */
    public int thumbCrop() {

        return this.thumbCrop(left,top,right,bottom,width,height);
    }

    /**
     * The box left/top/right/bottom is given in a widthG x heightG frame and is scaled to the
     * decoded bitmap's size before cropping; returns 0 on success and -1 when the file is missing,
     * the box is empty or any step throws.
     */
    public int thumbCrop(int left,int top,int right,int bottom,int widthG,int heightG) {

        //LOAD BITMAP

        File file = new File(thumbPath);

        if (!file.exists()) {
            return -1;
        }

        Bitmap mutableBitmap =null;
        Bitmap original = null;

        OutputStream output = null;

        try {
            Thread.sleep(100);

            Context ctx = this.movieManager.getContext();

            LogUtil.log(this," THUMB LEFT ["+left+"] TOP["+top+"] RIGHT ["+right+"] BOTTOM ["+bottom+"]");

            original = BitmapFactory.decodeFile(thumbPath);

            Bitmap.Config config = original.getConfig();

            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            //원본은 Draw 안됨

            mutableBitmap = original.copy(config, true);

            int widthThumb  = mutableBitmap.getWidth();
            int heightThumb = mutableBitmap.getHeight();

            // Example: a 1920x1080 frame with a 1280x720 reference gives scale 1.5, so left 100
            // and right 500 become x 150 and a crop width of 600.
            float widthScale  = (float)1 * widthThumb/widthG;
            float heightScale = (float)1 * heightThumb/heightG;

            float xConstraint = left * widthScale;
            float yConstraint = top * heightScale;

            float wDiff = (float)right * widthScale;
            float hDiff = (float)bottom * heightScale;

            int wConstraint = (int)(wDiff - xConstraint);
            int hConstraint = (int)(hDiff - yConstraint);

            LogUtil.log(this," BITMAP WIDTH ["+widthThumb+"] HEIGHT ["+heightThumb+"]["+wConstraint+"]["+hConstraint+"]");
            LogUtil.log(this," BITMAP LEFT ["+xConstraint+"] TOP["+yConstraint+"] RIGHT ["+wDiff+"] BOTTOM ["+hDiff+"]");

            // Also catches a zero reference frame: widthG 0 makes the scale infinite, 0 times
            // infinity is NaN, and (int) of NaN is 0.
            if (wConstraint == 0 || hConstraint == 0) {
                return -1;
            }

            // The crop replaces the thumbnail file at thumbPath, so the uncropped frame is lost
            // after this call.
            original = Bitmap.createBitmap(mutableBitmap,  (int)xConstraint, (int)yConstraint, wConstraint, hConstraint);

            output = new FileOutputStream(file);

            original.compress(Bitmap.CompressFormat.JPEG, 100, output);

            LogUtil.log(this," THUMB CROP ["+thumbPath+"]");

        } catch(Exception e) {

            LogUtil.err(this,e);

            return -1;
        } finally {
            try {
                if (output != null) output.close();
                mutableBitmap.recycle();
                original.recycle();
            } catch (Exception er) {
                //nop
            }
        }

        return 0;

    }

    /**
     * Applies the same crop as thumbCrop, then cuts a window from the cropped bitmap using a
     * 640x480 target, or 480x640 when the frame is not wider than it is tall. The cropped bitmap is
     * scaled to cover the target and the window is cut from its centre.
     */
    public int thumbCropScale(int left,int top,int right,int bottom,int widthG,int heightG) {

        //LOAD BITMAP

        File file = new File(thumbPath);

        if (!file.exists()) {
            return -1;
        }

        Bitmap mutableBitmap =null;
        Bitmap original = null;

        OutputStream output = null;

        try {
            Thread.sleep(100);

            Context ctx = this.movieManager.getContext();

            LogUtil.log(this," THUMB LEFT ["+left+"] TOP["+top+"] RIGHT ["+right+"] BOTTOM ["+bottom+"]");

            original = BitmapFactory.decodeFile(thumbPath);

            Bitmap.Config config = original.getConfig();

            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            //원본은 Draw 안됨

            mutableBitmap = original.copy(config, true);

            int widthThumb  = mutableBitmap.getWidth();
            int heightThumb = mutableBitmap.getHeight();

            float widthScale  = (float)1 * widthThumb/widthG;
            float heightScale = (float)1 * heightThumb/heightG;

            float xConstraint = left * widthScale;
            float yConstraint = top * heightScale;

            float wDiff = (float)right * widthScale;
            float hDiff = (float)bottom * heightScale;

            int wConstraint = (int)(wDiff - xConstraint);
            int hConstraint = (int)(hDiff - yConstraint);

            LogUtil.log(this," BITMAP WIDTH ["+widthThumb+"] HEIGHT ["+heightThumb+"]["+wConstraint+"]["+hConstraint+"]");
            LogUtil.log(this," BITMAP LEFT ["+xConstraint+"] TOP["+yConstraint+"] RIGHT ["+wDiff+"] BOTTOM ["+hDiff+"]");

            if (wConstraint == 0 || hConstraint == 0) {
                return -1;
            }

            // From here the cropped bitmap is fitted to the target by taking the larger of the two
            // axis scales, so both sides cover it.
            original = Bitmap.createBitmap(mutableBitmap,  (int)xConstraint, (int)yConstraint, wConstraint, hConstraint);

            float xScale =0;
            float yScale =0;

            int widthPick  = 640;
            int heightPick = 480;

           // Orientation is taken from the whole frame, not the cropped area. Example: a 600x300
           // crop in a landscape frame gives xScale 1.07 and yScale 1.6, so it is scaled to
           // 960x480 and the window starts at x (960-640)/2 = 160.
           if (widthThumb > heightThumb) {
                xScale = (float)widthPick/wConstraint;
                yScale = (float)heightPick/hConstraint;
                if (xScale > yScale) {
                    widthPick  = 640;
                    heightPick = (int)(hConstraint*xScale);

                    xScale = 0;
                    // The offset is computed in int arithmetic before it is stored as a float, so
                    // an odd excess drops half a pixel.
                    yScale = (heightPick-480)/2;
                } else {
                    widthPick  = (int)(wConstraint*yScale);
                    heightPick = 480;

                    yScale = 0;
                    xScale = (widthPick-640)/2;

                }
            } else {
               // Portrait case: the crop width is matched against 480 and the height against 640.
               xScale = (float)heightPick/wConstraint;
               yScale = (float)widthPick/hConstraint;
               if (xScale > yScale) {
                   heightPick = (int)(hConstraint*xScale);
                   widthPick  = 480;

                   xScale = 0;
                   yScale = (heightPick-640)/2;

               } else {
                   heightPick = 640;
                   widthPick  = (int)(wConstraint*yScale);

                   yScale = 0;
                   xScale = (widthPick-480)/2;
               }
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(original, widthPick, heightPick, true);

            // The window size repeats the orientation test, so it always matches the target chosen
            // above.
            Bitmap pickBitmap = Bitmap.createBitmap(scaledBitmap,  (int)xScale, (int)yScale, widthThumb > heightThumb ? 640 : 480, widthThumb > heightThumb ? 480 : 640);

            output = new FileOutputStream(file);

            pickBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            LogUtil.log(this," THUMB CROP ["+thumbPath+"]");

        } catch(Exception e) {

            LogUtil.err(this,e);

            return -1;
        } finally {
            try {
                if (output != null) output.close();
                mutableBitmap.recycle();
                original.recycle();
            } catch (Exception er) {
                //nop
            }
        }

        return 0;

    }

    /**
     * Stretches the image at imgPath to exactly 640x480, or 480x640 when it is not wider than
     * tall, without keeping its aspect ratio, and overwrites the file; returns 0 without writing
     * when it already has that size, -1 on a missing file or error.
     */
    static public int resize(String imgPath) {

        File file = new File(imgPath);

        if (!file.exists()) {
            return -1;
        }

        Bitmap mutableBitmap =null;
        Bitmap original = null;
        OutputStream output = null;

        try {

            original = BitmapFactory.decodeFile(imgPath);

            Bitmap.Config config = original.getConfig();

            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            mutableBitmap = original.copy(config, true);

            int width = mutableBitmap.getWidth();
            int height = mutableBitmap.getHeight();

            int widthPick  = 0;
            int heightPick = 0;

            // A square image falls through to the portrait branch and becomes 480x640.
            if (width > height) {
                if (width == 640 && height == 480) {
                    return 0;
                } else {
                    widthPick = 640;
                    heightPick = 480;
                    original = Bitmap.createScaledBitmap(mutableBitmap, widthPick, heightPick, true);

                }
            } else {
                if (width == 480 && height == 640) {
                    return 0;
                } else {
                    widthPick = 480;
                    heightPick = 640;

                    original = Bitmap.createScaledBitmap(mutableBitmap, widthPick, heightPick, true);
                }
            }

            output = new FileOutputStream(file);

            original.compress(Bitmap.CompressFormat.JPEG, 100, output);

            LogUtil.log("THUMB"," THUMB MIRROR ["+imgPath+"]");

        } catch(Exception e) {
            LogUtil.exception("THUMB UTIL",e);
            return -1;
        } finally {
            try {
                if (output != null) output.close();
                mutableBitmap.recycle();
                original.recycle();
            } catch (Exception err) {
                //nop
            }
        }

        return 0;

    }

    /**
     * Writes a widthPick x heightPick centre crop of thumbFile to thumbOutFile with up to two
     * caption lines at the bottom left; the source is left unchanged and errors are only logged.
     */
    public void dairyThumb(String thumbFile,String thumbOutFile,String text,int widthPick,int heightPick) {

        LogUtil.log(" *********** THUMB TEXT START["+thumbFile+"]["+widthPick+"]["+heightPick+"]");

        //LOAD BITMAP

        File file = new File(thumbFile);

        if (!file.exists()) {
            return;
        }

        Bitmap original = null;
        Bitmap mutableBitmap = null;
        Bitmap scaledBitmap = null;
        Bitmap bitmapOuput = null;

        OutputStream output = null;

        try {

            Bitmap.Config config;

            original = BitmapFactory.decodeFile(thumbFile);
            config = original.getConfig();

            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            mutableBitmap = original.copy(config, true);

            int width  = mutableBitmap.getWidth();
            int height = mutableBitmap.getHeight();

            //원본이 클 경우에는 크롭으로 살린다

            float widthScale = (float)1.0 * widthPick/width;
            // The larger of the two scales is used, so the scaled image covers the target on both
            // axes.
            float heightScale = (float)1.0 * heightPick/height;

            float xScale =0;
            float yScale =0;

            float widthS = 0;
            float heightS = 0;

            // Example: a 1000x500 source for a 400x400 target gives scales 0.4 and 0.8, so it is
            // scaled to 800x400 and the window starts at x 200.
            if (widthScale > heightScale ) {
                widthS  = widthScale*width;
                heightS = widthScale*height;
                xScale = 0;
                yScale = (heightS-heightPick)/2;
            } else {
                heightS  = heightScale*height;
                widthS = heightScale*width;
                xScale = (widthS-widthPick)/2;
                yScale = 0;
            }

            // Scaled without filtering, unlike the other methods here.
            scaledBitmap = Bitmap.createScaledBitmap(mutableBitmap, (int)widthS, (int)heightS, false);

            bitmapOuput = Bitmap.createBitmap(scaledBitmap,  (int)xScale, (int)yScale, widthPick, heightPick);

            Canvas canvas = new Canvas(bitmapOuput);

            String oneLine  = text;
            String twoLine = null;

            int pos = -1;

            if (text != null) {
                if (text.length() > 0) {
                    // Nothing is drawn when the text is null, empty or equal to this fixed
                    // literal; the image is still written.
                    if (!"글쓰기".equals(text)) {
                        pos = text.indexOf("\n");
                        // The split happens only at the first newline and only when it is not the
                        // first character, so a leading newline keeps everything on one line.
                        if (pos > 0) {
                            oneLine = text.substring(0, pos);
                            twoLine = text.substring(pos + 1);
                        }

                        int line = 1;

                        if (twoLine != null) {
                            // With fontSize 30 the second line's baseline is heightPick-30 and the
                            // first line's is heightPick-70; a single line sits at heightPick-40.
                            int posText = (heightPick - fontSize * 1);
                            // The black copy, offset one pixel right and down, is drawn first so
                            // the white text on top reads as shadowed.
                            canvas.drawText(twoLine, 31, posText+1, textBlack);
                            canvas.drawText(twoLine, 30, posText, textWhite);
                            line = 2;
                        }
                        int posText = (heightPick-fontSize*line) - fontSize/3;

                        canvas.drawText(oneLine, 31, posText+1, textBlack);
                        canvas.drawText(oneLine, 30, posText, textWhite);
                    }
                }
            }

            output = new FileOutputStream(thumbOutFile);

            bitmapOuput.compress(Bitmap.CompressFormat.JPEG, 100, output);

        } catch(Exception e) {
            LogUtil.err(e);
        } finally {
            try {
                if (output != null) output.close();
                mutableBitmap.recycle();
                scaledBitmap.recycle();
                bitmapOuput.recycle();
            } catch (Exception er) {
                //nop
            }
        }

    }
    
    /**
     * Writes movieDir/movieId.jpg as a centre crop of thumbFile with one or two centred caption
     * lines in the bold typeface; text must be non-null, otherwise the exception is logged and no
     * file is written.
     */
    public void  mainThumb(String thumbFile,String text) {

        File file = new File(thumbFile);

        LogUtil.log(" *********** MAKE MAIN THUMB START");


        String thumbName = String.format("%s/%s.jpg",this.movieDir,this.movieId);

        LogUtil.log(this,"CREATE THUMB MOVIE ID["+thumbName+"]"+thumbFile);

        File fileTo = new File(thumbName);

        // The old main thumbnail is removed before any drawing, so a failure later leaves no file
        // at thumbName.
        if (fileTo.exists()) {
            fileTo.delete();
        }

        // Both paints use the bold typeface, which only init sets.
        Paint blue = new Paint();

        blue.setTypeface(bold);
        blue.setTextSize(45);
        blue.setAntiAlias(true);
        blue.setColor(Color.parseColor("#2f34cf"));

        Paint white = new Paint();

        white.setTypeface(bold);
        white.setTextSize(45);
        white.setAntiAlias(true);
        white.setColor(Color.WHITE);
        white.setShadowLayer(2.0f, 1.0f, 1.0f, Color.GRAY);

        Bitmap original     = null;
        Bitmap bitmapOuput = null;

        OutputStream output = null;

        try {

            LogUtil.log(this,"DRAW TEXT ["+text+"]");

            original = BitmapFactory.decodeFile(thumbFile);

            Bitmap.Config config = original.getConfig();

            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            //원본은 Draw 안됨

            Bitmap decoded = original;
            // The decoded bitmap is recycled once the mutable copy exists, so original refers to
            // the copy from here on.
            original     = original.copy(config, true);
            decoded.recycle();

            int width = original.getWidth();
            int heightTop = original.getHeight();

            int widthG  = 480;
            int heightG = 320;

            int widthDraw = 480;
            int heightDraw = 320;

            int x = 0;
            int y = 0;

            // Example: a 1280x720 source gives a 480x320 window at x 400 and y 200; a side no
            // larger than the window is used whole from 0.
            if (width-widthG > 0) {

                x = (width-widthDraw)/2;

            } else {
                widthDraw = width;
            }

            if (heightTop-heightG > 0) {

                y = (heightTop-heightDraw)/2;
            } else {
                heightDraw = heightTop;
            }

            bitmapOuput = Bitmap.createBitmap(original,x,y,widthDraw,heightDraw);

            Canvas canvas = new Canvas(bitmapOuput);

            String oneLine  = text;
            String twoLine = null;

            int pos = text.indexOf("\n");

            if (pos > 0) {
                oneLine = text.substring(0, pos);
                twoLine = text.substring(pos + 1);
            }

            // Starts from y, the crop offset in the source. With one line the baseline is placed
            // where the first of two lines would sit.
            int posText = y;


            // Each line is centred horizontally from its own measured bounds; white is drawn one
            // pixel right and down under the coloured text.
            if (twoLine != null) {

                Rect bounds = new Rect();
                blue.getTextBounds(twoLine, 0, twoLine.length(), bounds);
                int posTextX = ((bitmapOuput.getWidth() - bounds.width()) / 2);
                // Example: a 320-pixel-high output with 40-pixel-high text gives 140 + 67 = 207
                // for the second line, and the first line then sits 45 pixels higher at 162.
                posText = ((bitmapOuput.getHeight() - bounds.height()) / 2) +22 +45;
                canvas.drawText(twoLine, posTextX+1, posText+1, white);
                canvas.drawText(twoLine, posTextX, posText, blue);
            }

            Rect bounds = new Rect();
            blue.getTextBounds(oneLine, 0, oneLine.length(), bounds);
            int posTextX = ((bitmapOuput.getWidth() - bounds.width()) / 2);
            if (twoLine == null) {
                posText = ((bitmapOuput.getHeight() - bounds.height()) / 2) +22 +45;
            }
            posText -= 45;
            canvas.drawText(oneLine, posTextX+1, posText+1, white);
            canvas.drawText(oneLine, posTextX, posText, blue);

            // fileTo was deleted above, so this creates the main thumbnail afresh.
            output = new FileOutputStream(fileTo);

            bitmapOuput.compress(Bitmap.CompressFormat.JPEG, 100, output);

        } catch(Exception e) {
            LogUtil.err(this,e);
        } finally {
            try {
                if (output != null) output.close();
                original.recycle();
                bitmapOuput.recycle();
            } catch (Exception er) {
                //nop
            }
        }

    }

}
