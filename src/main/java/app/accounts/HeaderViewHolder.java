/*
 * Holds a header row, caching its image and text views by id. The adapter sets the title through
 * getTitle, while bindIcon asks the stored formatter for the service's placeholder drawable.
 */
package app.accounts;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.views.FontTextView;

import com.lorrezo.android.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

  private final DisplayResolver formatter;
  private ImageView icon;
  private FontTextView title;

  public HeaderViewHolder(View itemView, DisplayResolver formatter) {
    super(itemView);
    icon = itemView.findViewById(R.id.image);
    title = itemView.findViewById(R.id.text);
    this.formatter = formatter;
  }

  public FontTextView getTitle() {
    return title;
  }

  /**
   * Replaces any earlier icon, so a recycled header shows the new service.
   */
  public void bindIcon(SocialService service) {
    icon.setImageDrawable(formatter.getPlaceholder(service));
  }
}
