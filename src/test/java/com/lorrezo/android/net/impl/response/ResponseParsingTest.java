/*
 * Parses sample backend JSON with the Gson the app's network module provides and checks the models
 * mapped from it. The stream items page comes from a resource file, while the expanded message,
 * company, user and social services payloads are read from the resource or inline strings. Each
 * response type holds its payload under "data", reached through getData().
 */
package com.lorrezo.android.net.impl.response;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {
    @Test
    public void parsesAStreamItemsPageIntoItems() {
        StreamItemsResponse page = TestGson.read("stream_items.json", StreamItemsResponse.class);
        StreamItemResponse first = page.getData().getStreamItems().get(0);
        // toModel takes a User and a second argument. An empty User and null are enough for the
        // fields checked here.
        StreamItem item = first.getData().toModel(new User(), null);

        assertEquals(2, page.getData().getStreamItems().size());
        // Next actions are a map from action name to a relative URL. ITEMS_OLDER points at the
        // page before item 501.
        assertEquals("/streams/11/items?before=501", page.getNextActions().get("ITEMS_OLDER"));
        // The item's next actions stay as one comma-joined string on the response wrapper.
        assertEquals("LIKE,REPLY", first.getNextActionStr());
        assertEquals(501, item.getId());
        // The post date must equal exactly this epoch-millisecond instant.
        assertEquals(new Date(1700000000000L), item.getPostDate());
        assertEquals("Ann Lee", item.getAuthorRealName());
        assertEquals("News, Promo", item.getLabels());
        assertEquals("bo", first.getData().getMentions().get(0).getScreenName());
    }

    @Test
    public void parsesAnExpandedMessageACompanyAUserAndASocialServicesList() {
        ExpandedMessage message = TestGson.read("expanded_message.json", ExpandedMessageResponse.class).getData().toModel(9);
        assertEquals(MessageStatus.APPROVAL, message.getStatus());
        assertEquals(new Date(1000), message.getActivityLogs().get(0).getDate());
        assertEquals(12, message.getVideo().getDuration());

        // The company's external id comes from "id". The flag nested under socialInboxConfig is
        // flattened into a boolean on Company.
        Company company = TestGson.GSON.fromJson("{\"data\": {\"id\": 77, \"environment\": \"qa\", \"directoryId\": \"dir-1\","
                + " \"socialInboxConfig\": {\"socialCareWorkflowEnabled\": true}, \"enabledFeatures\": [\"A\"]}}", SingleCompanyResponse.class).getData();
        assertEquals(77, company.getExternalId());
        assertEquals("dir-1", company.getDirectoryId());
        assertTrue(company.isSocialCareWorkflowEnabled());

        // The nested timezone name, the role's privileges array and the userPreferences key all
        // map to flat accessors on User.
        User user = TestGson.GSON.fromJson("{\"data\": {\"id\": 2, \"firstName\": \"Ann\", \"timezone\": {\"name\": \"Europe/Paris\"},"
                + " \"role\": {\"privileges\": [\"SOCIAL_INBOX_TAB\"]}, \"userPreferences\": {\"mobile_approvals_push\": true}}}", SingleUserResponse.class).getData();
        assertEquals("Europe/Paris", user.getTimezoneName());
        assertArrayEquals(new String[]{"SOCIAL_INBOX_TAB"}, user.getPrivileges());
        assertTrue(user.isMobileApprovalsPushEnabled());

        // MYSPACE is in the input but not in the result. The other two services keep their input
        // order, and the unknown name does not make parsing fail.
        SocialServicesList services = TestGson.GSON.fromJson("{\"data\": {\"socialServices\": [\"TWITTER\", \"MYSPACE\", \"FACEBOOK\"]}}",
                SocialServicesListResponse.class).getData();
        assertEquals(asList(SocialService.TWITTER, SocialService.FACEBOOK), services.getSocialServices());
    }
}
