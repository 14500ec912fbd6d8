/*
 * Callbacks for an activity result with its code and intent, and for resume.
 */
package app.symevan.speedo.data.gps;

import android.content.Intent;

public interface IntentResultListener {
    public void activityResult(int requestCode, Intent data);
    public void returnResume();
}
