/*
 * Builds every DAO once, passing each parent DAO the child DAO instances that are also kept as
 * fields, then creates three encrypted key-value stores and combines them in a SharedSessionStore.
 * Dagger receives these same objects from the provider methods. A DAO gets a database only when an
 * open method calls setDao on it. openLorrezoDatabase swaps in a new SFORMLiteOpenHelper and
 * openIdManagementDatabase swaps in a new IdManagementHelper, and each DAO field is bound by
 * exactly one of the two. The FromPrefs methods build a key from values in the settings store and
 * call the matching open method. Reopening changes what already-injected DAOs read, because nobody
 * receives a copy.
 */
package com.lorrezo.android.dao.di;

import android.content.Context;
import android.util.Log;

import com.lorrezo.android.dao.IdManagementHelper;
import com.lorrezo.android.dao.SFORMLiteOpenHelper;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.Timezone;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.ActivityLog;
import com.lorrezo.android.models.impl.ApplicationViewComponent;
import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.models.impl.AvailableSocialServiceInCampaign;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.MessageApprovalTeam;
import com.lorrezo.android.models.impl.MessageNote;
import com.lorrezo.android.models.impl.MessagePublisher;
import com.lorrezo.android.models.impl.MessageReplyTo;
import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.SearchSuggestion;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamCoordinates;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.StreamItemTopic;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.models.impl.Target;
import com.lorrezo.android.models.impl.TargetingProfile;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.impl.Voice;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;
import com.lorrezo.android.models.nextaction.impl.CompanyNextAction;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;
import com.lorrezo.android.models.nextaction.impl.StreamNextAction;
import com.lorrezo.android.models.nextaction.impl.UserNextAction;
import com.lorrezo.android.prefs.di.AppModule;

import app.api.SettingsStore;
import crypto.KeystoreCrypto;
import app.dao2.AccountDao;
import app.dao2.ActivityLogDao;
import app.dao2.ApplicationViewComponentDao;
import app.dao2.ApprovalDao;
import app.dao2.AvailableSocialServiceInCampaignDao;
import app.dao2.CampaignDao;
import app.dao2.CampaignNextActionDao;
import app.dao2.CompanyDao;
import app.dao2.CompanyNextActionDao;
import app.dao2.ExpandedMessageDao;
import app.dao2.MentionDao;
import app.dao2.MessageApprovalTeamDao;
import app.dao2.MessageNoteDao;
import app.dao2.MessagePublisherDao;
import app.dao2.MessageReplyToDao;
import app.dao2.MessageVideoDao;
import app.dao2.PublishingSocialImageDao;
import app.dao2.ScwAssigneeDao;
import app.dao2.SearchSuggestionDao;
import app.dao2.StreamCoordinatesDao;
import app.dao2.StreamDao;
import app.dao2.StreamItemDao;
import app.dao2.StreamItemNextActionDao;
import app.dao2.StreamItemTopicDao;
import app.dao2.StreamNextActionDao;
import app.dao2.TabDao;
import app.dao2.TargetDao;
import app.dao2.TargetingProfileDao;
import app.dao2.TimezoneDao;
import app.dao2.UserDao;
import app.dao2.UserNextActionDao;
import app.dao2.VoiceDao;
import app.dao.CompanyEmailNotifier;
import app.session.SharedSessionStore;
import store.KeyValueStore;
import prefs.PrefsStoreFactory;
import util.StringUtils2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module that builds every DAO once, in the constructor, and hands out those same objects.
 * A DAO has no database until openLorrezoDatabase or openIdManagementDatabase binds it.
 */
@Module(includes = {AppModule.class})
public class DatabaseModule implements DatabaseSwitcher {

    // Used by both helpers on every open and by the three KeyValueStores and the
    // SharedSessionStore, so it is held for the module's whole lifetime.
    private final Context context;
    // Passed unchanged to both helpers on every open, so the main and id-management databases
    // always get the same version value.
    private final int databaseVersion;

    // Helper for the main database. Each openLorrezoDatabase call closes it and replaces it.
    private SFORMLiteOpenHelper sfHelper;
    // Null until the first openIdManagementDatabase call. After that, each call closes it and
    // replaces it.
    private IdManagementHelper idManagementHelper;
    // Assigned once in the constructor and never reassigned. The same instance goes to both
    // helpers and to provideSettingsStore, and the FromPrefs methods read it.
    private SettingsStore settingsStore;

