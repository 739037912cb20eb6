/*
 * Opens a new Twitter message, follows the accounts field to the account chooser it starts, and
 * reads the names in the chooser's rows until both Twitter accounts are shown.
 */
package app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.AddAccountActivity;
import com.lorrezo.android.ui.ComposeMessageActivity;
import com.lorrezo.android.ui.SignedInScreens;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Choosing the publishing accounts lists the service's accounts of each voice. */
public class ComposeActivityPresenterTest extends SignedInScreens {

    @Test
    public void listsTheServicesAccounts() throws Exception {
        ComposeMessageActivity compose = open(ComposeMessageActivity.class, new Intent()
                .putExtra("service", SocialService.TWITTER)
                .putExtra("publishingIntent", ReplyAction.NEW_MESSAGE));
        // Clicking the accounts field records the chooser's intent, and the test then opens the
        // chooser itself from that intent.
        compose.findViewById(R.id.compose_message_accounts).performClick();
        Intent choose = started();
        assertEquals(AddAccountActivity.class.getName(), choose.getComponent().getClassName());

        AddAccountActivity accounts = open(AddAccountActivity.class, choose);
        ListView list = accounts.findViewById(R.id.compose_message_add_account_root_list_view);
        // The adapter may not be set yet, and rows without the name view are skipped; returning
        // null until exactly two names are found keeps the check waiting, and the list that is
        // finally found is what await returns.
        List<String> names = await(() -> {
            List<String> shown = new ArrayList<>();
            ListAdapter rows = list.getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                View row = rows.getView(i, null, list);
                TextView name = row.findViewById(R.id.compose_message_add_account_account_name);
                if (name != null) {
                    shown.add(name.getText().toString());
                }
            }
            return shown.size() == 2 ? shown : null;
        });
        assertTrue(names.toString(), names.contains("Brand on Twitter") && names.contains("Support on Twitter"));
    }
}
