/*
 * Shows a support-mail form where the user enters a reply address and a message, then mails that
 * message with account and device details through SendMailUtil.sendLogFile. The send button runs
 * sendMail, which checks the message, saves it in content and starts an AsynchAction with this
 * class as its callback. onAsynchAction, the callback method, builds an HTML body and starts a
 * worker thread for the send. The worker posts the result to msgHandler, which closes the modal
 * and shows the result text. content is shared across these steps, so onAsynchAction relies on
 * sendMail having set it first.
 */
package app.symevan.speedo.ui.modal;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.AsynchAction;
import app.symevan.speedo.asynch.AsynchCallBack;
import app.symevan.speedo.util.SendMailUtil;

/**
 * 장애 및 건의사항 메일 전송 화면.
 */
public class ModalMail extends MyModalView implements AsynchCallBack {

    /**
     * Fixed recipient; when the mail is sent, the subject gets the user's nickname added in
     * brackets.
     */
    private final String  to = "support@mail.example";
    private final String  subject = "바이크티 장애 및 건의사항";
    private EditText edtMemo = null;
    private EditText edtEmail= null;
    /**
     * Message text that sendMail captures and onAsynchAction reads later.
     */
    private String   content = null;

	public ModalMail(MainActivity activity)  {
        super(activity,R.layout.modal_mail);

        ImageButton btn_back = (ImageButton)rootView.findViewById(R.id.top_back);
        btn_back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { close(0); }  });
        ImageButton btn_send = (ImageButton)rootView.findViewById(R.id.top_send);
        btn_send.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { sendMail(); }  });

        edtEmail = (EditText)rootView.findViewById(R.id.edt_email);
        edtMemo  = (EditText)rootView.findViewById(R.id.edt_memo);
        // Tapping the memo collapses any selection to its start position, which leaves a plain
        // cursor.
        edtMemo.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { int cur = edtMemo.getSelectionStart(); edtMemo.setSelection(cur); } });

        TextView txt_log = (TextView)rootView.findViewById(R.id.txt_log);
        String  log_name = LogUtil.getLogFileName(this.getActivity());
        MainActivity.log(this,"LOG FILE["+log_name+"]");
        // The attachment note appears only when the log name is longer than four characters; a
        // null, empty or shorter name leaves the default text.
        if (log_name!=null && log_name.length()>4) {
            txt_log.setText(" * 로그파일 첨부["+log_name+"]");
        }

        TextView txt_msg = (TextView)rootView.findViewById(R.id.txt_msg);
        txt_msg.setText(" 장애 발생한 당일 내에 장애 접수 부탁 드립니다.\n\n 장애 로그는 매일 초기화 되므로 장애 발생한 날짜를 지나서 접수시에는 해당 장애 파악이 불가 할 수 있습니다.\n"  );
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the modal. Because dispatchMessage is overridden, every message closes the
     * modal and then shows its text, and any exception there is ignored.
     */
    Handler msgHandler = new Handler() {
        @Override
        public void dispatchMessage(Message m) {
            try {
                ModalMail.this.close();
                MainActivity.showText((String) m.obj);
            } catch(Exception e) {}
        }
    };

    @Override
    public void onAsynchAction(int emp) {

        // The body is HTML, so each line ends with a br tag. It lists account data, the reply
        // address typed in edtEmail, and app and device build fields, then the user's message.
        StringBuffer buff = new StringBuffer();
        buff.append("<br><br>--------------------------------------------------------------<br>");
        buff.append(" * ID : "+UserInfo.getUserId()+"<br>");
        buff.append(" * NIC : "+UserInfo.getNicName()+"<br>");
        buff.append(" * MAIL : "+UserInfo.getUserEmail()+"<br>");
        try {
            buff.append(" * ANSWER : " + edtEmail.getText().toString() + "<br>");
        } catch(Exception e) {}

        buff.append(" * 바이크티 버전 :Ⅱ.2.1.8 (406)<br>");
        buff.append(" * 안드로이드 버전 :"+ Build.VERSION.RELEASE+"("+Build.VERSION.SDK_INT+")<br>");
        buff.append(" * 제조사 :"+ Build.MANUFACTURER+"<br>");
        buff.append(" * 모델명 :"+ Build.MODEL+"<br>");
        buff.append(" * 제품명 :"+ Build.PRODUCT+"<br>");
        buff.append(" * 브랜드 :"+ Build.BRAND+"<br>");
        buff.append(" * 하드웨어 :"+ Build.HARDWARE+"<br>");
        buff.append("--------------------------------------------------------------<br><br>");
        buff.append(content);
        buff.append("<br><br>");


        // A final reference lets the anonymous thread read the body.
        final StringBuffer buff2 = buff;

        // The send runs on its own thread, and the result string goes back through msgHandler
        // instead of being shown from here. If sending throws, the error is logged and no message
        // is posted, so the modal stays open.
        new Thread() {
            @Override
            public void run() {
                try {
                    SendMailUtil util = new SendMailUtil();
                    util.sendLogFile(ModalMail.this.getActivity(), to, subject + "[" + UserInfo.getNicName() + "]", buff2.toString());

                    Message msg = msgHandler.obtainMessage();
                    msg.obj = util.getResultMsg();
                    msgHandler.sendMessage(msg);

                } catch (Exception e) {
                    MainActivity.err(e);
                }
            }
        }.start();
    }

    public void sendMail() {

        content = edtMemo.getText().toString();

        if (content == null) {
            MainActivity.showText("내용을 입력해 주세요.");
            return;
        }
        // Messages shorter than three characters are refused, so "ab" is rejected and "abc" goes
        // on; spaces count toward the length.
        if (content.length() < 3) {
            MainActivity.showText("내용을 입력해 주세요.");
            return;
        }

        // The wait notice appears before the action starts because sending the mail with its log
        // file can take a while.
        MainActivity.showText(getActivity(),"장애기록파일을 전송을 위해 시간이 소요됩니다.\n  잠시만 기다려 주세요!!");

        AsynchAction asAct = new AsynchAction(0,this);
        asAct.execute();
    }

    /**
     * Only logs; the modal holds nothing that needs freeing.
     */
    @Override
    public void release() {
        LogUtil.log(this," MODAL MAIL SETTING RELEASE ");
    }
}
