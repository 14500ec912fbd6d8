/*
 * Saves captured images as JPEG files in a "capture" folder under the app's private files
 * directory, lists them newest first, and deletes them. The constructor creates the folder and
 * stores its path in root, which every other method reads. All three captureView variants use one
 * naming rule and quality 90. The name is "captrue", then DateUtil's "yyMMddkkmmss" time, then
 * ".jpg", so names sort by time, and getFileList relies on that. On failure each variant logs
 * through MainActivity.exception and returns null.
 */
package app.symevan.movie.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.util.CaptureListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 현재 컨텐츠를 스크린캡처 한다.
 */

public class ScreenCapture {
	private Context 					context = null;
	/**
	 * Absolute path of the capture folder, fixed at construction.
	 */
	private String 						root = null;

	public ScreenCapture(Context context) {
		this.context = context;
		File capDir = new File(context.getFilesDir().getAbsolutePath() + "/capture");
	    if(! capDir.exists()) {
	    	// mkdir creates only this last level, and its result is not checked, so a failure
	    	// shows up later as a failed write or a null listing.
	    	capDir.mkdir();
	    }
	    this.root = capDir.getAbsolutePath();
	    MainActivity.log(this, "CAPTURE DIR[" + root);
	}

	//캡처 폴더의 파일 삭제
	public void fileClear() {
		// listFiles returns null if root is missing or unreadable, and the loop condition turns
		// that into no work.
		File[] filelist = new File(root).listFiles();
		for(int i = 0; filelist != null && i < filelist.length;i++) {
			try {
				filelist[i].delete();
			} catch (Exception err) {}
		}
	}

	public ArrayList<String> getFileList(int max) {
		ArrayList<String> ret = new ArrayList<String>();
		File[] filelist = new File(root).listFiles();
		//최신 파일 위로 정렬.
		if (filelist != null) {
			Arrays.sort(filelist, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {
					String name0 = ((File)arg0).getName();
					String name1 = ((File)arg1).getName();
					// Compares the second name to the first, which gives descending order, so the
					// latest timestamp comes first.
					return name1.compareTo(name0);
				}
			});
		}
		
		// A max of zero or less yields an empty list.
		for(int i = 0; (filelist != null) && (i < filelist.length) && (i < max);i++) {
			try {
				ret.add(filelist[i].getAbsolutePath());
			} catch (Exception err) {}
		}

		return ret;
	}

	public String captureView(View view) {
		String filename = null;
		View v = view;
		FileOutputStream fos = null;
		try {
			v.setDrawingCacheEnabled(true);
			Bitmap bitmap = v.getDrawingCache();
			// Names have one-second resolution, so a second capture in the same second reuses the
			// name, and the new FileOutputStream replaces the earlier file.
			filename = "captrue" + DateUtil.getCurrentTimeFormat("yyMMddkkmmss") + ".jpg";
			File file = new File(root, filename);
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
		} catch (Exception e) {
			MainActivity.exception(e);
			filename = null;
		} finally {
			// The finally block turns the drawing cache off again and closes the stream if an
			// exception came before the close in try; closing an already closed FileOutputStream
			// does nothing.
			v.setDrawingCacheEnabled(false); // clear drawing cache
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {}
			}
		}
		// Returns the bare file name, whereas captureView(Bitmap) returns the absolute path.
		return filename;
	}

	// 비트맵을 캡처 폴더에 jpg로 저장하고 전체 경로를 돌려준다. 실패하면 null.
	public String captureView(Bitmap bitmap) {
		try {
			File file = new File(root, "captrue" + DateUtil.getCurrentTimeFormat("yyMMddkkmmss") + ".jpg");
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			MainActivity.exception(e);
			return null;
		}
	}

	public String captureView(Bitmap bitmap, final CaptureListener listener) {
		String filename = null;
		try {
			filename = "captrue" + DateUtil.getCurrentTimeFormat("yyMMddkkmmss") + ".jpg";
			File file = new File(root, filename);
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();

            // The listener gets the absolute path only after the file is written and closed; if
            // the listener throws, the file stays on disk but the method returns null.
            listener.capture(file.getAbsolutePath());

		} catch (Exception e) {
			MainActivity.exception(e);
			filename = null;
		}
		return filename;
	}
}
