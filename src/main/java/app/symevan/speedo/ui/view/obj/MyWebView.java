/*
 * A WebView with only the constructor used for layout inflation, so it can be declared in XML.
 */
package app.symevan.speedo.ui.view.obj;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * modal_setting 의 web_view (ModalSettingBinding)
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
