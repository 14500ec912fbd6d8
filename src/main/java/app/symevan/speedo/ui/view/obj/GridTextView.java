/*
 * Draws one day cell of a grid. A cell without a value shows just the day number; a cell with a
 * value shows a filled corner shape, the day number, and the value right-aligned near the bottom.
 * The paints and shape used for value cells are static and shared by every cell, and only the day
 * "1" cell builds them, in its constructor and in setSize. So that cell must be constructed and
 * sized before any cell with a value is drawn.
 */
package app.symevan.speedo.ui.view.obj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.widget.AbsListView;

import androidx.appcompat.widget.AppCompatTextView;

import app.symevan.movie.AppCommon;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.util.ThemeUtil;

public class GridTextView extends AppCompatTextView {
    private Paint strPnt = null;
    private Canvas canvas = null;

    private static Paint pathPnt = null;
    private static Paint whitePnt = null;
    private static Path trangle = null;

    private static Context context = null;
    private String date = null;

    private int color;
    private String value = null;
    private boolean isToday = false;

    private int width = 0;
    private int heigth = 0;

    public GridTextView(Context context, String date) {
        super(context);

        this.date = date;

        GridTextView.context = context;
        color = ThemeUtil.getNumberColor(MainActivity.self);
            // Theme 0 replaces the theme number colour with white, and whitePnt below uses black
            // for the same theme.
            if (MainActivity.themeId == 0) color = Color.WHITE;

        Typeface face = Typeface.create("Helvetica", Typeface.BOLD);
        strPnt = new Paint();
        strPnt.setAntiAlias(true);
        strPnt.setColor(color);
        strPnt.setTypeface(face);
        strPnt.setTextSize(AppCommon.size(12));
        strPnt.setTextSize(AppCommon.size(20));
        // the shared paints are built once, by the cell for day "1"
        if (!"1".equals(date)) return;

        Typeface face2 = Typeface.create("Helvetica", Typeface.NORMAL);
        whitePnt = new Paint();
        whitePnt.setAntiAlias(true);
        if (MainActivity.themeId == 0) whitePnt.setColor(Color.BLACK);
        else whitePnt.setColor(Color.WHITE);
        whitePnt.setTypeface(face2);
        whitePnt.setTextSize(AppCommon.size(20));

        pathPnt = new Paint();
        pathPnt.setAntiAlias(true);
        pathPnt.setTypeface(face2);
        pathPnt.setTextSize(AppCommon.size(12));
        // pathPnt takes the day-1 cell's colour at construction; later setColor calls change only
        // each cell's own strPnt, never this shared paint.
        pathPnt.setColor(color);
    }

    /**
     * Changes this cell's number colour and stores its value; the invalidate call redraws the
     * cell, which setValue does not do.
     */
    public void setColor(int color, String value) {
        this.color = color;
        this.value = value;
        strPnt.setColor(color);

        invalidate();
    }

    public String getDate() {
        // One-digit days are zero-padded, so "7" becomes "07", while "12" is returned unchanged.
        if (date.length() < 2) return "0" + date;
        return date;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {return value;}

    public void setSize(int width, int heigth) {
        this.width = width;
        this.heigth = heigth;

        // AbsListView.LayoutParams are used because the cell is placed inside an AbsListView.
        setLayoutParams(new AbsListView.LayoutParams(width, heigth));

        if (!"1".equals(date)) return;

        // The shared shape is built from the day-1 cell's size. For a 100×90 cell the points are
        // (2,2), (96,2), (96,30) and (2,60), a four-sided shape across the top of the cell.
        int px = 2;
        int py = 2;
        int dx = 4;
        Point pt1 = new Point(px, py);
        Point pt2 = new Point(width - dx, py);
        Point pt3 = new Point(width - dx, heigth / 3);
        Point pt4 = new Point(py, heigth * 2 / 3);
        trangle = new Path();
        trangle.setFillType(Path.FillType.EVEN_ODD);
        trangle.moveTo(pt1.x, pt1.y);
        trangle.lineTo(pt2.x, pt2.y);
        trangle.lineTo(pt3.x, pt3.y);
        trangle.lineTo(pt4.x, pt4.y);
        trangle.lineTo(pt1.x,pt1.y);
        trangle.close();
    }

    public void setToday() {
        isToday = true;
        this.setBackgroundResource(R.drawable.grid_today);

    }

    @Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // A null or empty value means a plain cell, drawn with this cell's own strPnt.
        if (value == null || value.length() < 1) {
            strPnt.setTextSize(AppCommon.size(20));
            canvas.drawText(date,AppCommon.size(10),AppCommon.size(20),strPnt);
        } else {
            canvas.drawPath(trangle,pathPnt);
            // The size is reset to 20 on every draw because the today branch below leaves whitePnt
            // at 12.
            whitePnt.setTextSize(AppCommon.size(20));
            canvas.drawText(date,AppCommon.size(10),AppCommon.size(20),whitePnt);
            // The value is right-aligned with a 10px gap. For example, a 30px-wide value in a
            // 100px cell starts at x 60, with its baseline 20px above the bottom.
            int dx = (int)pathPnt.measureText(value) + 10;
            canvas.drawText(value,width - dx,heigth - 20,pathPnt);
            // On theme 0, today's value is drawn a second time over the pathPnt text, in black
            // whitePnt at the smaller size.
            if (isToday && MainActivity.themeId == 0) {
                whitePnt.setTextSize(AppCommon.size(12));
                canvas.drawText(value,width - dx,heigth - 20,whitePnt);
            }
        }

    }
}
