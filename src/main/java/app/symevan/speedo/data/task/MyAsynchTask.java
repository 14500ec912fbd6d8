/*
 * Base for tasks run through AsynchAction. execute hands AsynchAction the task id and this object
 * as callback, and subclasses put their work in onAsynchAction, which does nothing here.
 */
package app.symevan.speedo.data.task;

import app.symevan.speedo.asynch.AsynchAction;
import app.symevan.speedo.asynch.AsynchCallBack;

public class MyAsynchTask extends MyTask implements AsynchCallBack {

    public MyAsynchTask(){
        super();
    }

    public MyAsynchTask(int taskType){
        super(taskType);
    }

    public void execute(){
        // Passes taskId, not taskType, as the first argument.
        new AsynchAction(taskId, this).execute();
    }

    @Override
    public void onAsynchAction(int taskType) {
    }
}
