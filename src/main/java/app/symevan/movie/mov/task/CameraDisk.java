package app.symevan.movie.mov.task;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.util.LogUtil;

/**
 * Disk cleanup task with no listener, so no result is reported to anyone.
 */
public class CameraDisk extends CameraTask {

	public CameraDisk(MovieManager movieMgr) {
		super(movieMgr, null, TASK_DISK);
	}
	
	@Override	
	protected void preExecute() { 
		// Do nothing
	}
	
	@Override	
	protected void onExecute() { 

		// 디스크 체크하여 삭제하기 
		diskCheckDelete(); 
	}


	@Override	
	protected void postExecute() { 
		// 결과 처리
		LogUtil.log(this, "TASK DISK END" + taskMsg);
	}

	// 용량을 계산하여 지우기
	public void diskCheckDelete() { 
		// 내부 저장소 남은 용량을 계산한다.         
		long availableSize = AppUtil.checkInternalAvailableMemory();
		 
		// 남은 용량의 단위를 구한다.
		int unit = AppUtil.getFileUnit(availableSize);  
		 
		// 남은 용량을 이용해서 실제  용량을 구한다.
		int diskSize = AppUtil.getDiskSize(unit, availableSize);

		// 지우기 위한 파일을 가져온다. 
		String delFolder = movieMgr.getMovieOlder();
		LogUtil.log(this, "***** DISK CHECK DELETE["+unit +"/" + diskSize+"]"+delFolder);
		
		// 체크 크기보다 큰 경우라면 삭제하지 않음
		if(unit > 2) 
			return;
		else if(unit == 2 && diskSize > 100)  // 두개 체크
			return;
		
		if(delFolder == null || delFolder.isEmpty())
			return;
		
		LogUtil.log(this, "DISK LECK DELETE FOLDER["+delFolder+"]"); 
		
		// Deletes one folder per call and then checks again. This repeats until more than 100 MB
		// is free.
		MovieManager.deleteFolder(delFolder, true);
		
		// 삭제되지 않고 같은 폴더가 남아 있으면 중단
		if(delFolder.equals(movieMgr.getMovieOlder()))
			return;
		
		// 다시 체크
		diskCheckDelete();
	}
}
