/*
 * Drives a login form: the constructor loads saved uid, upw and deviceId from default
 * SharedPreferences, then layout() wires the id and password fields found in rootView. A field
 * shows placeholder text when its value is empty or shorter than 5 characters; the password field
 * switches to plain text while showing it. login() validates input and calls the three-argument
 * doLogin. The other overloads link an existing account to an SNS id or log in by SNS id alone.
 * Each overload builds a LoginRequest whose Handler updates txtMsg, saves preferences and reports
 * a process type (20000 for plain login) to the LoginResultListener.
 */
package app.symevan.speedo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.LoginRequest;
import app.symevan.speedo.asynch.LoginResultListener;

public class LoginUtil {

	/**
	 * Placeholder texts; a field still equal to these counts as empty during validation.
	 */
	private final String ID = "아이디";
	private final String PW = "비밀번호";

	/**
	 * Preference key: when true, a successful login also saves the password under "upw", which the
	 * constructor later loads back into the field.
	 */
	public static final String CHK_LOGIN = "chk_login";
	
	/**
	 * Replaced with the typed values on each login() call.
	 */
	public String userId = null;
	public String userPw = null;
	public String deviceId = null;

	private TextView txtMsg = null;
	private EditText edtId = null;
	private EditText edtPw = null;

	private String resultMsg;
	private Context context;
	private View rootView;
	private LoginResultListener loginResultListener;

	/**
	 * The preferences must be read before layout(), because layout() fills the fields from them.
	 * rootView must contain txt_msg, edt_id, edt_pw and btn_login.
	 */
	public LoginUtil(Context context, View rootView, LoginResultListener loginResultListener) {

		this.context = context;
		this.rootView = rootView;
		this.loginResultListener = loginResultListener;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		userId = prefs.getString("uid", "");
		userPw = prefs.getString("upw", "");
		deviceId = prefs.getString("deviceId", "");
		
		layout();
	}

