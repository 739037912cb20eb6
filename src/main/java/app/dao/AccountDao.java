package app.dao;

import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.SocialService;

import java.util.List;

/**
 * Campaign-scoped DAO for Account, with single, count and list lookups by publishing group, social
 * service, target id and engagement type.
 */
public interface AccountDao extends CampaignScopedDao<Account> {
    Account findOneByCriteria(long publishingGroup, long id, SocialService socialService, long targetId, EngagementType target);
    int countByCriteria(long publishingGroup, SocialService socialService, long targetId, EngagementType target);
    List<Account> findAllByCriteria(long publishingGroup, SocialService socialService, long targetId, EngagementType target);

    int deleteByStreamItemIds(Iterable<Long> ids);

    Account findAccount(long accountId);

    int removeByIds(Iterable<Long> ids);
}