    // Every DAO field below is assigned only in the constructor. Each provider therefore hands out
    // one object per module, and a later setDao call reaches whoever already holds that object.
    private UserNextActionDao userNextActionDao;
    private UserDao userDao;
    private CompanyNextActionDao companyNextActionDao;
    private CompanyDao companyDao ;
    private CampaignNextActionDao campaignNextActionDao ;
    private CampaignDao campaignDao ;
    private ApplicationViewComponentDao applicationViewComponentDao ;
    private VoiceDao voiceDao ;
    private AccountDao accountDao ;
    private AvailableSocialServiceInCampaignDao availableSocialServiceInCampaignDao ;
    private StreamNextActionDao streamNextActionDao ;
    private StreamItemNextActionDao streamItemNextActionDao ;
    private StreamItemTopicDao streamItemTopicDao ;
    private MentionDao mentionDao ;
    private StreamItemDao streamItemDao ;
    private StreamCoordinatesDao streamCoordinatesDao ;
    private StreamDao streamDao ;
    private TabDao tabDao ;
    private ApprovalDao approvalDao ;
    private MessageReplyToDao messageReplyToDao ;
    private TargetingProfileDao targetingProfileDao ;
    private ActivityLogDao activityLogDao ;
    private MessageApprovalTeamDao messageApprovalTeamDao ;
    private MessageNoteDao messageNoteDao ;
    private MessagePublisherDao messagePublisherDao ;
    private MessageVideoDao messageVideoDao ;
    private PublishingSocialImageDao publishingSocialImageDao ;
    private TargetDao targetDao ;
    private ExpandedMessageDao expandedMessageDao ;
    private ScwAssigneeDao scwAssigneeDao ;
    private SearchSuggestionDao searchSuggestionDao ;
    private TimezoneDao timezoneDao ;

    // Opens no database. Until an open method runs, any DAO taken from this module has no backing
    // Dao. isProduction selects the PrefsStoreFactory store and also goes to SharedSessionStore.
    public DatabaseModule(Context context, int databaseVersion, boolean isProduction, String localyticsPref) {

        this.context = context;
        this.databaseVersion = databaseVersion;

        {
            userNextActionDao = new UserNextActionDao();
            userNextActionDao = new UserNextActionDao();
            // The child must exist before UserDao takes it. openIdManagementDatabase rebinds the
            // field instance, which is the one passed here.
            userDao = new UserDao(userNextActionDao);

            // Company and campaign follow the same order: the child DAO first, then the parent
            // that takes it. The company pair is bound by the id-management helper and the
            // campaign pair by the main helper.
            companyNextActionDao = new CompanyNextActionDao();
            companyDao = new CompanyDao(companyNextActionDao);

            campaignNextActionDao = new CampaignNextActionDao();
            campaignDao = new CampaignDao(campaignNextActionDao);

            // These DAOs take no arguments. They only need to exist before the parent DAOs further
            // down receive them.
            applicationViewComponentDao = new ApplicationViewComponentDao();

            voiceDao = new VoiceDao();

            accountDao = new AccountDao();

            availableSocialServiceInCampaignDao = new AvailableSocialServiceInCampaignDao();

            streamNextActionDao = new StreamNextActionDao();

            streamItemNextActionDao = new StreamItemNextActionDao();

            mentionDao = new MentionDao();

            streamItemTopicDao = new StreamItemTopicDao();

            // The four children are shared by reference with the fields, so the setDao calls in
            // openLorrezoDatabase reach the same objects this DAO holds.
            streamItemDao =
                    new StreamItemDao(streamItemNextActionDao, accountDao,
                            mentionDao, streamItemTopicDao);

            // streamItemDao must already be built, because StreamDao takes it together with
            // streamNextActionDao and this DAO. StreamDao therefore reaches accountDao and the
            // other stream-item children through two levels.
            streamCoordinatesDao = new StreamCoordinatesDao();
            streamDao =
                    new StreamDao(streamNextActionDao, streamItemDao, streamCoordinatesDao);

            tabDao = new TabDao();

            approvalDao = new ApprovalDao();

            // messageReplyToDao through publishingSocialImageDao must all exist before targetDao
            // and ExpandedMessageDao are constructed from them.
            messageReplyToDao = new MessageReplyToDao();

            targetingProfileDao = new TargetingProfileDao();

            activityLogDao = new ActivityLogDao();

            messageApprovalTeamDao = new MessageApprovalTeamDao();

            messageNoteDao = new MessageNoteDao();

            messagePublisherDao = new MessagePublisherDao();

            messageVideoDao = new MessageVideoDao();

            publishingSocialImageDao = new PublishingSocialImageDao();

            // accountDao and publishingSocialImageDao must already be built. They are the same
            // instances that openLorrezoDatabase binds.
            targetDao = new TargetDao(accountDao, publishingSocialImageDao);

            // Takes nine DAOs that are already built, so it comes after all of them. accountDao
            // reaches it twice: directly and through targetDao.
            expandedMessageDao =
                    new ExpandedMessageDao(
                            accountDao, activityLogDao, messageApprovalTeamDao,
                            messageReplyToDao, targetingProfileDao, messageNoteDao, messagePublisherDao,
                            messageVideoDao, targetDao);

            // scwAssigneeDao is bound by the main helper. searchSuggestionDao and timezoneDao are
            // bound by the id-management helper.
            scwAssigneeDao = new ScwAssigneeDao();

            searchSuggestionDao = new SearchSuggestionDao();

            timezoneDao = new TimezoneDao();
        }

        // Three separate stores, each paired with a KeystoreCrypto created under the same name as
        // the store, and each given the same trailing true.
        KeyValueStore disposableStore = new KeyValueStore(context, "lorrezo_disposable", new KeystoreCrypto("lorrezo_disposable"), true);

        KeyValueStore prefs = new KeyValueStore(context, "lorrezo", new KeystoreCrypto("lorrezo"), true);

        KeyValueStore tokensStore = new KeyValueStore(context, "lorrezo_tokens", new KeystoreCrypto("lorrezo_tokens"), true);

        // Combines the three stores with the store chosen by PrefsStoreFactory. The result is the
        // SettingsStore handed to both helpers and to Dagger.
        settingsStore = new SharedSessionStore(
                context,
                disposableStore, prefs, tokensStore,
                PrefsStoreFactory.create(isProduction), isProduction);

        // Must run after settingsStore is assigned. It runs on every construction, so the boolean
        // named by localyticsPref is cleared each time a module is created.
        settingsStore.removeBoolean(localyticsPref);
    }


