/*
 * Holds static settings shared across the app: screen metrics, a layout scale factor, UI constants
 * and thin wrappers over the default SharedPreferences. rateSet must run after APP_WIDTH and
 * APP_HEIGHT are assigned, because it picks SCREEN_MODE and SIZE from them. fontSize, size and
 * pixel read SIZE and RATE, so calling them before rateSet uses the defaults of 1.0. Every
 * setPrefer and getPrefer overload uses the same default preferences file, so a key written with
 * one type must be read back with that type.
 */
package app.symevan.movie;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

public class AppCommon {
	public static final String SERVICE_NAME = "app.symevan.speedo";

	/**
	 * Build.VERSION.SDK is the API level as a string; parsing it once here gives an int for
	 * version checks.
	 */
	public static int SDKVersion = Integer.parseInt(Build.VERSION.SDK);

	/**
	 * Taken from the app.host system property when the class loads, with the built-in address used
	 * when the property is unset; naverLogin builds its login address from this field.
	 */
	public static String APP_HOST = System.getProperty("app.host", "https://www.app-host.example"); //서비스 URL (setting app.host)
	/**
	 * Stays 0 until assigned elsewhere; rateSet reads APP_HEIGHT, and a height of 0 lands in the
	 * smallest bucket (QVGA, SIZE 0.7).
	 */
	public static int APP_WIDTH = 0;
	public static int APP_HEIGHT = 0;
	public static int APP_VERSION = 0;
	public static String APP_DEVICE = "";

	/**
	 * RATE receives the display density in rateSet, SIZE is the layout multiplier chosen from
	 * APP_HEIGHT, and SCREEN_MODE reads as HVGA until rateSet runs.
	 */
	public static float RATE = 1.0f;
	public static float SIZE = 1.0f;
	public static int  SCREEN_MODE = 2; 

	// Screen Mode
	public final static int ETC    = 0 ;  
	public final static int QVGA   = 1 ;  
	public final static int HVGA   = 2 ;  
	public final static int WVGA   = 3 ;  
	public final static int WWGA   = 4 ;  
    public final static int EVGA   = 5 ;   // 480 * 960
    public final static int TVGA   = 6 ;   // 600 * 1024 / 720 * 1280
    public final static int     NOTE     = 7 ;   // Galaxy Note 800 * 1280
    public final static int G4     = 8 ;   // 1920*1080

	public static final short STATE_STOP              	= 0; 
	public static final short STATE_START             	= 1; 
	public static final short STATE_PAUSE             	= 2; 

	public static final double DEFAULT_LOX   = 126.978374; 
	public static final double DEFAULT_LAY   = 37.7670135; 
		

	public final static int orangeColor = Color.rgb(206, 111,   0);    //주황색
	public final static int charcoalColor = Color.rgb(76, 50,   16);   //짙은 갈색

    /**
     * Copies the display density into RATE, then walks the height ladder from the top, so the
     * first bound that APP_HEIGHT does not exceed wins. For example, a height of 854 passes the
     * 320, 480 and 800 bounds and lands on WWGA with SIZE 1.6.
     */
    public static void rateSet(Context context)
	{  
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		RATE = metrics.density;
	    
	    if (APP_HEIGHT <= 320) {									// QCIF ( 176 X 220 )
	    	SCREEN_MODE = QVGA;
	    	SIZE = 0.7f;
	    }
	    else if (APP_HEIGHT <= 480) {							 	// HVGA ( Huge VGA ) ( 320 x 480 )
	    	SCREEN_MODE = HVGA; 
	    	SIZE = 1.0f;
	    }
	    else if (APP_HEIGHT <= 800){ 							    // WVGA ( Wide VGA ) ( 480 x 800 )
	    	SCREEN_MODE = WVGA;
	    	SIZE = 1.5f;
	    }
	    else if (APP_HEIGHT <= 854) {							 	// WWGA ( Wide Wide GA ) ( 480 x 854 )
	    	SCREEN_MODE = WWGA;
	    	SIZE = 1.6f;
	    }
	    else if (APP_HEIGHT <= 960) {								// EVGA ( Extra VGA ) ( 480 x 960 )
	    	SCREEN_MODE = EVGA;
	    	SIZE = 1.7f;
	    }
	    else if (APP_HEIGHT <= 1024) {                                // TVGA ( 600 x 1024 )

	    	SCREEN_MODE = TVGA;
	    	SIZE = 2.0f;
	    }
	    else if (APP_HEIGHT == 1280 && APP_WIDTH == 720) {                                // TVGA ( 720 x 1280 )

	    	// Only an exact 720-wide, 1280-high screen reaches this branch. Because the test sits
	    	// ahead of the general 1280 bound, an 800 x 1280 screen falls through to NOTE at SIZE
	    	// 2.2 instead.
	    	SCREEN_MODE = TVGA;
	    	SIZE = 2.0f;
	    }

	    else if (APP_HEIGHT <= 1280) {
	    	SCREEN_MODE = NOTE;
	    	SIZE = 2.2f;
	    }
	    else if (APP_HEIGHT <= 1920) {                               // 1920*1080
	    	SCREEN_MODE = G4;
	    	SIZE = 2.5f;
	    }


	    else if (APP_HEIGHT > 1920) {
	    	// Every height above 1920 gets SIZE 3.0 with no dedicated mode.
	    	SCREEN_MODE = ETC;
	    	SIZE = 3.0f;
	    }
	    else 
		{
	    	SCREEN_MODE = ETC;
	    	SIZE = 1.0f;
	    }		
	}
    
    /**
     * Scales a base font of 12 by SIZE and rounds it; SIZE 1.5 gives 18, and SIZE 0.7 gives 8 (8.4
     * rounded).
     */
    public static int fontSize()
	{
		return Math.round(SIZE * 12);
	}
	
	/**
	 * Scales any layout value in the same way as fontSize; size(10) with SIZE 1.6 returns 16.
	 */
	public static int size(int value)
	{
		return Math.round(SIZE * value);
	}	
	
	/**
	 * Converts density-independent units to pixels. Adding 0.5 before the int cast rounds positive
	 * results to the nearest whole number: 7 at density 1.5 gives 10.5 + 0.5 = 11. A density of
	 * exactly 1 returns the value unchanged.
	 */
	public static int pixel(int value) {
		return  ((RATE != 1)? (int)((float)value*RATE + 0.5) : value);
	}

	/**
	 * commit writes synchronously on the calling thread, and its success flag is discarded here
	 * and in the other two setters.
	 */
	public static void setPrefer(Context context, String key, int value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();  
	}

	public static void setPrefer(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        
        editor.putString(key, value);
        editor.commit();
	}
	
	public static void setPrefer(Context context, String key, boolean value) 
	{
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        
        editor.putBoolean(key, value);
        editor.commit();
	}

	/**
	 * Returns the stored value, or the given default when the key is absent. A key stored under
	 * another type makes SharedPreferences throw ClassCastException.
	 */
	public static int getPrefer(Context context, String key, int value) 
	{
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int result = settings.getInt(key, value);
        return result;
	}

	public static String getPrefer(Context context, String key, String value) 
	{
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String result = settings.getString(key, value);
        return result;
	}
	
	public static boolean getPrefer(Context context, String key, boolean value)
	{
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        boolean result = settings.getBoolean(key, value);		
        return result;
	}
}
