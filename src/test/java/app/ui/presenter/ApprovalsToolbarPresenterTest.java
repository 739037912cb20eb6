/*
 * Drives the approvals list screen: it waits for the first rows, keeps scrolling to the end until
 * paging has brought the row count to 12, then opens the first row and checks the detail intent it
 * starts.
 */
package app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.ui.ApprovalActivity;
import com.lorrezo.android.ui.ApprovalsListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The approvals screen's list, filled by the toolbar presenter. */
public class ApprovalsToolbarPresenterTest extends SignedInScreens {

    /** The list fills, fetches the next page as it is scrolled to its end, and a row opens its detail. */
    @Test
    public void listPagesAndOpensDetail() throws Exception {
        ApprovalsListActivity screen = open(ApprovalsListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.approvals_list_items);
        await(() -> list.getAdapter().getItemCount() > 0 ? Boolean.TRUE : null);
        assertEquals(View.GONE, screen.findViewById(R.id.approvals_list_noItems).getVisibility());
        // Each pass scrolls down by one list height and lets the main looper run for 600 ms so the
        // next page can load and bind; the passes repeat until the adapter holds 12 rows.
        await(() -> {
            list.scrollBy(0, list.getHeight());
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            return list.getAdapter().getItemCount() == 12 ? Boolean.TRUE : null;
        });

        // Scrolling back and idling lays out the row at position 0, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started();
        assertEquals(ApprovalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("totalCount", 0));
        assertTrue(detail.getLongExtra("messageId", 0) >= 601);
    }
}
