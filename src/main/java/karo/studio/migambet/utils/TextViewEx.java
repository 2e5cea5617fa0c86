/*
 * A text view whose setText(String, boolean) switches inter-word justification on or off before
 * setting the text.
 */
package karo.studio.migambet.utils;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that can show its text justified between both margins.
 */
public class TextViewEx extends AppCompatTextView {

    public TextViewEx(Context context) {
        super(context);
    }

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text, boolean justify) {
        // Justification modes exist from API 26 on; older devices ignore the flag and show the
        // text unjustified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
        setText(text);
    }
}
