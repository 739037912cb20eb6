/*
 * Loads a widget's redaction rules from the local server, then applies them to one message through
 * KBMContentFilterManager.redactMessage.
 */
package com.lannodex.core.contentfilter;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;

import com.lannodex.core.LannoDex;
import com.lannodex.core.LocalChat;
import com.lannodex.core.LocalChatTest;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.lannodex.core.widget.WidgetService;

import org.junit.Test;

/** Redaction with the widget's rules: a literal replacement, first four kept, last four kept. */
public class KBMContentFilterManagerTest extends LocalChatTest {
    @Test
    public void theWidgetsRulesRedactAMessage() throws Exception {
        // Set first so the fetch below asks for this app's widget.
        LannoDex.init(context(), "local-co", null);
        WidgetLocalRepository.getInstance(context()).setWidgetName("local-widget");
        LocalChat.Result<Boolean> fetched = new LocalChat.Result<>();
        WidgetService.fetchWidgetSettings(context(), fetched, true, true);
        // Waits until the settings are fetched; the redaction configuration is read from the
        // repository after that.
        fetched.get();

        Message message = new Message();
        message.setMessage("mail ada@example.test, card 4111111111111111, account AC12345678");
        // Traced: the address becomes [email]; the 16-digit card keeps its first four digits and
        // masks the other 12; AC12345678 keeps 5678 and masks its first six characters.
        assertEquals("mail [email], card 4111************, account ******5678",
                KBMContentFilterManager.redactMessage(message, WidgetLocalRepository.getInstance(context()).getRedactionConfiguration()));
    }
}
