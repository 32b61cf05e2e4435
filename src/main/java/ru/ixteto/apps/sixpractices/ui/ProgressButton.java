package ru.ixteto.apps.sixpractices.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that can't be pressed again while the work it started is in progress.
 */
public class ProgressButton extends AppCompatButton {

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Progress shows only as the disabled state. False enables the button again.
     */
    public void setShowProgress(boolean showProgress) {
        setEnabled(!showProgress);
    }
}
