/*
 * Runs a ProgressTask on a background thread. Its doIn work happens in doInBackground, and its
 * doPost step runs afterwards on the UI thread, where the progress dialog it opened is dismissed.
 */
package app.symevan.speedo.data.task;

import android.os.AsyncTask;

import app.symevan.speedo.MainActivity;

public class AsynchPrgressTask extends AsyncTask<Void, Void, Void> {

    private ProgressTask task = null;

    public AsynchPrgressTask(ProgressTask task){
        this.task  = task;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try{
            this.task.doIn();
        }catch(Exception  e){
            MainActivity.err(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // This runs even when doIn threw, because doInBackground catches the exception and still
        // returns, so the dialog is dismissed either way.
        this.task.doPost();
        super.onPostExecute(result);
    }
}
