/*
 * Builds and shows AlertDialogs with a bold black custom title and reports the user's choice to a
 * DialogListener. alert offers only a positive button, and confirm adds a negative one. Each
 * button first closes the dialog and then calls confirmOk or confirmNo when a listener is set.
 * Only the most recent dialog is kept in dlg, so close() dismisses that one.
 */
package app.symevan.speedo.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class DialogBuilder {

    private Context context = null;
    /**
     * Replaced by each alert or confirm call; close() acts only on the last one built.
     */
    private AlertDialog dlg = null;
    private DialogListener listener = null;


    public DialogBuilder( Context context, DialogListener listener ){
        this.context = context;
        this.listener = listener;
    }


    /**
     * One-button notice; pressing it dismisses the dialog and calls confirmOk.
     */
    public void alert( String title, String body ) {

        TextView view = new TextView(context);
        view.setText(title);
        // Padding values are raw pixels, while the text size is in dp.
        view.setPadding(50, 50, 20, 20);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(Color.BLACK);


        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);

        dlgBuilder.setCustomTitle(view);
        dlgBuilder.setMessage(body);

        dlgBuilder.setPositiveButton("예", new DialogInterface.OnClickListener(){
            @Override public void onClick(DialogInterface dialog, int which) {
                close();
                if( listener != null ) listener.confirmOk();
            }
        });

        dlg = dlgBuilder.create();
        // Button colors are set in the show listener because the dialog's buttons only exist once
        // it is shown.
        dlg.setOnShowListener( new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);

            }
        });
        dlg.show();
    }

    /**
     * Yes/no dialog: the positive button leads to confirmOk and the negative one to confirmNo,
     * each after closing.
     */
    public void confirm( String title, String body ) {

        TextView view = new TextView(context);
        view.setText(title);
        view.setPadding(50, 50, 20, 20);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(Color.BLACK);


        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);

        dlgBuilder.setCustomTitle(view);
        dlgBuilder.setMessage(body);
        dlgBuilder.setNegativeButton("아니오", new DialogInterface.OnClickListener(){
            @Override public void onClick(DialogInterface dialog, int which) {
                close();
                if( listener != null ) listener.confirmNo();
            }
        });

        dlgBuilder.setPositiveButton("예", new DialogInterface.OnClickListener(){
            @Override public void onClick(DialogInterface dialog, int which) {
                close();
                if( listener != null ) listener.confirmOk();
            }
        });



        dlg = dlgBuilder.create();
        dlg.setOnShowListener( new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            }
        });
        dlg.show();
    }


    /**
     * Does nothing before any dialog has been built.
     */
    public void close(){
        if( dlg != null ) dlg.dismiss();
    }
}
