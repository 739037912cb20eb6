/*
 * Tests the ordering, filtering and deletion rules of several DAOs, each test on a fresh module.
 * Rows are built in code or parsed from JSON, stored, then read back. The ids, names and
 * accountNames helpers reduce the results to plain lists, so a single list equality checks both
 * which rows match and their order. Deletions are checked for their counts and for links removed
 * with their parent company or campaign.
 */
package com.lorrezo.android.dao.di;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lorrezo.android.models.IdModel;
import com.lorrezo.android.models.NamedItem;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.SearchSuggestion;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;
import com.lorrezo.android.models.nextaction.impl.CompanyNextAction;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponse;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;
import com.lorrezo.android.net.impl.response.TestGson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreQueriesTest {
    private final DatabaseModule module = TestDatabases.open();

    /**
     * Keeps the DAO's result order, so comparing against a literal list asserts the sort as well
     * as membership.
     */
    private static List<Long> ids(List<? extends IdModel> models) {
        List<Long> ids = new ArrayList<>();
        for (IdModel model : models) ids.add(model.getId());
        return ids;
    }

    private static List<String> names(List<? extends NamedItem> items) {
        List<String> names = new ArrayList<>();
        for (NamedItem item : items) names.add(item.getName());
        return names;
    }

    private static List<String> accountNames(List<Account> accounts) {
        List<String> names = new ArrayList<>();
        for (Account account : accounts) names.add(account.getName());
        return names;
    }

    @Test
    public void approvalsOfACampaignComeInScheduledOrder() {
        // Each row is id, campaign id and scheduled time in millis. Campaign 9 holds id 1 at 3000
        // and id 2 at 1000, so ascending schedule gives [2, 1]. Id 3 belongs to campaign 8 and is
        // left out.
        long[][] rows = {{1, 9, 3000}, {2, 9, 1000}, {3, 8, 2000}};
        for (long[] row : rows) {
            Approval approval = new Approval();
            approval.setId(row[0]);
            approval.setCampaignId(row[1]);
            approval.setScheduledPublishDate(new Date(row[2]));
            module.provideApprovalDao().create(approval);
        }
        assertEquals(asList(2L, 1L), ids(module.provideApprovalDao().findByCampaignId(9)));
    }

    /**
     * Every account goes to campaign 9; only the name, stream item, service and reply type vary.
     */
    private void account(String name, long streamItemId, SocialService service, EngagementType replyType) {
        Account account = new Account();
        account.setName(name);
        account.setCampaignId(9);
        account.setStreamItemId(streamItemId);
        account.setService(service);
        account.setReplyType(replyType);
        module.provideAccountDao().create(account);
    }

    @Test
    public void accountsAreFoundByCriteriaWhereANullServiceOrReplyTypeMatchesOnlyNull() {
        // "b" is stored before "a", so the [a, b] result below proves the list is sorted by name.
        account("b", 0, SocialService.TWITTER, null);
        account("a", 0, SocialService.TWITTER, null);
        account("none", 0, null, null);
        account("reply", 5, SocialService.TWITTER, EngagementType.REPLY);
        app.dao.AccountDao accounts = module.provideAccountDao();

        assertEquals(asList("a", "b"), accountNames(accounts.findAllByCriteria(9, SocialService.TWITTER, 0, null)));
        // A null service matches only the row whose service is null, not every row.
        assertEquals(singletonList("none"), accountNames(accounts.findAllByCriteria(9, null, 0, null)));
        assertEquals(singletonList("reply"), accountNames(accounts.findAllByCriteria(9, SocialService.TWITTER, 5, EngagementType.REPLY)));
        // the publisher clears an item's reply accounts this way before storing the fetched ones
        accounts.deleteByCriteria(9, SocialService.TWITTER, 5, EngagementType.REPLY);
        // After the criteria delete, the reply account is gone.
        assertTrue(accounts.findAllByCriteria(9, SocialService.TWITTER, 5, EngagementType.REPLY).isEmpty());
        // The delete returns its row count. With a null service it removes nothing, and the
        // null-service account is still found afterwards.
        assertEquals(0, accounts.deleteByCriteria(9, null, 0, null));
        assertEquals(1, accounts.findAllByCriteria(9, null, 0, null).size());
    }

    @Test
    public void voicesOfACampaignAreListedByName() {
        // Each list element wraps a voice under "data", and only the second sets approvalRequired.
        ExpandedVoiceResponseList voices = TestGson.GSON.fromJson("[{\"data\": {\"id\": 1, \"name\": \"Support\"}},"
                + " {\"data\": {\"id\": 2, \"name\": \"Brand\", \"approvalRequired\": true}}]", ExpandedVoiceResponseList.class);
        for (ExpandedVoiceResponse voice : voices) {
            // The campaign id is set on the parsed voice before storing, since the JSON carries
            // none.
            voice.getData().setCampaignId(9);
            module.provideVoiceDao().createOrUpdate(voice.getData());
        }
        // Support is stored first yet Brand comes first, so voices come back sorted by name.
        assertEquals(asList("Brand", "Support"), names(module.provideVoiceDao().findByCampaignId(9)));
        assertTrue(module.provideVoiceDao().findById(2).isApprovalRequired());
    }

    @Test
    public void scwAssigneesAreListedAndReplacedByType() {
        // Each row is a name and a type. Asking for types 1 and 2 in dir-1 yields Amy, Team and
        // Zed by name and leaves out Topic, which has type 4.
        String[][] rows = {{"Zed", "1"}, {"Amy", "1"}, {"Team", "2"}, {"Topic", "4"}};
        for (String[] row : rows) {
            ScwAssignee assignee = new ScwAssignee(row[0]);
            assignee.setType(Integer.parseInt(row[1]));
            assignee.setCompanyDirectoryId("dir-1");
            module.provideScwAssigneeDao().create(assignee);
        }
        assertEquals(asList("Amy", "Team", "Zed"), names(module.provideScwAssigneeDao().findAssignees("dir-1", 1, 2)));
        assertTrue(module.provideScwAssigneeDao().findAssignees("dir-2", 1, 2).isEmpty());
        // Removes only dir-1's type-1 assignees, Zed and Amy, so a query over types 1, 2 and 4
        // leaves Team and Topic.
        module.provideScwAssigneeDao().deleteAssignees("dir-1", 1);
        assertEquals(asList("Team", "Topic"), names(module.provideScwAssigneeDao().findAssignees("dir-1", 1, 2, 4)));
    }

    @Test
    public void searchSuggestionsOfTheLastDaysAreOfferedOnceThroughACursor() {
        // "lorrezo" is upserted twice, so it should be stored once.
        for (String value : new String[]{"lorrezo", "lorrezo", "other"}) {
            SearchSuggestion suggestion = new SearchSuggestion();
            suggestion.setType(1);
            suggestion.setValue(value);
            module.provideSearchSuggestionDao().upsertSuggestion(suggestion);
        }
        // Type 1, text containing "rez", from a minute ago: the duplicate yields a single row, and
        // "other" does not contain the text.
        Cursor cursor = module.provideSearchSuggestionDao().openSuggestionCursor(1, "rez", System.currentTimeMillis() - 60_000);
        assertEquals(1, cursor.getCount());
        assertEquals("lorrezo", cursor.getString(cursor.getColumnIndexOrThrow("value")));
        // The cursor exposes an _id column, which Android's CursorAdapter requires, with a
        // positive key.
        assertTrue(cursor.getLong(cursor.getColumnIndexOrThrow("_id")) > 0);
        cursor.close();
        // A cutoff a minute ahead excludes every row, so only suggestions newer than the given
        // time are offered.
        assertEquals(0, module.provideSearchSuggestionDao().openSuggestionCursor(1, "rez", System.currentTimeMillis() + 60_000).getCount());
        // Given a time a minute ahead, it removes both stored rows, which shows the duplicate was
        // kept as one.
        assertEquals(2, module.provideSearchSuggestionDao().deleteByOwnerId(System.currentTimeMillis() + 60_000));
    }

    @Test
    public void nextActionLinksAreFoundByParentAndName() {
        // Each link is a parent id, a name and a url; "__self" marks a parent's own link, which
        // findSelf reads.
        String[][] links = {{"5", "__self", "/c/5"}, {"5", "APPROVALS", "/c/5/approvals"}, {"6", "APPROVALS", "/c/6/approvals"}};
        for (String[] link : links) {
            CampaignNextAction action = new CampaignNextAction();
            action.setParentId(Long.parseLong(link[0]));
            action.setName(link[1]);
            action.setUrl(link[2]);
            module.provideCampaignNextActionDao().create(action);
        }
        app.dao.CampaignNextActionDao actions = module.provideCampaignNextActionDao();
        assertEquals("/c/5", actions.findSelf(5).getUrl());
        assertEquals("/c/6/approvals", actions.findByAction(6, CampaignNextAction.ActionName.APPROVALS).getUrl());
        // Removes both links of parent 5 and keeps parent 6's one.
        actions.deleteByParentIds(singletonList(5L));
        assertNull(actions.findSelf(5));
        assertEquals(1, actions.findAll().size());
    }

    /**
     * Each campaign also gets a "__self" link, so the delete test can check that links go with
     * their campaign.
     */
    private Campaign campaign(long id, String name, String directoryId) {
        Campaign campaign = new Campaign();
        campaign.setId(id);
        campaign.setName(name);
        campaign.setCompanyDirectoryId(directoryId);
        module.provideCampaignDao().create(campaign);
        CampaignNextAction self = new CampaignNextAction();
        self.setParentId(id);
        self.setName("__self");
        module.provideCampaignNextActionDao().create(self);
        return campaign;
    }

    @Test
    public void companiesAndCampaignsAreKeptByDirectoryWithTheirLinks() {
        Company company = new Company();
        company.setDirectoryId("dir-1");
        module.provideCompanyDao().create(company);
        CompanyNextAction link = new CompanyNextAction();
        // The link is tied to the company through the id the company holds after create.
        link.setParentId(company.getId());
        link.setName(CompanyNextAction.ActionName.CAMPAIGNS.getNextActionName());
        module.provideCompanyNextActionDao().create(link);
        assertEquals(company.getId(), module.provideCompanyDao().findByDirectoryId("dir-1").getId());
        assertNull(module.provideCompanyDao().findByDirectoryId("dir-2"));

        Campaign summer = campaign(1, "Summer", "dir-1");
        campaign(2, "Autumn", "dir-1");
        campaign(3, "Spring", "dir-1");
        campaign(4, "Other", "dir-2");
        // Only dir-1 campaigns are listed, sorted by name; Other, in dir-2, is excluded.
        assertEquals(asList("Autumn", "Spring", "Summer"), names(module.provideCampaignDao().findByCompanyDirectoryId("dir-1")));
        // Deletes dir-1 campaigns whose ids are not in [1, 2], which removes only Spring; dir-2's
        // Other is untouched.
        module.provideCampaignDao().deleteByCompanyDirectoryIdNotIn("dir-1", asList(1L, 2L));
        // Autumn is 2, Other is 4 and Summer is 1, which gives this list.
        assertEquals(asList(2L, 4L, 1L), ids(module.provideCampaignDao().findAll())); // by name
        module.provideCampaignDao().delete(summer);
        // Deleting the campaign took its "__self" link with it.
        assertNull(module.provideCampaignNextActionDao().findSelf(1));
        assertEquals(asList(2L, 4L), ids(module.provideCampaignDao().findAll()));

        module.provideCompanyDao().deleteAll();
        // Deleting every company removed its campaigns link as well.
        assertTrue(module.provideCompanyNextActionDao().findAll().isEmpty());
    }
}
