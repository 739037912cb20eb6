/*
 * Fetches which accounts like the tweet "tw-2", binds the first account that does not like it yet,
 * and clicks its checkbox. The adapter learns the backend's answer only through updateLikeState,
 * which the test calls with the posted LongBoolPair2.
 */
package com.lorrezo.android.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import analytics.DefaultAnalytics;

import com.lorrezo.android.managers.events.AccountList;
import com.lorrezo.android.managers.events.LongBoolPair2;
import com.lorrezo.android.models.impl.Account;

import org.junit.Test;

import java.util.List;

/** Ticking an account's row likes the item as that account, and the row follows the answer. */
public class AccountLikeAdapterTest extends SignedInInbox {

    @Test
    public void tickingARowLikesTheItemAsThatAccount() throws Exception {
        long id = item("tw-2").getId();
        app.streams().fetchLikes(id, errors);
        // fetchLikes posts its result as an AccountList event, awaited here.
        List<Account> accounts = await(AccountList.class).accounts;
        AccountLikeAdapter adapter = new AccountLikeAdapter(app.streams(), errors, new DefaultAnalytics());
        adapter.setStreamId(id);
        adapter.setAccounts(accounts, "");
        int row = 0;
        // Skips accounts that already like the item; if every account does, the loop runs past the
        // end of the list and throws.
        while (accounts.get(row).isLikesCurrentItem()) {
            row++;
        }
        Account account = accounts.get(row);
        // View type 0, with a bare FrameLayout as the parent.
        AccountLikeAdapter.AccountViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, row);
        assertFalse(holder.likeCheckbox.isChecked());

        holder.likeCheckbox.performClick();
        // The click marks the like as in progress right away, before the backend answers.
        assertTrue(account.isLikeInProgress());
        LongBoolPair2 liked = await(LongBoolPair2.class);
        // The test hands the answer to the adapter and rebinds the row, so the checkbox shows the
        // account's new state.
        adapter.updateLikeState(liked.id, liked.flag);
        adapter.onBindViewHolder(holder, row);

        assertEquals(account.getId(), liked.id);
        assertTrue(account.isLikesCurrentItem());
        assertTrue(holder.likeCheckbox.isChecked());
        assertEquals(View.VISIBLE, holder.likeCheckbox.getVisibility());
        assertEquals("[]", errorsSeen.toString());
    }
}
