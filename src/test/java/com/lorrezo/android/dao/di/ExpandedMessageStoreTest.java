/*
 * Round-trips an expanded message from a JSON fixture through the expanded message DAO. The parsed
 * response is turned into a model and stored with its accounts, activity logs, approval teams,
 * notes, publishers, reply, targeting, video and targets. It is read back by id 40 with each part
 * intact, then deleted by id alone, after which the child tables are checked empty.
 */
package com.lorrezo.android.dao.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.Target;
import com.lorrezo.android.net.impl.response.ExpandedMessageResponse;
import com.lorrezo.android.net.impl.response.TestGson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpandedMessageStoreTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly opened module.
     */
    private final DatabaseModule module = TestDatabases.open();

    @Test
    public void storesAnExpandedMessageWithAllItsChildrenAndDeletesThemWithIt() {
        // The fixture is parsed as the server response and converted by toModel(9) before storing.
        ExpandedMessage fetched = TestGson.read("expanded_message.json", ExpandedMessageResponse.class).getData().toModel(9);
        module.provideExpandedMessageDao().create(fetched);

        ExpandedMessage stored = module.provideExpandedMessageDao().findMessage(40);
        assertEquals("Launch", stored.getTitle());
        assertEquals("acme", stored.getAccounts().get(0).getName());
        assertEquals(2, stored.getActivityLogs().size()); // rows without a server id get keys of their own
        assertNotEquals(stored.getActivityLogs().get(0).getId(), stored.getActivityLogs().get(1).getId());
        assertEquals("Ann Lee", stored.getActivityLogs().get(0).getUserName());
        assertEquals(2, stored.getApprovalTeams().size());
        assertTrue(stored.getApprovalTeams().get(0).isApproved());
        assertEquals("ok", stored.getNotes().get(0).getText());
        assertEquals("Cy", stored.getPublishers().get(0).getFirstName());
        assertEquals("Eve", stored.getReplyTo().getReplyToAuthor());
        // Two gender values read back joined by a newline in one string.
        assertEquals("Women\nMen", stored.getTargetingProfile().getGender());
        assertEquals("https://cdn/t.png", stored.getVideo().getVideoThumbnail().uri);
        Target target = stored.getTargets().get(0);
        assertEquals("page", target.getAccount().getName());
        assertEquals("//img/a-full.png", target.getImages().get(0).getFullImage());
        assertEquals("https://cdn/v.mp4", target.getVideoUrl());

        // Only the parent id is given, and the assertions below expect the children to go with it.
        module.provideExpandedMessageDao().deleteById(40);

        assertNull(module.provideExpandedMessageDao().findMessage(40));
        assertTrue(module.provideExpandedMessageDao().findActivityLogs(40).isEmpty());
        assertTrue(module.provideAccountDao().findAll().isEmpty());
        assertTrue(module.provideTargetDao().findAll().isEmpty());
        assertTrue(module.providePublishingSocialImageDao().findAll().isEmpty());
        assertTrue(module.provideMessagePublisherDao().findAll().isEmpty());
    }
}
