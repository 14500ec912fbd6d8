/*
 * A single InputFilter builds the text as it would be after each edit and rejects the whole edit
 * if that text breaks either limit. Both limits start unlimited; maxLines is taken from the XML
 * attributes at construction and later from setMaxLines.
 */
package app.symevan.movie.mov.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that refuses input beyond setMaxCharacters characters or setMaxLines lines
 * (the diary caption: "최대40자\n2줄이내").
 */
public class LimitedEditText extends AppCompatEditText {
    private int maxLines = Integer.MAX_VALUE;
    private int maxCharacters = Integer.MAX_VALUE;

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getMaxLines is not positive when no line limit is set in XML, and then the unlimited
        // default stays.
        if (getMaxLines() > 0) maxLines = getMaxLines();
        // setFilters replaces every filter already installed, so this filter is the only one.
        setFilters(new InputFilter[]{ this::filter });
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    private CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // The -1 limit keeps trailing empty parts, so "a\nb\n" counts as 3 lines and is refused
        // when maxLines is 2.
        if (text.length() <= maxCharacters && text.split("\n", -1).length <= maxLines) return null;
        // Returning the replaced range keeps the old text there, cancelling the edit.
        return dest.subSequence(dstart, dend);   // keep what was there
    }
}
