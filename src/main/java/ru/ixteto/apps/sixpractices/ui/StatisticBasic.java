/*
 * Inflates a card whose caption is set once from the statisticCaption attribute; its value text is
 * the only part changed later, through setTitle.
 */
package ru.ixteto.apps.sixpractices.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ru.ixteto.apps.sixpractices.R;

/**
 * A card of the statistics: a caption from the layout's statisticCaption and the figure under it.
 */
public class StatisticBasic extends CardView {

    public final TextView title;

    public StatisticBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_statistic_basic, this, true);
        // Holds statistic_value, so setTitle writes the figure and leaves the caption as it was
        // set here.
        title = findViewById(R.id.statistic_value);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StatisticBasic);
        ((TextView) findViewById(R.id.statistic_caption)).setText(array.getString(R.styleable.StatisticBasic_statisticCaption));
        // Recycled only after the caption is read.
        array.recycle();
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