    // Unscoped providers still yield one object, because each call returns the field built in the
    // constructor. Injected DAOs are therefore the very objects the open methods rebind.
    @Provides public app.dao.UserDao provideUserDao() {
        return userDao;
    }
    @Provides public app.dao.UserNextActionDao provideUserNextActionDao() {
        return userNextActionDao;
    }

    @Provides public app.dao.VoiceDao provideVoiceDao() {
        return voiceDao;
    }
    @Provides public app.dao.AccountDao provideAccountDao() {
        return accountDao;
    }
    @Provides public app.dao.ApplicationViewComponentDao provideApplicationViewComponentDao() {
        return applicationViewComponentDao;
    }
    @Provides
    public app.dao.CampaignNextActionDao provideCampaignNextActionDao() {
        return campaignNextActionDao;
    }
    @Provides public app.dao.CampaignDao provideCampaignDao() {
        return campaignDao;
    }
    @Provides public app.dao.AvailableSocialServiceInCampaignDao provideAvailableSocialServiceDao() {
        return availableSocialServiceInCampaignDao;
    }
    @Provides public app.dao.StreamDao provideStreamDao() {
        return streamDao;
    }
    @Provides
    public app.dao.StreamItemDao provideStreamItemDao() {
        return streamItemDao;
    }
    @Provides
    public app.dao.StreamNextActionDao provideStreamNextActionDao() {
        return streamNextActionDao;
    }
    @Provides
    public app.dao.StreamItemNextActionDao provideStreamItemNextActionDao() {
        return streamItemNextActionDao;
    }
    @Provides
    public app.dao.TabDao provideTabDao() {
        return tabDao;
    }
    @Provides public app.dao.ApprovalDao provideApprovalDao() {
        return approvalDao;
    }
    @Provides app.dao.MessageApprovalTeamDao provideMessageApprovalTeamDao() {
        return messageApprovalTeamDao;
    }
    @Provides public app.dao.CompanyDao provideCompanyDao() {
        return companyDao;
    }
    @Provides public app.dao.CompanyNextActionDao provideCompanyNextActionDao() {
        return companyNextActionDao;
    }
    @Provides app.dao.TargetDao provideTargetDao() {
        return targetDao;
    }
    @Provides public app.dao.MessageNoteDao provideMessageNoteDao() {
        return messageNoteDao;
    }
    @Provides app.dao.MessagePublisherDao provideMessagePublisherDao() {
        return messagePublisherDao;
    }
    @Provides app.dao.MessageVideoDao provideMessageVideoDao() {
        return messageVideoDao;
    }
    // @Singleton only adds Dagger-side caching here. The returned field is already a single
    // instance, so scoped and unscoped DAO providers hand out the same object.
    @Provides
    @Singleton app.dao.StreamItemTopicDao provideStreamItemTopicDao() {
        return streamItemTopicDao;
    }
    @Provides app.dao.MentionDao provideMentionDao() {
        return mentionDao;
    }
    @Provides app.dao.ExpandedMessageDao provideExpandedMessageDao() {
        return expandedMessageDao;
    }
    // Unlike the DAO providers, this method constructs a new KeystoreCrypto on every call. The
    // @Singleton scope makes the component keep the first one it gets.
    @Provides
    @Singleton public KeystoreCrypto provideDaoModuleTag() {
        return new KeystoreCrypto("DaoModule");
    }
    // Takes SettingsStore as a Dagger parameter instead of reading the field. It passes this
    // module, whose open methods rebind the DAOs, to the notifier.
    @Provides
    @Singleton CompanyEmailNotifier provideCompanyEmailNotifier(SettingsStore settingsStore) {
        return new CompanyEmailNotifier(settingsStore, this);
    }
    @Provides app.dao.TargetingProfileDao provideTargetingProfileDao() {
        return targetingProfileDao;
    }
    // Exposes the store built in the constructor, the same object both database helpers receive.
    @Provides
    @Singleton
    public SettingsStore provideSettingsStore() {
        return settingsStore;
    }
    @Provides app.dao.ActivityLogDao provideActivityLogDao() {
        return activityLogDao;
    }
    @Provides app.dao.ScwAssigneeDao provideScwAssigneeDao() {
        return scwAssigneeDao;
    }
    @Provides
    app.dao.SearchSuggestionDao provideSearchSuggestionDao() {
        return searchSuggestionDao;
    }
    @Provides app.dao.PublishingSocialImageDao providePublishingSocialImageDao() {
        return publishingSocialImageDao;
    }
    @Provides
    @Singleton
    app.dao.TimezoneDao provideTimezoneDao() {
        return timezoneDao;
    }
    @Provides app.dao.StreamCoordinatesDao provideStreamCoordinatesDao() {
        return streamCoordinatesDao;
    }

