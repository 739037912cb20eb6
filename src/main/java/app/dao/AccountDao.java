package app.dao;

import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.SocialService;

import java.util.List;

/**
 * Campaign-scoped DAO for Account, with single and list lookups and a delete by campaign, social
 * service, stream item id and engagement type.
 */
public interface AccountDao extends CampaignScopedDao<Account> {
    Account findOneByCriteria(long id, long campaignId, SocialService service, long streamItemId, EngagementType replyType);
    int deleteByCriteria(long campaignId, SocialService service, long streamItemId, EngagementType replyType);
    List<Account> findAllByCriteria(long campaignId, SocialService service, long streamItemId, EngagementType replyType);

    int deleteByStreamItemIds(Iterable<Long> ids);

    Account findAccount(long accountId);

    int removeByIds(Iterable<Long> ids);
}
