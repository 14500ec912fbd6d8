/*
 * Static helpers for an Android app covering storage paths, file read, write and download,
 * geocoding, network checks, string formatting, view and bitmap cleanup, preferences and media URI
 * lookups. Most storage methods call checkDir(), which decides once whether external storage is
 * mounted and caches that answer in isCard and root. An empty result sends callers to the
 * Context's private file area; otherwise they use <root>/symevan. Host-relative downloads and
 * image loads prefix MainActivity.APP_HOST_URL. Preferences go through the default
 * SharedPreferences and are written with a synchronous commit.
 */
package app.symevan.speedo.util;

import android.app.Notification;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.symevan.speedo.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {

	/**
	 * Folder name under the storage root; checkDir and getExternal both append it.
	 */
	public static final String DIR = "symevan";
	
	/**
	 * Cache state shared by every checkDir call: 0 means not yet checked, 1 means storage was not
	 * mounted (use private files), 2 means mounted with root set. It is a plain static with no
	 * synchronization.
	 */
	public static int isCard = 0;
	
	/**
	 * Absolute storage root chosen by checkDir or getExternal; stays empty until one of them
	 * resolves it.
	 */
	public static String root = "";
	
	public AppUtil() {}
	
	public static boolean isSdCard() {
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount is treated the same as
		// no card.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Storage root, decided once and cached in isCard/root: "<root>/symevan", or "" when external
	 * storage is not mounted. Callers treat "" as the signal to use Context private files instead.
	 * Later mount changes are never seen.
	 */
	public static String checkDir() {
		if(isCard == 1) {
			return "";
		} else if(isCard == 2) {
			return root + "/" + DIR;
		}
		if(!isSdCard()) {
			isCard = 1;
			return "";
		} else {
			isCard = 2;
		}
		// On API 30 (R) and above the root is the public Documents directory; below that it is the
		// top of external storage, so the same file lands in different places depending on the OS
		// version.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
		} else {
			root = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		File f = new File(root + "/" + DIR);
		// mkdir creates one level only and its result is ignored, so the parent root must already
		// exist.
		if(!f.exists()) f.mkdir();
		
		// The route subfolder is created together with the base folder on the first resolution.
		File f2 = new File(root + "/" + DIR + "/route");
		if(!f2.exists()) f2.mkdir();
		return root + "/" + DIR;
	}
	
	/**
	 * dir is appended with no separator, so pass it with a leading "/", e.g. "/route" gives
	 * "<root>/symevan/route".
	 */
	public static String checkDir(final String dir) {
		String x = checkDir();
		// With private storage no directory is created and "" goes back to the caller, who must
		// handle it.
		if(x.length() < 1) return "";
		
		File f = new File(x + dir);
		if(!f.exists()) f.mkdir();
		
		return x + dir;
	}
	
	/**
	 * Unlike checkDir, this checks neither mount state nor OS version: if root is still empty it
	 * sets root to the top of external storage. It leaves isCard alone, so a later first call to
	 * checkDir replaces root.
	 */
	public static String getExternal() {
		if(root == null || root.length() < 1) {
			root = Environment.getExternalStorageDirectory().getAbsolutePath();
			File f = new File(root + "/" + DIR);
			if(!f.exists()) f.mkdir();
		}
		
		return root + "/" + DIR;
	}
	
	@SuppressWarnings("resource")
	public static boolean downloadImg(String fname, String path, boolean noOver) throws SocketTimeoutException, Exception {
		HttpURLConnection ucon = null;
		InputStream is = null;
		FileOutputStream fos = null;
		boolean done = false;
		try {
			File f = new File(fname);
			if(noOver) {
				if(f.exists()) return true;
			}
			URL url = new URL(MainActivity.APP_HOST_URL + path);
			ucon = (HttpURLConnection)url.openConnection();
			// Only the connect phase is bounded, at 2 seconds.
			ucon.setConnectTimeout(2000);
			// getContentLength gives -1 when the length header is absent. The buffer is the body
			// size plus one, so a 5000-byte body gets 5001 bytes, and the loop still writes
			// whatever chunk sizes the stream returns.
			int len = ucon.getContentLength();
			// unknown content length: fall back to a fixed-size buffer
			byte[] buff = new byte[(len > 0 ? len : 8192) + 1];
			is = ucon.getInputStream();
			fos = new FileOutputStream(f);
			int rb = 0;
			// The buffer always has at least one byte, so read returns 0 only at no time; the loop
			// ends on -1 at end of stream.
			while((rb = is.read(buff)) > 0) {
				fos.write(buff, 0, rb);
			}
			// Set only after the last write, so the finally block can tell normal completion from
			// an exception.
			done = true;
			return true;
		} finally {
			// The partial file is deleted only when the output stream was opened, that is, when
			// the failure came after the file was created. An earlier failure leaves any existing
			// file untouched.
			if(!done && fos != null) new File(fname).delete();
			if(is != null) is.close();
			if(fos != null) fos.close();	
			if(ucon != null) ucon.disconnect();
		}
	}
	
	/**
	 * Reads the whole response of APP_HOST_URL + path into memory one byte at a time (the
	 * ByteArrayBuffer starts at 50 bytes and grows), then writes it to <root>/symevan/fname or to
	 * a private file. The storage target is resolved only after the download, so a failed fetch
	 * creates no file. Returns true or throws.
	 */
	public static boolean downloadFile(Context context, final String fname, final String path) throws SocketTimeoutException, Exception {
		URL ul = null;
		URLConnection ucon = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			ul = new URL(MainActivity.APP_HOST_URL + path);
			ucon = ul.openConnection();
			ucon.setConnectTimeout(3000);
			bis = new BufferedInputStream(ucon.getInputStream());
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while((current = bis.read()) != -1) {
				baf.append((byte)current);
			}
			String x = checkDir();
			if(x.length() < 1) {
				// Mode 0 is Context.MODE_PRIVATE, which replaces any existing file.
				fos = context.openFileOutput(fname, 0);
			} else {
				fos = new FileOutputStream(new File(x + "/" + fname));
			}
			fos.write(baf.toByteArray());
			
		} finally {
			if(fos != null) {
				fos.close();
			}
			if(bis != null) {
				bis.close();
			}
		}
		return true;
	}
	
	/**
	 * In this variant path is a complete URL with no host prefix, and dir follows the
	 * checkDir(dir) rule of a leading "/". It never overwrites: an existing file makes it throw.
	 */
	public static boolean downloadFile(Context context, final String path, final String dir, final String fname) throws SocketTimeoutException, Exception {
		URL ul = null;
		URLConnection ucon = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		MainActivity.log("DOWNLOAD FILE START[" + dir + "]" + fname);
		String x = checkDir(dir);
		// Without external storage there is no directory to save into, so this variant throws
		// instead of falling back to private files.
		if(x.length() < 1) throw new Exception("파일을 생성할 수 없습니다..");
			
		try {
			File f = new File(x + "/" + fname);
			// The duplicate-name check runs before any network access, so a clash costs no
			// download.
			if(f.exists()) throw new Exception("동일한 파일명이 존재합니다.");

			ul = new URL(path);
			ucon = ul.openConnection();
			ucon.setConnectTimeout(3000);
			bis = new BufferedInputStream(ucon.getInputStream());
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			
			int current = 0;
			while((current = bis.read()) != -1) {
				baf.append((byte)current);
			}
			fos = new FileOutputStream(f);
			fos.write(baf.toByteArray());
			
		} finally {
			if(fos != null) {
				fos.close();
			}
			if(bis != null) {
				bis.close();
			}
		}
		return true;
	}
	
	/**
	 * Replaces the whole file with data encoded by String.getBytes(), which uses UTF-8 on Android
	 * and so matches the UTF-8 decoding in fileRead.
	 */
	public static boolean fileWrite(Context context, final String fname, String data) throws Exception {
		String x = checkDir();
		FileOutputStream fos = null;
		if(x.length() < 1) {
			fos = context.openFileOutput(fname, 0);
		} else {
			fos = new FileOutputStream(new File(x + "/" + fname));
		}
		try {
			fos.write(data.getBytes()); 
		} finally {
			// Closing in finally releases the stream even when the write fails; the exception
			// still reaches the caller.
			fos.close();
		}
		return true;
	}
	
	/**
	 * A missing file gives 0 because File.length() returns 0 for it; any exception also leaves len
	 * at 0.
	 */
	public static long fileSize(Context ctx, String fname) {
		String x = AppUtil.checkDir();
		File f = null;
		long len = 0;
		try {
			if(x.length() < 1) {
				f = ctx.getApplicationContext().getFileStreamPath(fname);
			} else {
				f = new File(x + "/" + fname);
			}
			len = f.length();
		} catch (Exception e) {}
		return len;
	}
	
	/**
	 * Only builds the File in the current storage area; it does not check that the file exists.
	 */
	public static File getFile(Context ctx, final String fname) {
		String x = checkDir();
		File f = null;
		if(x.length() < 1) {
			f = ctx.getApplicationContext().getFileStreamPath(fname);
		} else {
			f = new File(x + "/" + fname);
		}
		return f;
	}
	
	/**
	 * Reads getExternal()/fname when that is a regular file; otherwise it opens the private file
	 * fname. Errors are logged, and the result is "" or whatever was read before the error.
	 */
	public static String fileReadSystem(Context context, final String fname) {
		String info = "";
		String path = getExternal();
		try {
			MainActivity.log("FILE SYSTEM", fname);
			FileInputStream fis = null;
			int isRead = 0;
			try {
				File f = new File(path + "/" + fname);
				if(f.exists()) {
					if(f.isFile()) {
						fis = new FileInputStream(f);
						isRead = 1;
					}
				}
			} catch (Exception e2) {
				MainActivity.err("SDCARD", e2);
			}

			if(isRead == 0) {
				fis = context.openFileInput(fname);
			}
			// available() serves as a size hint. Below 10 bytes, including 0, a 2000-byte buffer
			// is used instead; a 9-byte file fills 9 of 2000 bytes and total ends at 9. At most
			// buffer-length bytes are read.
			int l = fis.available();
			byte[] buff = new byte[l < 10 ? 2000:l];
			int total = 0, rb;
			while(total < buff.length && (rb = fis.read(buff, total, buff.length - total)) != -1) total += rb;
			fis.close();
			// Only the total bytes actually read are decoded, with the default charset.
			info = new String(buff, 0, total);
		} catch (Exception e) {
			MainActivity.err("FILE SYSTEM", e);
		}
		return info;
	}
	
	/**
	 * Same read logic as fileReadSystem, but fname is an absolute path, the fallback opens that
	 * same string as a private file name, and the small-file buffer is 5120 bytes.
	 */
	public static String fileReadPath(Context context, final String fname) {
		String info = "";
		try {
			MainActivity.log("FILE " + " READ PATH", fname);
			FileInputStream fis = null;
			int isRead = 0;
			try {
				File f = new File(fname);
				if(f.exists()) {
					if(f.isFile()) {
						fis = new FileInputStream(f);
						isRead = 1;
					}
				}
			} catch (Exception e2) {
				MainActivity.err("SDCARD", e2);
			}

			if(isRead == 0) {
				fis = context.openFileInput(fname);
			}
			int l = fis.available();
			byte[] buff = new byte[l < 10 ? 5120:l];
			int total = 0, rb;
			while(total < buff.length && (rb = fis.read(buff, total, buff.length - total)) != -1) total += rb;
			fis.close();
			info = new String(buff, 0, total);
		} catch (Exception e) {
			MainActivity.err("FILE SYSTEM", e);
		}
		return info;
	}
	
	/**
	 * Decodes the file as UTF-8 one char at a time. A missing file throws FileNotFoundException to
	 * the caller rather than returning "".
	 */
	public static String fileRead(Context context, String fname) throws FileNotFoundException, Exception {
		String root = AppUtil.checkDir();
		FileInputStream fis = null;
		InputStreamReader isr = null;
		StringBuffer sb = new StringBuffer();
		try {
			if(root.length() < 1) {
				// In this branch checkDir() has cached state 1 and returns "", so the private file
				// opened is just fname.
				fis = context.openFileInput(checkDir() + fname);
			} else {
				fis = new FileInputStream(new File(root + "/" + fname));
			}			
		
			isr = new InputStreamReader(fis, "UTF-8");
			int cd = 0;
			while((cd = isr.read()) != -1) {
				sb.append(String.valueOf((char) cd));
			}
		} finally {
			// Each close has its own try so that a null stream from a failed open does not mask
			// the original exception.
			try {fis.close();} catch (Exception e) {}
			try {isr.close();} catch (Exception e) {}
		}
		return sb.toString();
	}
	
	/**
	 * Returns lastModified in epoch milliseconds, or 0 for a missing file, a directory or an empty
	 * file.
	 */
	public static long fileTime(Context ctx, String fname) {
		String x = AppUtil.checkDir();
		File f = null;
		if(x.length() < 1) {
			f = ctx.getApplicationContext().getFileStreamPath(fname); 
		} else {
			f = new File(x + "/" + fname);
		}
		
		long time  = 0;
		if(f != null) {
			if(f.isFile()) {
				if(f.length() > 0) time = f.lastModified();
			}
		}
		return time;
	}
	
	/**
	 * Uses getExternal(), so mount state is not checked; true only for a regular file.
	 */
	public static boolean externalFile(final String fname) {
		File f = new File(getExternal() + "/" + fname);
		return f.isFile() ? true : false;
	}
	
	/**
	 * As in fileRead, the prefix is "" in the private branch. Any exception yields false.
	 */
	public static boolean fileDelete(Context context, final String fname) {
		try {
			String x = checkDir();
			if(x.length() < 1) {
				return context.deleteFile(checkDir() + fname);
			} else {
				File f = new File(x + "/" + fname);
				return f.delete();
			}
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * path is joined without a separator and needs a leading "/": ("/route", "x.txt") becomes
	 * <root>/symevan/route/x.txt.
	 */
	public static boolean fileDelete(final String path, final String fname) {
		try {
			File f = new File(checkDir() + path + "/" + fname);
			return f.delete();
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * The external listing includes the route subfolder; the private branch lists the app's files.
	 */
	public static String[] fileList(Context context) {
		String x = checkDir();
		if(x.length() < 1) {
			return context.fileList();
		} else {
			File f = new File(x);
			return f.list();
		}
	}

	/**
	 * Returns null for private storage; File.list() also returns null when the folder does not
	 * exist.
	 */
	public static String[] fileList(final String dir) {
		String x = checkDir();
		if(x.length() < 1) {
			return null;
		} else {
			File f = new File(x + dir);
			return f.list();
		}
	}
	
	/**
	 * Deletes only the direct children of str and counts the deletions that succeeded. Non-empty
	 * subfolders fail to delete and are not counted, and the folder itself is kept. A path that is
	 * not a directory returns 0.
	 */
	public static int fileDirDelete(final String str) {
		MainActivity.log("file dir delete root ", str);
		File f = new File(str);
		if(!f.isDirectory()) {
			MainActivity.log("IMG FOLDER ERR", "NULL ");
			return 0;
		}
		File[] list = f.listFiles();
		MainActivity.log(" *** FILE DIR LIST", list == null ? 0 : list.length);
		int cnt = 0;
		if(list != null && list.length >= 1) {
			for(int i= 0; i < list.length; i++) {
				boolean x = list[i].delete();
				if(x) cnt++;
			}
		}
		return cnt;
	}
	
	/**
	 * Asks Geocoder for one result and writes each of its address lines followed by a space, then
	 * a newline. A null result list throws inside the try and gives "".
	 */
	public static String getLocationFullName(Context context, double lat, double lng) {
		StringBuffer sb = new StringBuffer();
		Geocoder gc = new Geocoder(context, Locale.KOREA);
		Address ad = null;
		try {
			List<Address> list = gc.getFromLocation(lat, lng, 1);
			for(int i = 0; i < list.size(); i++) {
				ad = list.get(i);

				int idx = ad.getMaxAddressLineIndex();
				for(int k=0; k <= idx; k++) {
					sb.append(ad.getAddressLine(k)).append(" ");
				}
				sb.append("\n");
			}
		} catch (Exception e) {
			sb.append("");
		}
		return sb.toString();
	}
	
	
	/**
	 * Result codes: 0 for no active network or an error, 2 for Wi-Fi, 3 for mobile, 4 for WiMAX
	 * and 1 for any other type. isNetCheck treats anything below 2 as offline, so code 1 counts as
	 * offline.
	 */
	public static int isNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if(info == null) return 0;
			if(info.getType() == ConnectivityManager.TYPE_WIFI) {
				return 2;
			} else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
				return 3; //data net
			}
			if(info.getType() == ConnectivityManager.TYPE_WIMAX) return 4;
			return 1;
		} catch (Exception e) {
			MainActivity.err("NET", e);
		}
		return 0;
	}
	
	/**
	 * Checks whether the mobile network is connected, whether or not it is the active network.
	 */
	public static boolean isDataNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return netWifi != null && netWifi.isConnected();
	}
	
	public static String getLocationName(Context context, Location loc) {
		if(loc == null) return "";
		return getLocationName(context, loc.getLatitude(), loc.getLongitude());
	}
	
	/**
	 * Asks for up to 5 results. Each result that has a locality overwrites name, so the last such
	 * result wins. The road is added only after a locality: [(CityA, Road1), (CityB, none)] gives
	 * "CityB ", with a trailing space.
	 */
	public static String getLocationName(Context context, double latitude, double longitude) {
		Geocoder gc = new Geocoder(context, Locale.KOREAN);
		List<Address> list = null;
		try {
			MainActivity.log("here", latitude + "X" + longitude);
			list = gc.getFromLocation(latitude, longitude, 5);
			
			if(list == null || list.size() < 1)  return "";
			
			String name = "";
			for(int i=0; i < list.size(); i++) {
				try {
					Address ad = list.get(i);
					String city = ad.getLocality();
					
					if(city != null && city.length() >= 1) {
						name = city + " ";
						
						String road = ad.getThoroughfare();
						if(road != null && road.length() >= 1) {
							name += road;
						}
					}
				} catch (Exception e) {}
			}
			MainActivity.log("location NAME", name);
			return name;
		} catch (Exception e) {
			e.printStackTrace();
			MainActivity.log("LOCATION NAME", e);
		}
		return "";
	}

	/**
	 * Uses only the first result and joins admin area, sub-admin area, locality and thoroughfare
	 * with spaces, skipping null parts. With no admin area the text starts with a space, e.g. "
	 * X". A null loc throws inside the try and gives "".
	 */
	public static String getLocationFullName(Context context, Location loc) {
		Geocoder gc = new Geocoder(context, Locale.KOREAN);
		List<Address> list = null;
		try {
			list = gc.getFromLocation(loc.getLatitude(), loc.getLongitude(), 5);
			
			if(list == null || list.size() < 1)  return "";
			
			String name = "";
			Address ad = list.get(0);
			if(ad.getAdminArea() != null) {
				name = ad.getAdminArea();
			}
			if(ad.getSubAdminArea() != null) {
				name += (" " + ad.getSubAdminArea());
			}
			if(ad.getLocality() != null) {
				name += (" " + ad.getLocality());
			}
			if(ad.getThoroughfare() != null) {
				name += (" " + ad.getThoroughfare());
			}
			MainActivity.log("location NAME", name);
			return name;
		} catch (Exception e) {}
		return "";
	}
	
	/**
	 * Same assembly as the Location overload; unparsable lat or lng strings throw
	 * NumberFormatException, which is caught and gives "".
	 */
	public static String getLocationFullName(Context context, final String lat, final String lng) {
		Geocoder gc = new Geocoder(context, Locale.KOREAN);
		List<Address> list = null;
		try {
			list = gc.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lng), 5);
			
			if(list == null || list.size() < 1)  return "";
			
			String name = "";
			Address ad = list.get(0);
			if(ad.getAdminArea() != null) {
				name = ad.getAdminArea();
			}
			if(ad.getSubAdminArea() != null) {
				name += (" " + ad.getSubAdminArea());
			}
			if(ad.getLocality() != null) {
				name += (" " + ad.getLocality());
			}
			if(ad.getThoroughfare() != null) {
				name += (" " + ad.getThoroughfare());
			}
			MainActivity.log("location NAME", name);
			return name;
		} catch (Exception e) {
			e.printStackTrace();
			MainActivity.log("LOCATION NAME", e);
		}
		return "";
	}
	
	/**
	 * Returns the first result's address lines, each followed by a newline, or "". Only
	 * IOException is caught, so loc must be non-null.
	 */
	public static String reverseLocation(Context context, Location loc) {
		Geocoder geoCoder = new Geocoder(context, Locale.KOREAN);
		String addressStr = "";
		try {
			StringBuilder builder = new StringBuilder();

			List<Address> address = geoCoder.getFromLocation(loc.getLatitude(),
					loc.getLongitude(), 1);
			if (address != null && !address.isEmpty()) {
				Address add = address.get(0);
				for (int n = 0; n <= add.getMaxAddressLineIndex(); n++) {
					builder.append(add.getAddressLine(n)).append("\n");
				}
				addressStr = builder.toString();
				MainActivity.log("I am at: " + addressStr);
			} else {
				MainActivity.log("No location found..!");
			}
		} catch (IOException e) {
			MainActivity.err("REVERSE", e);
		}
		return addressStr;
	}
	
	/**
	 * x is latitude and y longitude; the result is the distance in meters. If anything throws,
	 * such as a null loc, 100000 is returned.
	 */
	public static float distance(Location loc, double x, double y) {
		try {
			Location target = new Location("gps");
			target.setLatitude(x);
			target.setLongitude(y);
			return loc.distanceTo(target);
		} catch (Exception e) {}
		return 100000;
	}
	
     public static String reverseGeocode(Location loc) {
     	if(loc == null) return "";
     	return reverseGeocode(loc.getLatitude(), loc.getLongitude());
     }

     @SuppressWarnings("resource")
	public static String reverseGeocode(double latitude, double longitude) {
         String result = "";

         HttpEntity entity = null;
         HttpResponse response = null;
         BufferedReader reader = null;

         try {

             String url = String.format("http://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language=ko", latitude, longitude);

             BasicHttpParams params = new BasicHttpParams();
             HttpConnectionParams.setConnectionTimeout(params, 10000);
             HttpConnectionParams.setSoTimeout(params, 10000);

             HttpGet httpGet = new HttpGet(url);
             httpGet.setParams(params);

             DefaultHttpClient httpclient = new DefaultHttpClient();
             response = httpclient.execute(httpGet);

             if(response.getStatusLine().getStatusCode() != 200) {
                 return null;
             }

             entity = response.getEntity();
             if(entity == null) {
                 return null;
             }
             InputStream stream = entity.getContent();
             reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

             StringBuilder builder = new StringBuilder();

             String data = null;
             while ((data = reader.readLine()) != null) {
                 builder.append(data+"\n");
             }

             JSONObject jsonObject = new JSONObject();
             jsonObject = new JSONObject(builder.toString());
             // Takes the first formatted_address longer than 4 characters, or the last one when
             // none is longer.
             if("OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                 JSONArray jsonArray = jsonObject.getJSONArray("results");
                 String name = "";
                 for(int i=0; i<jsonArray.length(); i++) {
                     name = jsonArray.getJSONObject(i).getString("formatted_address");
                     if(name != null && name.length() > 4) {
                          break;
                     }
                 }

                 // keep the last two words of the address
                 int idx = name.lastIndexOf(" ");
                 if(idx < 0) return name;
                 // Trace for "AA BB CC": idx = 5, x = "AA B", the last space in x is at 2, so
                 // result = name.substring(3) = "BB CC". A name with no space, such as an empty
                 // results array, returns name as it is.
                 String x = name.substring(0, idx - 1);
                 idx = x.lastIndexOf(" ");
                 result = idx >= 0 ? name.substring(idx + 1) : name;
             }
         }
         catch(UnsupportedEncodingException e) {
             MainActivity.err("UnsupportedEncodingException", e);
         }
         catch(ClientProtocolException e) {
             MainActivity.err("ClientProtocolException", e);
         }
         catch(IOException e) {
             MainActivity.err("IOException", e);
         }
         catch(JSONException e) {
             MainActivity.err("JSONException", e);
         }
         catch(Exception e) {
             MainActivity.err("Exception", e);
         }
         finally {

             if(reader != null) {
                 try { reader.close(); } catch(Exception e) {}
             }
         }

         return result;
     }
	
	/**
	 * Returns the text before the first space: "AA BB" gives "AA". A leading space (idx 0) returns
	 * the whole string.
	 */
	public static String getShortLocationName(String addr) {
		String nm = "";
		if(addr == null || addr.length() < 1) return nm;
		int idx = addr.indexOf(" "); if(idx > 0) nm = addr.substring(0, idx); else nm = addr;
		return nm;
	}
     
    /**
     * Replaces each single character that Integer.parseInt accepts, that is each digit, with repl:
     * ("a12", "*") gives "a**". A lone "-" or "+" fails to parse and is kept.
     */
    public static String getNumberReplace(String s, String repl) {
    	String temp, rtn = "";
    	if(s == null || s.length() < 1) return rtn;
 		for(int i=0; i < s.length(); i++) {
 			temp = s.substring(i, i + 1); // 한 글자씩 잘라냄
			try {
				Integer.parseInt(temp);	
				temp = repl;
			} catch (NumberFormatException e) {}
			rtn += temp;
 		}
 		return rtn;
     }
	
	/**
	 * The result can reach max + 3 characters: ("abcdef", 3) gives "abc...".
	 */
	public static String stringCut(String str, int max) {
		if(str == null) return "";
		return (str.length() > max) ? str.substring(0, max) + "..." : str;
	}
	
	/**
	 * Groups by thousands with a comma: 1234567 gives "1,234,567"; a negative keeps its minus
	 * sign.
	 */
	public static String makeMoneyType(int num) {
		DecimalFormatSymbols sym = new DecimalFormatSymbols();
		sym.setGroupingSeparator(',');
		DecimalFormat df = new DecimalFormat("#,##0");
		df.setGroupingSize(3);
		df.setDecimalFormatSymbols(sym);
		return df.format(num).toString();
	}
	
	/**
	 * Keeps the text before the first newline; null comes back as null.
	 */
	public static String lineStr(String s) {
		if(s != null && s.length() >= 1) {
			int i = s.indexOf("\n");if(i > -1) s = s.substring(0, i);
		}
		return s;
	}
	
	/**
	 * A positive resource id shows the icon at wrap_content. Otherwise the view gets zero size and
	 * INVISIBLE, so it takes no space. The LinearLayout params assume a LinearLayout parent.
	 */
	public static void imageView(ImageView img, int icon) {
		LinearLayout.LayoutParams lp = null;
		if(icon > 0) {
			img.setImageResource(icon);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img.setLayoutParams(lp);
			img.setVisibility(View.VISIBLE);
		} else {
			
			lp = new LinearLayout.LayoutParams(0, 0);
			img.setLayoutParams(lp);
			img.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The first 8 characters of path2 name the subfolder: "abcdefgh_x.jpg" loads
	 * /out/thumb/abcdefgh/abcdefgh_x.jpg. The network read happens on the calling thread, and any
	 * failure leaves the view unchanged.
	 */
	public static void imageThumbView(ImageView img, String path2) {
		try {
			if(path2 != null && path2.length() >= 10) {
				String path = "/out/thumb/" + path2.substring(0, 8) + "/" + path2;
				HttpURLConnection ucon = (HttpURLConnection)new URL(MainActivity.APP_HOST_URL + path).openConnection();
				BufferedInputStream bis = new BufferedInputStream(ucon.getInputStream(), 10240);
				Bitmap bitmap = BitmapFactory.decodeStream(bis);
				bis.close();
				img.setImageBitmap(bitmap);
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Same as imageThumbView, but under /out/icon/.
	 */
	public static void imageIconView(ImageView img, String path2) {
		try {
			if(path2 != null && path2.length() >= 10) {
				String path = "/out/icon/" + path2.substring(0, 8) + "/" + path2;
				HttpURLConnection ucon = (HttpURLConnection)new URL(MainActivity.APP_HOST_URL + path).openConnection();
				BufferedInputStream bis = new BufferedInputStream(ucon.getInputStream(), 10240);
				Bitmap bitmap = BitmapFactory.decodeStream(bis);
				bis.close();
				img.setImageBitmap(bitmap);
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Returns false and shows a toast when isNetwork gives 0 or 1.
	 */
	public static boolean isNetCheck(Context context) {
		if(AppUtil.isNetwork(context) < 2) {
            try {
                Toast.makeText(context, "네트워크가 연결되지 않았습니다.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {}
			return false;
		}
		return true;
	}
	
	/**
	 * Removes every character of s that appears anywhere in str: ("a-b-c", "-") gives "abc". If
	 * either argument is null the result is "".
	 */
	public static String replaceStr(String s, String str) {
		String c, t, rtn = "";
		if(s != null && str != null) {
			for(int i=0; i < s.length(); i++) {
				c = s.substring(i, i + 1); // 한 글자씩 잘라냄
				boolean is = false;
				for(int k=0; k < str.length(); k++) {
					t = str.substring(k, k + 1);
					if(c.equals(t)) {
						is = true;
						break;
					}
				}
				if(!is) rtn += c;
			}
		}
		return rtn;
	}
	
	/**
	 * Builds a custom toast view with a translucent red background. The ImageView has no image and
	 * adds only padding before the text.
	 */
	public static void showText(Context context, String txt) {
		try {
			Toast toast = new Toast(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			layout.setBackgroundColor(Color.argb(150, 200, 0, 0));
			layout.setPadding(20, 5, 30, 5);

			ImageView image = new ImageView(context);
			image.setPadding(0, 0, 10, 0);

			TextView text = new TextView(context);
			text.setText(txt);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			text.setTextColor(Color.WHITE);
			text.setPadding(10, 0, 10, 0);

			layout.addView(image);
			layout.addView(text);
			toast.setView(layout);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			MainActivity.err("SHOW TEXT", e);
		}
	}
	
	public static void setPreference(Context ctx, String key, String value){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns null when the key is absent.
	 */
	public static String getPreference(Context ctx, String key) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		String value = pref.getString(key, null);
		return value;
	}
	
	/**
	 * For type 4 or 6, returns the first non-loopback address of that family across all
	 * interfaces. Any other type, or no match, gives "".
	 */
	public static String getLocalIpAddress(int type) {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						switch(type) {
							case 4: 
								if(inetAddress instanceof Inet4Address) return inetAddress.getHostAddress().toString();
								break;
							case 6: 
								if(inetAddress instanceof Inet6Address) return inetAddress.getHostAddress().toString();
								break;
						}
					}
				}
			}
		} catch (SocketException ex) {}
		return "";
	}
	
	/**
	 * Returns the first non-loopback IPv4 address found on a local interface, the same as
	 * getLocalIpAddress(4); no remote lookup is made.
	 */
	public static String getPublicIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddr = enumIpAddr.nextElement();
					if (!inetAddr.isLoopbackAddress()) {
						if(inetAddr instanceof Inet4Address){
					    	return inetAddr.getHostAddress().toString();
					    }
					}
				}
			}
		} catch (SocketException ex) {}
		return "";
	}
	
	/**
	 * Recurses through view groups and sets enabled only on leaf views; the groups themselves are
	 * left unchanged.
	 */
	public static void enableView(View v, boolean mode) {
		if(v == null) return;
		if(v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			int size = vg.getChildCount();
			for(int i=0; i < size; i++) {
				try { enableView(vg.getChildAt(i), mode); } catch (Exception e) {}
			}
		} else {
			v.setEnabled(mode);
		}
	}
	
	// no-op
	public static void recycleView(View v) {
	}

	/**
	 * Skips AdapterViews. It clears the group's own background, then calls recycleView on the
	 * direct children, and recycleView has an empty body.
	 */
	public static void recycleGroup(View v) {
		if(v == null) return;
		if(v instanceof AdapterView) return;
		if(v instanceof ViewGroup) {
			try {
				v.setBackgroundDrawable(null);
			} catch (Exception e) {}
			ViewGroup vg = (ViewGroup) v;
			int size = vg.getChildCount();
			for(int i=0; i < size; i++) {
				try { recycleView(vg.getChildAt(i)); } catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Recycles the ImageView's bitmap if it has not been recycled yet, then detaches and clears
	 * the drawable. That bitmap must not be drawn anywhere else afterwards. Exceptions, such as no
	 * drawable, are swallowed.
	 */
	public static void recycleBitmap(ImageView v) {
		try {
			Drawable d = v.getDrawable();
			if(d instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable)d).getBitmap();
				if(!b.isRecycled()) b.recycle();
			}
			d.setCallback(null);
			v.setImageDrawable(null);
		} catch (Exception e) {}
	}
	
	/**
	 * A null dir starts at the app cache directory. Files are deleted recursively while the
	 * directories are kept; a failure on one entry is logged and the rest continue.
	 */
	public static void clearApplicationCache(Context context, File dir) {
		if(dir == null) {
  			dir = context.getCacheDir(); 
  			if(dir == null) return;
  		}
  		
  		File[] fs = dir.listFiles();
  		if(fs == null || fs.length < 1) return;
  		
  		for(int i=0; i < fs.length; i++) {
  			try {
		  		if(fs[i].isDirectory()) clearApplicationCache(context, fs[i]);
		  		else fs[i].delete();
  			} catch (Exception e) {
  				MainActivity.err("CACHE", e);
  			}
  		}
  	}
	
	/**
	 * Maps densityDpi to a fixed step: below 120 gives 0.75, 120 to 159 gives 1.0, 160 to 239
	 * gives 1.5, 240 to 319 gives 2.0, 320 to 399 gives 2.5, and 400 or more gives 3.0. For
	 * example 160 dpi gives 1.5.
	 */
	public static float getDensityRate(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int dpi = dm.densityDpi;
		
		if(dpi < 120) return 0.75f;
		else if(dpi < 160) return 1.0f;
		else if(dpi < 240) return 1.5f;
		else if(dpi < 320) return 2.0f;
		else if(dpi < 400) return 2.5f;
		return 3.0f;
	}
	
	/**
	 * A null or empty array gives "" rather than "[]", and null elements become empty strings:
	 * {"a", null} gives ["a",""].
	 */
	public static String array2Json(String[] arr) {
		if(arr == null || arr.length < 1) return "";
		StringBuffer sb = new StringBuffer("[");
		for(int i=0; i < arr.length; i++) {
			if(i > 0) sb.append(",");
			sb.append(JSONObject.quote(arr[i] == null ? "":arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Broadcasts the count with the package and launcher class names, then stores it under
	 * badgeCount. Any failure is ignored.
	 */
	public static void badgeCountUpdate(Context context, int cnt) {
		try {
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");

			intent.putExtra("badge_count", cnt); // 카운트

			intent.putExtra("badge_count_package_name", "app.symevan.speedo"); // 패키지명

			intent.putExtra("badge_count_class_name", "app.symevan.speedo.IntroWin"); // 클래스명

			context.sendBroadcast(intent);
			
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("badgeCount", cnt);
			editor.commit();
			
		} catch(Exception e) {}
	}
	
	/**
	 * The name is stored lowercased; a null colorName throws inside the try and nothing is saved.
	 */
	public static void setSpeedColorName(Context context, String colorName) {
		try {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("speed_color", colorName.toLowerCase());
			editor.commit();
			MainActivity.log("SAVE SPEED COLOR NAME : " + colorName);
		} catch(Exception e) {}
	}
	
	/**
	 * Returns the DATA column of the first row, or null when the query finds no row.
	 */
	public static String uri2path(Context context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		try {
			if(!cursor.moveToNext()) return null;
			String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			return id;
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Only content URIs are resolved, so the URI must have a scheme. DISPLAY_NAME is read from the
	 * first row, with the last path segment as a fallback when that column is null.
	 */
	public static String getUriFileName(Context context, Uri uri2) {
		if(!uri2.getScheme().equals("content")) {
			MainActivity.log("URL CONTENT NULL");
			return null;
		}
		Cursor cursor = context.getContentResolver().query(uri2, null, null, null, null);
		String ret;
		try {
			if(cursor == null) {
				MainActivity.log("CURSOR NULL");
				return null;
			}
			if(!cursor.moveToFirst()) {
				MainActivity.log("CURSOR MOVE TO FIRST");
				return null;
			}
				
			ret = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
			MainActivity.log("RESULT[" + ret + "]");
		} finally {
			if(cursor != null) cursor.close();
		}
		if(ret == null) ret = uri2.getLastPathSegment();
		MainActivity.log("LAST [" + ret + "]");
		return ret;
	}
	
	/**
	 * Finds the image row whose _data equals path and builds its content URI from _ID; returns
	 * null when no row matches.
	 */
	public static Uri path2uri(Context context, String path) {
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[] { path }, null);
		int id;
		try {
			if(!cursor.moveToNext()) return null;
			id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
		} finally {
			cursor.close();
		}
	    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	    return uri;
	}
	
	public static Notification getNotification(Context ctx, Intent intent, int iconId, long time, String title, String content) {
		return null;
	}
}