    /******************
     ** Providers End
     *******************/

    @Override
    public void openLorrezoDatabase(String email) {
        // The helper is non-null only after an earlier open. A close failure is logged without the
        // exception, and the method goes on to create the new helper anyway.
        if(sfHelper != null) {
            try { sfHelper.close(); }
            catch (Exception ex) { Log.e(DatabaseModule.class.getName(), "Couldn't close database connection"); }
        }

        // If this constructor throws, sfHelper still refers to the helper just closed, and every
        // DAO keeps its earlier binding.
        sfHelper = new SFORMLiteOpenHelper(context, email, databaseVersion, settingsStore);

        // Each setDao swaps the Dao inside an object built once in the constructor, so holders of
        // these DAOs see the new database on their next call without re-injection. The child DAOs
        // inside StreamDao, StreamItemDao, TargetDao and ExpandedMessageDao are rebound here too,
        // because they are these same field instances.
        campaignDao.setDao(sfHelper.getRuntimeExceptionDao(Campaign.class));
        campaignNextActionDao.setDao(sfHelper.getRuntimeExceptionDao(CampaignNextAction.class));
        applicationViewComponentDao.setDao(sfHelper.getRuntimeExceptionDao(ApplicationViewComponent.class));
        voiceDao.setDao(sfHelper.getRuntimeExceptionDao(Voice.class));
        accountDao.setDao(sfHelper.getRuntimeExceptionDao(Account.class));
        publishingSocialImageDao.setDao(sfHelper.getRuntimeExceptionDao(PublishingSocialImage.class));
        targetDao.setDao(sfHelper.getRuntimeExceptionDao(Target.class));
        availableSocialServiceInCampaignDao.setDao(sfHelper.getRuntimeExceptionDao(AvailableSocialServiceInCampaign.class));
        streamDao.setDao(sfHelper.getRuntimeExceptionDao(Stream.class));
        streamItemDao.setDao(sfHelper.getRuntimeExceptionDao(StreamItem.class));
        streamNextActionDao.setDao(sfHelper.getRuntimeExceptionDao(StreamNextAction.class));
        streamItemNextActionDao.setDao(sfHelper.getRuntimeExceptionDao(StreamItemNextAction.class));
        streamCoordinatesDao.setDao(sfHelper.getRuntimeExceptionDao(StreamCoordinates.class));
        tabDao.setDao(sfHelper.getRuntimeExceptionDao(Tab.class));
        approvalDao.setDao(sfHelper.getRuntimeExceptionDao(Approval.class));
        activityLogDao.setDao(sfHelper.getRuntimeExceptionDao(ActivityLog.class));
        messageApprovalTeamDao.setDao(sfHelper.getRuntimeExceptionDao(MessageApprovalTeam.class));
        messageReplyToDao.setDao(sfHelper.getRuntimeExceptionDao(MessageReplyTo.class));
        targetingProfileDao.setDao(sfHelper.getRuntimeExceptionDao(TargetingProfile.class));
        messageNoteDao.setDao(sfHelper.getRuntimeExceptionDao(MessageNote.class));
        messagePublisherDao.setDao(sfHelper.getRuntimeExceptionDao(MessagePublisher.class));
        messageVideoDao.setDao(sfHelper.getRuntimeExceptionDao(MessageVideo.class));
        expandedMessageDao.setDao(sfHelper.getRuntimeExceptionDao(ExpandedMessage.class));
        scwAssigneeDao.setDao(sfHelper.getRuntimeExceptionDao(ScwAssignee.class));
        mentionDao.setDao(sfHelper.getRuntimeExceptionDao(Mention.class));
        streamItemTopicDao.setDao(sfHelper.getRuntimeExceptionDao(StreamItemTopic.class));
    }

