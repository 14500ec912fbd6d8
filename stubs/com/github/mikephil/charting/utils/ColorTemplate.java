// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.utils.ColorTemplate): colour lists for
// data sets (this stand-in's own choice of colours).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(220, 60, 60), Color.rgb(240, 160, 40), Color.rgb(240, 220, 60),
            Color.rgb(70, 180, 90), Color.rgb(60, 120, 220) };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 230), Color.rgb(140, 200, 200), Color.rgb(90, 160, 170),
            Color.rgb(60, 120, 140), Color.rgb(40, 80, 110) };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 150, 210), Color.rgb(240, 180, 190), Color.rgb(250, 220, 160),
            Color.rgb(170, 220, 180), Color.rgb(160, 200, 240) };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(250, 100, 130), Color.rgb(255, 180, 60), Color.rgb(250, 240, 120),
            Color.rgb(120, 220, 150), Color.rgb(80, 190, 230) };
}
