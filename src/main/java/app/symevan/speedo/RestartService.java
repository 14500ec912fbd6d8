/*
 * A scheduled job whose only work is starting MainService. onStartJob returns false to end the job
 * at once, and onStopJob returns false so the job is not rescheduled.
 */
package app.symevan.speedo;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import app.symevan.movie.util.LogUtil;

public class RestartService extends JobService {
  
  @Override
  public boolean onStartJob(JobParameters params) {
    LogUtil.write(this, " ** RESTART JOB START ");
    startService(new Intent(this, MainService.class));
    return false;
  }
  
  @Override
  public boolean onStopJob(JobParameters params) {
    LogUtil.write(this, " ** RESTART JOB STOP");
    return false;
  }
}
