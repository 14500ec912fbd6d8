/*
 * Runs a repeating check on an Android Handler. start posts this Runnable after TIMER seconds, and
 * each run reposts itself with the same delay; it calls MainService.getRecordData() only when the
 * task queue holds at least one MyTask. The handler and queue are static, so every instance and
 * the static addTask/addFirstTask share them, and each new TaskManager replaces the queue with an
 * empty one. stop cancels the pending run and nulls both, so the queue stays null until a
 * TaskManager is constructed again.
 */
package app.symevan.speedo.data.task;

import android.os.Handler;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;

import java.util.LinkedList;

public class TaskManager implements Runnable {
    private MainService service;

    private static Handler mHandler;
    private static LinkedList<MyTask> listTask;

    /**
     * Delay in seconds; it is multiplied by 1000 for postDelayed, so 30 gives 30000 ms.
     */
    public static int TIMER = 30;
    public static int count = 0;

    public TaskManager(MainService service) {
        this.service = service;

        listTask = new LinkedList<>();
    }

    public void start() {
        // A second start is a no-op, which keeps a single pending run rather than two parallel
        // chains.
        if (mHandler != null) {
            return;
        }
        mHandler = new Handler();
        mHandler.postDelayed(this, TIMER * 1000);
    }

    public void stop() {
        MainActivity.log(this, "*** TASK MANAGER STOP");
        if (mHandler != null) mHandler.removeCallbacks(this);
        if (listTask != null) listTask.clear();
        listTask = null;
        mHandler = null;
    }

    @Override
    public void run() {
        count++;
        MainActivity.log(this ,"**** TASK MANAGER RUN[" + count + "][" + (listTask == null ? 0 : listTask.size()) + "]");
        // An empty queue still reposts, so the timer keeps ticking without fetching anything.
        if (listTask == null || listTask.size() < 1) {
            mHandler.postDelayed(this, TIMER * 1000);
            return;
        }

        MainService.getRecordData();
        mHandler.postDelayed(this, TIMER * 1000);
    }

    public MyTask getTask(){
        MyTask task = null;
        // Returns null when the queue is empty or has been nulled by stop.
        if(listTask!=null && listTask.size()>=1){
            task = listTask.getFirst();
            listTask.removeFirst();
        }else{
            MainActivity.log(this, "** NEXT TASK WITHOUT");
        }
        return task;
    }

    public static void addTask(MyTask task){
        listTask.addLast(task);
        MainActivity.log("*** ADD TASK[" + task.getTaskId() + "][" + task.getType() + "]" + listTask.size());
    }

    public static void addFirstTask(MyTask task){
        try{
            // Drop queued tasks of the same type before putting this one in front
            for(int i=0; listTask!=null && i<listTask.size(); i++) {
                if(listTask.get(i).getType()==task.getType()){
                    listTask.remove(i);
                    i--;
                }
            }
        }catch(Exception e){
            MainActivity.err(e);
        }
        listTask.addFirst(task); // Gps Send
        MainActivity.log("*** ADD GPS FIRST TASK[" + task.getTaskId() + "][" + task.getType() + "]" + listTask.size());
    }
}
