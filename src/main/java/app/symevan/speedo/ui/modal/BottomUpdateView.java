/*
 * Bottom sheet offering an update and a close button, built from the bottom_update layout by the
 * base class. Its panel height is fixed at two fifths of MainActivity.FRAMENT_HEIGHT. The update
 * button calls close(1) and the close button calls close(0).
 */
package app.symevan.speedo.ui.modal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.movie.util.LogUtil;

public class BottomUpdateView extends BottomView {
    private final boolean log = true;

    public BottomUpdateView(MainActivity mainActivity) {
        super(mainActivity, R.layout.bottom_update);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        // Integer math multiplies first: a FRAMENT_HEIGHT of 1000 gives 400.
        params.height = MainActivity.FRAMENT_HEIGHT * 2/5;
        layout.setLayoutParams(params);

        Button btnUpdate = (Button) rootView.findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(1);
            }
        });

        Button btnClose = (Button) rootView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(0);
            }
        });

        ImageView imgBanner = (ImageView) rootView.findViewById(R.id.img_banner);
    }

    @Override
    public void release() {
        // Logs before handing teardown to the base class.
        LogUtil.log(this,"BOTTOM CLOSE RELEASE");
        super.release();
    }
}