    // Same pattern as openLorrezoDatabase, for the company, user, search-suggestion and timezone
    // DAOs.
    @Override
    public void openIdManagementDatabase(String email) {
        // Same handling as the main helper: a close failure is logged and ignored, and the helper
        // is replaced either way.
        if(idManagementHelper != null) {
            try { idManagementHelper.close(); }
            catch (Exception ex) { Log.e(DatabaseModule.class.getName(), "Couldn't close id_management database connection"); }
        }

        // Shares databaseVersion and settingsStore with the main helper.
        // openIdManagementDatabaseFromPrefs fills the email argument with
        // AppUtils.getIdManagementDbName output.
        idManagementHelper = new IdManagementHelper(context, email, databaseVersion, settingsStore);

        // Each parent DAO and the child it was constructed with are rebound here together, so both
        // point at the same new helper.
        companyDao.setDao(idManagementHelper.getRuntimeExceptionDao(Company.class));
        companyNextActionDao.setDao(idManagementHelper.getRuntimeExceptionDao(CompanyNextAction.class));
        userDao.setDao(idManagementHelper.getRuntimeExceptionDao(User.class));
        userNextActionDao.setDao(idManagementHelper.getRuntimeExceptionDao(UserNextAction.class));
        searchSuggestionDao.setDao(idManagementHelper.getRuntimeExceptionDao(SearchSuggestion.class));
        timezoneDao.setDao(idManagementHelper.getRuntimeExceptionDao(Timezone.class));
    }

    // Returns without opening anything when the account name is empty. Unlike
    // openDatabasesFromPrefs, it does not require a server value.
    public void openIdManagementDatabaseFromPrefs() {
        if (StringUtils2.isEmpty(settingsStore.getAccountName())) return;
        // The key combines the account name with the stored mode, so the same account in another
        // mode gives a different key.
        final String dbName = AppUtils.getIdManagementDbName(settingsStore.getAccountName(), settingsStore.getMode());
        openIdManagementDatabase(dbName);
    }

    // Needs both a server and an account name, and returns silently if either is empty. Despite
    // the plural name, it opens only the main database.
    public void openDatabasesFromPrefs() {
        if (StringUtils2.isEmpty(settingsStore.getServer())) return;
        if (StringUtils2.isEmpty(settingsStore.getAccountName())) return;

        // Server, account name and mode are re-read from the store to build the key. A change to
        // any of them gives openLorrezoDatabase a different key on the next call.
        final String serverEmail = AppUtils.getServerEmailCombo(settingsStore.getServer(), settingsStore.getAccountName(), settingsStore.getMode());
        openLorrezoDatabase(serverEmail);
    }
}
