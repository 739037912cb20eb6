/*
 * Sends a new Twitter message from the composer and opens the confirmation screen from the intent
 * that sending starts. It checks that the screen reports the message as pending approval and shows
 * the typed body, and that its new button starts another Twitter composer.
 */
package app.ui.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.ComposeMessageActivity;
import com.lorrezo.android.ui.ConfirmationActivity;

import org.junit.Test;

/** The confirmation of a message sent for approval, and "new" from there. */
public class ComposeMessagePresenter2Test extends SignedInScreens {

    @Test
    public void confirmationShowsResultAndStartsANewMessage() throws Exception {
        ComposeMessageActivity compose = open(ComposeMessageActivity.class, new Intent()
                .putExtra("service", SocialService.TWITTER)
                .putExtra("publishingIntent", ReplyAction.NEW_MESSAGE));
        ((EditText) compose.findViewById(R.id.compose_message_body)).setText("see you there");
        View publish = compose.findViewById(R.id.compose_message_publish_button);
        // Publish is clicked only after the button has become enabled, which follows the typed
        // body.
        await(() -> publish.isEnabled() ? Boolean.TRUE : null);
        publish.performClick();

        ConfirmationActivity confirmation = open(ConfirmationActivity.class, started());
        assertEquals(confirmation.getString(R.string.confirmation_header_pending_approval),
                ((TextView) confirmation.findViewById(R.id.confirmation_header)).getText().toString());
        assertEquals("see you there", ((TextView) confirmation.findViewById(R.id.confirmation_body)).getText().toString());

        // The intent for a new message carries the same service, TWITTER, as the message that led
        // to the confirmation.
        confirmation.findViewById(R.id.confirmation_button_new).performClick();
        Intent again = started();
        assertEquals(ComposeMessageActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(SocialService.TWITTER, again.getSerializableExtra("service"));
    }
}
