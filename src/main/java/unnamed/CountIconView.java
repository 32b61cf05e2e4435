/*
 * Compound view that inflates an icon and a number label into itself, shows a count as text, and
 * picks one of three circle icons by comparing a numeric id against shared thresholds.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountIconView extends LinearLayout {

  public ImageView icon;
  public TextView countView;

  public CountIconView(Context context) {
    this(context, null);
  }

  public CountIconView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Passing this as root attaches the inflated children directly, so the findViewById calls
    // below can find them.
    LayoutInflater.from(context).inflate(R.layout.view_count_icon, this);

    icon = (ImageView) findViewById(R.id.icon);
    countView = (TextView) findViewById(R.id.num);
  }

  public void setCount(int count) {
    countView.setText(String.valueOf(count));
  }

  public void setImage(String id) {
    int resId = getIconResource(id);
    icon.setImageResource(resId);
  }

  /**
   * Ids below thresholds.get(1) map to info, ids from get(1) up to but excluding get(2) map to
   * warning, and the rest map to error; a non-numeric string makes parseInt throw
   * NumberFormatException.
   */
  public final int getIconResource(String logID) {
    int id = Integer.parseInt(logID);
    int iconResId;

    if (id < NotificationMaps.thresholds.get(1)) {
      iconResId = R.drawable.ic_info_circle;
    } else if (id >= NotificationMaps.thresholds.get(1)
        && id < NotificationMaps.thresholds.get(2)) {
      iconResId = R.drawable.ic_warning_circle;
    } else {
      iconResId = R.drawable.ic_error_circle;
    }

    return iconResId;
  }
}
