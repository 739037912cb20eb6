/*
 * Tests LayoutViewAdapter inside a Robolectric RecyclerView. Each item gets a page container whose
 * one child is the view the model builds. The item's view type is its model Type's ordinal.
 * Setting an equal list again does not notify observers, and the adapter keeps a copy of the list
 * it is given. Recycling a holder removes the model's view from its container.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.urbanairship.android.layout.model.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutViewAdapterTest {
	private final com.urbanairship.android.layout.model.s_2 pager = new com.urbanairship.android.layout.model.s_2();
	private final com.urbanairship.android.layout.environment.s_2 environment =
			new com.urbanairship.android.layout.environment.s_2();

	/** A layout element whose view shows a text. */
	private static class TextModel extends b<TextView, Void> {
		private final String text;

		TextModel(b.Type type, String text) {
			super(type);
			this.text = text;
		}

		@Override
		public TextView h(Context context, com.urbanairship.android.layout.environment.s_2 environment) {
			TextView view = new TextView(context);
			view.setText(text);
			return view;
		}
	}

	@Test
	public void eachPageHostsItsModelsViewUnderThePagersId() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RecyclerView pages = new RecyclerView(activity);
		pages.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		LayoutViewAdapter adapter = new LayoutViewAdapter(pager, environment);
		adapter.setItems(Arrays.asList(new TextModel(b.Type.LABEL, "first"), new TextModel(b.Type.BUTTON, "second")));
		pages.setAdapter(adapter);
		activity.setContentView(pages);
		// Idling the main looper runs the pending layout, so the RecyclerView has attached its
		// children before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, pages.getChildCount());
		for (int pos = 0; pos < 2; pos++) {
			ViewGroup container = (ViewGroup) pages.getChildAt(pos);
			// Each container's id must match what the pager gives for the same position.
			assertEquals(pager.V(pos), container.getId());
			assertEquals(1, container.getChildCount());
			assertEquals(pos == 0 ? "first" : "second", ((TextView) container.getChildAt(0)).getText().toString());
		}
		// View types are the model Type's ordinal, so LABEL and BUTTON pages come from separate
		// holder types.
		assertEquals(b.Type.LABEL.ordinal(), adapter.getItemViewType(0));
		assertEquals(b.Type.BUTTON.ordinal(), adapter.getItemViewType(1));
	}

	@Test
	public void equalItemsAreNotReloadedAndRecycledHoldersAreEmptied() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutViewAdapter adapter = new LayoutViewAdapter(pager, environment);
		// An array element lets the anonymous observer count onChanged calls, since a captured
		// local must stay effectively final.
		int[] refreshes = {0};
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				refreshes[0]++;
			}
		});
		List<b<?, ?>> items = new ArrayList<>(Arrays.asList(new TextModel(b.Type.LABEL, "only")));
		adapter.setItems(items);
		// A new list holding the same model: the count staying at 1 shows this call sent no change
		// notice.
		adapter.setItems(new ArrayList<>(items));
		assertEquals(1, refreshes[0]);
		// the adapter keeps its own copy
		items.clear();
		// The caller's list is empty by now, yet the adapter still counts one item.
		assertEquals(1, adapter.getItemCount());

		// The holder is created and bound directly, without a parent RecyclerView laying it out;
		// view type 0 is passed as is.
		LayoutViewAdapter.LayoutViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(activity), 0);
		adapter.onBindViewHolder(holder, 0);
		assertEquals(1, ((ViewGroup) holder.itemView).getChildCount());
		adapter.onViewRecycled(holder);
		// After recycling, the container is empty and can host another model's view when rebound.
		assertEquals(0, ((ViewGroup) holder.itemView).getChildCount());
	}
}
