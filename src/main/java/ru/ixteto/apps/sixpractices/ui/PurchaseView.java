/*
 * Builds one offer card by inflating view_purchase into itself as a vertical layout and caching
 * its child views. The purchase screen then fills the texts, enables buying and hooks both buttons
 * through the setters. setVerifyStatus keeps the shown status text and the filled flag in step, so
 * isFilled tells whether a status text is on screen.
 */
package ru.ixteto.apps.sixpractices.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ixteto.apps.sixpractices.R;

/**
 * One offer of the purchase screen: title, description, price beside a crossed-out old price, the
 * verify status, and buttons to buy and to verify.
 */
public class PurchaseView extends LinearLayout {

    public final TextView title;
    public final TextView desc;
    public final TextView price;
    public final TextView oldPrice;
    public final TextView status;
    public final Button buyButton;
    public final Button verifyButton;
    // True once a status was set; a check under way has none.
    public boolean filled;

    public PurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become this LinearLayout's own children,
        // and the findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_purchase, this, true);
        title = findViewById(R.id.purchase_title);
        desc = findViewById(R.id.purchase_desc);
        price = findViewById(R.id.purchase_price);
        oldPrice = findViewById(R.id.purchase_old_price);
        // ORs in the strike-through flag so that the paint's existing flags stay set.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        status = findViewById(R.id.purchase_status);
        buyButton = findViewById(R.id.purchase_buy);
        verifyButton = findViewById(R.id.purchase_verify);
    }

    public void setBuyBtnOnClickListener(View.OnClickListener listener) {
        buyButton.setOnClickListener(listener);
    }

    public void setVerifyBtnOnClickListener(View.OnClickListener listener) {
        verifyButton.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setPrice(String text) {
        price.setText(text);
    }

    public void setOldPrice(String text) {
        oldPrice.setText(text);
    }

    public void setEnabledBuyBtn(boolean enabled) {
        buyButton.setEnabled(enabled);
    }

    /**
     * A value of 0 stands for no status, so the text is cleared and filled goes false; any other
     * value is read as a string resource id and its text is shown.
     */
    public void setVerifyStatus(int statusId) {
        filled = statusId != 0;
        status.setText(filled ? getContext().getString(statusId) : "");
    }

    public boolean isFilled() {
        return filled;
    }
}