	public void layout() {

		txtMsg = (TextView) rootView.findViewById(R.id.txt_msg);

		edtId = (EditText) rootView.findViewById(R.id.edt_id);
		edtPw = (EditText) rootView.findViewById(R.id.edt_pw);

		edtId.setText(userId);
		edtPw.setText(userPw);

		// Saves the field's declared input type before the placeholder switches it to plain text,
		// so the listeners can restore it when the user types.
		final int inputType = edtPw.getInputType();

		// The 5-character threshold matches the validation in login and doLogin; a saved
		// 4-character id is replaced by the placeholder.
		if (userId == null || userId.length() < 5) {
			edtId.setText(ID);
		}

		if (userPw == null || userPw.length() < 5) {
			edtPw.setText(PW);
			edtPw.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		edtId.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				txtMsg.setText("");
				String id = edtId.getText().toString();

				// startsWith also clears the placeholder if characters were typed after it.
				if (id != null && id.startsWith(ID)) {
					edtId.setText("");
				}

				edtId.setFocusableInTouchMode(true);
				edtId.requestFocus();

				InputMethodManager mgr = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.showSoftInput(edtId, InputMethodManager.SHOW_IMPLICIT);

				// Returning true consumes the touch, so focus and the soft keyboard are requested
				// by hand above.
				return true;
			}

		});

		edtId.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {

					String id = edtId.getText().toString();

					// When focus leaves with under 5 characters, the placeholder comes back,
					// discarding short input.
					if (id == null || id.length() < 5) {
						edtId.setText(ID);
					}

				} else {
					edtId.setSelection(edtId.getText().length());
				}

			}

		});

		edtPw.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				txtMsg.setText("");
				String pw = edtPw.getText().toString();

				if (pw != null && pw.startsWith(PW)) {
					edtPw.setText("");
				}

				// Restores the original input type before editing, so typed text uses the field's
				// declared type, not the plain text used for the placeholder.
				edtPw.setInputType(inputType);
				edtPw.setFocusableInTouchMode(true);
				edtPw.requestFocus();

				InputMethodManager mgr = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.showSoftInput(edtPw, InputMethodManager.SHOW_IMPLICIT);

				return true;
			}

		});

		edtPw.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {

					String pw = edtPw.getText().toString();

					if (pw == null || pw.length() < 5) {
						edtPw.setText(PW);
						edtPw.setInputType(InputType.TYPE_CLASS_TEXT);
					}

				} else {
					edtPw.setInputType(inputType);
					edtPw.setSelection(edtPw.getText().length());
				}

			}

		});

		// LOGIN
		Button loginButton = (Button) rootView.findViewById(R.id.btn_login);

		// Theme 0 gets a dark grey login button.
		if (MainActivity.themeId == 0)
			loginButton.setBackgroundColor(ThemeUtil.getColor(
					context, R.color.grey_dark));

		loginButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				login();
			}

		});

		// JOIN
		
		try {
			// The join button is hidden; if the layout lacks it, the resulting exception is
			// swallowed.
			Button joinButton = (Button) rootView.findViewById(R.id.btn_join);
			joinButton.setVisibility(View.GONE);
		} catch (Exception e) {
		}

	}

	/**
	 * Clears both fields without restoring placeholders or touching saved preferences.
	 */
	public void userOut() {
		edtId.setText("");
		edtPw.setText("");
	}

	public void login() {

		MainActivity.log(this, "LOGIN START");
		txtMsg.setText("");

		userId = edtId.getText().toString();
		userPw = edtPw.getText().toString();

		// These checks return without notifying the listener; doLogin repeats them and reports
		// loginFail with code 2.
		if (!AppUtil.isNetCheck(context)) {
			resultMsg = "네트워크 연결을 확인하세요";
			txtMsg.setText("네트워크 연결을 확인하세요");
			return;
		}

		if (userId == null || userId.length() < 5 || userId.equals(ID)) {
			resultMsg = "아이디를 입력해주세요";
			txtMsg.setText("아이디를 입력해주세요");
			return;
		} else if (userPw == null || userPw.length() < 5 || userPw.equals(PW)) {
			resultMsg = "비밀번호를 입력해주세요";
			txtMsg.setText("비밀번호를 입력해주세요");
			return;
		}

		// deviceId is the saved value and is "" if none was stored.
		doLogin(userId, userPw, deviceId);
	}

	
	public void doLogin(final String userId, final String userPw, final String device) {

		MainActivity.log(this, "DOLOGIN[" + userId + "][" + device + "]");
		
		if (!AppUtil.isNetCheck(context)) {
			resultMsg = "네트워크 연결을 확인하세요";
			txtMsg.setText("네트워크 연결을 확인하세요");
		
			loginResultListener.loginFail(20000, 2, resultMsg);
			
			return;
		}

		if (userId == null || userId.length() < 5 || userId.equals(ID)) {
			resultMsg = "아이디를 입력해주세요";
			txtMsg.setText("아이디를 입력해주세요");
			
			loginResultListener.loginFail(20000, 2, resultMsg);
			
			return;
		} else if (userPw == null || userPw.length() < 5 || userPw.equals(PW)) {
			resultMsg = "비밀번호를 입력해주세요";
			txtMsg.setText("비밀번호를 입력해주세요");

			loginResultListener.loginFail(20000, 2, resultMsg);
			
			return;
		}

		// The Handler overrides dispatchMessage, so messages are handled directly. what 1 carries
		// an error string in obj and a code in arg2, passed on to loginFail; what 0 is success.
		final LoginRequest loginRequest = new LoginRequest(new Handler() {
			public void dispatchMessage(android.os.Message msg) {

				MainActivity.log(this, "HANDLER[" +msg.what + "]");
				
				if (msg.what == 1) {

					txtMsg.setText((String) msg.obj);
					
					loginResultListener.loginFail(20000, msg.arg2, (String) msg.obj);

				} else if (msg.what == 0) {

					LoginRequest loginRequest = (LoginRequest) msg.obj;

					boolean passCheck = AppCommon.getPrefer(context,
							CHK_LOGIN, false);

					MainActivity.log(this, "CHK LOGIN[" +passCheck + "]");
					
					// Both branches save uid and "_upw"; only when the CHK_LOGIN preference is on
					// is "upw" also written, which pre-fills the password next time.
					if (passCheck) {

						SharedPreferences.Editor prefs = PreferenceManager
								.getDefaultSharedPreferences(context).edit();
						prefs.putString("uid", userId);
						prefs.putString("upw", userPw);
						prefs.putString("_upw", userPw);
						
						prefs.commit();

					} else {
						SharedPreferences.Editor prefs = PreferenceManager
								.getDefaultSharedPreferences(context).edit();
						prefs.putString("uid", userId);
						prefs.putString("_upw", userPw);
						prefs.commit();
					}

					// Passes this instance so the listener can read userId, userPw and deviceId.
					loginResultListener.loginSuccess(20000, LoginUtil.this);
				}

			}
		});

		loginRequest.request(context, userId, userPw, device);
	}

	/**
	 * 기존 회원 아이디, 비밀번호로 로그인하고 성공 시 processType 에 따라 snsId 저장
	 * 
	 * @param processType
	 * @param snsId
	 */
	public void doLogin(final String userId, final String userPw,
			final String device, final int processType, final String snsId) {

		MainActivity.log(this, "DOLOGIN[" + userId + "][" + device + "][" + snsId + "]");
		
		if (!AppUtil.isNetCheck(context)) {
			resultMsg = "네트워크 연결을 확인하세요";
			txtMsg.setText("네트워크 연결을 확인하세요");
			loginResultListener.loginFail(processType, 2, resultMsg);
			return;
		}

		if (userId == null || userId.length() < 5 || userId.equals(ID)) {
			resultMsg = "기존 회원 아이디를 입력해주세요";
			txtMsg.setText("기존 회원 아이디를 입력해주세요");
			loginResultListener.loginFail(processType, 2, resultMsg);
			return;
		} else if (userPw == null || userPw.length() < 5 || userPw.equals(PW)) {
			resultMsg = "기존 회원 비밀번호를 입력해주세요";
			txtMsg.setText("기존 회원 비밀번호를 입력해주세요");
			loginResultListener.loginFail(processType, 2, resultMsg);
			return;
		}

		final LoginRequest loginRequest = new LoginRequest(
				new Handler() {
					public void dispatchMessage(Message msg) {

						MainActivity.log(this, "HANDLER[" +msg.what + "]");
						
						if (msg.what == 1) {

							txtMsg.setText((String) msg.obj);
							
							loginResultListener.loginFail(processType, msg.arg2, (String) msg.obj);
							
						} else if (msg.what == 0) {

							LoginRequest loginRequest = (LoginRequest) msg.obj;

							boolean passCheck = AppCommon.getPrefer(
									context, CHK_LOGIN, false);
							
							MainActivity.log(this, "CHK LOGIN[" +passCheck + "]");
							
							// Uses one editor: the password goes under "upw" only if CHK_LOGIN is
							// set. processType 20001 stores snsId as naverId and 20002 as kakaoId;
							// other types store neither.
							SharedPreferences.Editor prefs = PreferenceManager
									.getDefaultSharedPreferences(context).edit();

							prefs.putString("uid", userId);
							prefs.putString("_upw", userPw);
							
							if (passCheck)
								prefs.putString("upw", userPw);

							if (processType == 20001)
								prefs.putString("naverId", snsId);
							else if (processType == 20002)
								prefs.putString("kakaoId", snsId);

							prefs.commit();

							loginResultListener.loginSuccess(processType, LoginUtil.this);
						}
					}
				});

		loginRequest.request(context, userId, userPw, device, processType,
				snsId);
	}

	/**
	 * SNS login checks only the network; there is no id or password validation because none is
	 * entered.
	 */
	public void doLogin(int type, final String snsId,
			final String moveActivity) {

		MainActivity.log(this, "SNS ID[" + type + "][" + snsId + "][" + moveActivity + "]");

		final int processType = type;

		if (!AppUtil.isNetCheck(context)) {
			resultMsg = "네트워크 연결을 확인하세요";
			txtMsg.setText("네트워크 연결을 확인하세요");
			loginResultListener.loginFail(processType, 2, resultMsg);
			return;
		}

		final LoginRequest loginRequest = new LoginRequest(
				new Handler() {
					public void dispatchMessage(Message msg) {

						if (msg.what == 1) {

							txtMsg.setText((String) msg.obj);
							// arg2 of 1 clears the saved SNS id for that provider and reports code
							// 10 instead of the received code.
							if (1 == msg.arg2) {
								SharedPreferences.Editor prefs = PreferenceManager
										.getDefaultSharedPreferences(context)
										.edit();

								if (processType == 20001) {
									prefs.putString("naverId", "");
								} else if (processType == 20002) {
									prefs.putString("kakaoId", "");
								}

								prefs.commit();
								
								loginResultListener.loginFail(processType, 10, (String) msg.obj);
								
								// 회원가입 실패시 provider 에서 받은 정보 초기화
							} else {
								loginResultListener.loginFail(processType, msg.arg2, (String) msg.obj);
							}

						} else if (msg.what == 0) {

							SharedPreferences.Editor prefs = PreferenceManager
									.getDefaultSharedPreferences(context).edit();

							if (processType == 20001) {
								prefs.putString("naverId", snsId);
							} else if (processType == 20002) {
								prefs.putString("kakaoId", snsId);
							}

							// uid comes from UserInfo.getUserId() rather than from a field of this
							// class.
							prefs.putString("uid", UserInfo.getUserId());
							prefs.commit();

							loginResultListener.loginSuccess(processType, LoginUtil.this);
						}

					}
				});

		loginRequest.request(context, type, snsId, moveActivity);
	}

}
