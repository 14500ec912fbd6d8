/*
 * Shows one board post in the WebListActivity layout with three buttons: left closes, right
 * deletes and update modifies. Delete and modify compare UserInfo with the owner id the page
 * reported through WebScript, then run boardDelete or boardUpload in the page's own script.
 * WebScript.scriptBoardView opens this screen for result using REQUEST_CODE.
 */
package app.symevan.speedo.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.R;

public class WebViewActivity extends WebListActivity {

	public static final int REQUEST_CODE = 7000001;


	public boolean isReply = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.log(this, "mUrl" + mUrl);

		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});

		ImageButton btn = (ImageButton) findViewById(R.id.btn_update);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modify();
			}
		});

	}
	
	@Override
	public void onResume(){
		super.onResume();
		
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		
		// On back, close() runs and the key event is still passed on to the superclass.
		switch (keycode) {
			case KeyEvent.KEYCODE_BACK :
				close();
				return super.onKeyDown(keycode, event);
			default :
				break;
		}
		return super.onKeyDown(keycode, event);
	}	
	
	/**
	 * The "admin" user skips the owner check. Anyone else must be logged in and have an id equal
	 * to the page-reported owner id, which stays null until the page sends it, so the check fails
	 * before then.
	 */
	public void delete(){
		LogUtil.log(this, "USERID["+UserInfo.getUserId()+"]"+webScript.getBoardUserId());
		
		// 관리자 여부 체크
		if(!"admin".equals(UserInfo.getUserId())){
			if(!UserInfo.isLogin() || !UserInfo.getUserId().equals(webScript.getBoardUserId())){
				LogUtil.show(this, "글삭제 할 수 없습니다.");
				return;
			}
		}
		
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this, R.style.myDialog);
		alertbox.setTitle("안내");
		alertbox.setMessage("해당 글을 삭제하시겠습니까?");
		alertbox.setPositiveButton("예", new DialogInterface.OnClickListener() {

			// 확인 버튼 클릭시 설정
			public void onClick(DialogInterface dialog, int whichButton) {
				// Deletion itself is done by the page's boardDelete script; its outcome is not
				// handled here.
				webView.loadUrl("javascript:boardDelete()");
			}
		});
		alertbox.setNegativeButton("아니요", new DialogInterface.OnClickListener() {

			// 취소 버튼 클릭시 설정
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alertbox.create().show();
		
	}
	
	/**
	 * Unlike delete, there is no admin bypass: only a logged-in user whose id equals the reported
	 * owner id can start boardUpload.
	 */
	public void modify(){
		if(UserInfo.isLogin() && UserInfo.getUserId().equals(webScript.getBoardUserId())){
			webView.loadUrl("javascript:boardUpload()");
		}else{
			LogUtil.show(this, "글수정 할 수 없습니다.");
		}
	}

}
