/*
 * Base for every task here. Each construction takes the next value of a static counter as its
 * taskId, and taskType records the kind of task using the constants below. Subclasses define
 * execute.
 */
package app.symevan.speedo.data.task;

public abstract class MyTask {

	public static final short REQUEST_SEND_POINT	= 0x001;
	public static final short REQUEST_ALARM_START	= 0x002;
	public static final short REQUEST_ALARM_FINISH	= 0x003;
    public static final short REQUEST_SEND_GEOCODE	= 0x004;
	
	public static final short ASYNCH_VOICE_INFO     = 0x00b;
    public static final short ASYNCH_ROUTE_CHECK    = 0x00c;
	
	/**
	 * Next id to hand out; it starts at 1 and rises by one per construction.
	 */
	protected static int taskIndex = 1;
	public int	taskId   = 0;
    protected int	taskType = 0;

    public void setTaskId(int id){
		this.taskId = id;
	}

	public String getTaskId(){
		// Zero-pads to five digits, so 7 becomes "00007".
		return String.format("%05d", this.taskId);
	}

	public int getType(){
		return this.taskType;
	}

    public void setType(int taskType){
        this.taskType = taskType;
    }
    public MyTask(){
		this.taskId = taskIndex;
		taskIndex++;
	}
	
	public MyTask(int taskType){
		// Chains to the no-argument constructor so a typed task also gets an id.
		this();
		this.taskType = taskType;
	}
	
	public abstract void execute();
}
