/*
 * Handles a broadcast by showing a text, then reading the int extra "menuId" (-1 when absent) and
 * showing it; exceptions go to MainActivity.err.
 */
package app.symevan.speedo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.log(this, "NOTIFICATION RECEIVER START");
        MainActivity.showText("NOTIFICATION RECEIVER ");
        try {
            int menuId = intent.getIntExtra("menuId", -1);
            MainActivity.showText(" MENU ID[" + menuId + "]");
        }
        catch ( Exception e ) {  MainActivity.err(e);}
    }
}
