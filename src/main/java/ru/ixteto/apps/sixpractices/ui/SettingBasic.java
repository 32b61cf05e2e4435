/*
 * Inflates the row's layout into itself and fills the icon and title once from the XML attributes;
 * after that only the caption changes, through setCaption.
 */
package ru.ixteto.apps.sixpractices.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ixteto.apps.sixpractices.R;

/**
 * A settings row: an icon, the title given as android:title and a caption that shows the
 * setting's value.
 */
public class SettingBasic extends LinearLayout {

    public final ImageView imageView;
    public final TextView caption;

    public SettingBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_setting_basic, this);
        imageView = findViewById(R.id.setting_image);
        caption = findViewById(R.id.setting_caption);
        // The indices follow this array's order, 0 for icon and 1 for title, so reordering it
        // would swap what getDrawable and getText read.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.icon, android.R.attr.title});
        imageView.setImageDrawable(values.getDrawable(0));
        ((TextView) findViewById(R.id.setting_title)).setText(values.getText(1));
        // Recycled after both reads, since a TypedArray can't be read once it is recycled.
        values.recycle();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setCaption(String text) {
        caption.setText(text);
    }
}
