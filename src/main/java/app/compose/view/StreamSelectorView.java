/*
 * Configures a stream picker: the resolver for display resources, the current stream, and the
 * ListPopupWindow it shows or hides.
 */
package app.compose.view;

import android.widget.ListPopupWindow;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.ui.util.DisplayResolver;

public interface StreamSelectorView {
    public void setResourceHelper(DisplayResolver resourceHelper);

    public void setSelectedStream(Stream newSelection);

    public void setListPopupWindow(ListPopupWindow p);

    public void setPopupVisible(boolean b);
}
