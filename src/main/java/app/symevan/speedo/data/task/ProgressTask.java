/*
 * Work unit with an optional spinner dialog. The dialog appears in the constructor; doIn runs
 * execute, and doPost dismisses the dialog and then runs executed. AsynchPrgressTask calls doIn on
 * a worker thread and doPost on the UI thread.
 */
package app.symevan.speedo.data.task;

import android.app.ProgressDialog;
import android.content.Context;

import app.symevan.speedo.R;

public abstract class ProgressTask {

	protected ProgressDialog dialog = null;
    protected Context mContext = null;

    private boolean isShow = false;
	
	public ProgressTask(Context mContext){
		this(mContext, true);
	}
	
	public ProgressTask(Context mContext, boolean isProgable){

        this.mContext = mContext;
		this.isShow = isProgable;

		// The dialog is shown at construction, before any work starts, so a task with progress
		// should be built on the UI thread and must reach doPost to be dismissed.
		if(this.isShow) {
            dialog = new ProgressDialog(this.mContext, R.style.myProgress);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("처리중..");
            dialog.show();
		}
	}

	public void doIn(){
		
		execute();
	}
	
	public void doPost(){
		if(this.isShow) {
            dialog.dismiss();
        }
		executed();
	}
	
	public abstract void execute();
	public abstract void executed();
}
