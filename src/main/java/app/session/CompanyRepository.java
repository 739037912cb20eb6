/*
 * Keeps the local company, campaign and view-component tables in step with the server, and
 * announces changes on the Otto bus. Each request gets its URL from a stored next action keyed by
 * a company or campaign id, so a company's self and named actions must be saved before its
 * products, view components or campaign list can be fetched. The session's company directory id
 * selects the company: most reads and fetches look the company up by it, and they return null or
 * an empty result when it is unset or unknown. Sign-in flows fetch the SSO company list, replace
 * all stored companies and pick one. The listener classes in this package then fetch the user and
 * call refreshCompanies, which fetches the company and its roles before products, view components
 * and campaigns.
 */
package app.session;

import android.content.Context;

import app.network.CampaignApi;
import app.network.CancellableApi;
import app.network.UrlBuilder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrezo.android.dao.di.DatabaseSwitcher;
import com.lorrezo.android.managers.events.CampaignEvent;
import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.CompanyEvent;
import com.lorrezo.android.managers.events.CompanyListEvent;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.managers.events.LabelEvent;
import com.lorrezo.android.managers.events.SelectedCampaignUpdatedEvent;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.ApplicationViewComponent;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;
import com.lorrezo.android.models.nextaction.impl.CompanyNextAction;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.ApplicationViewComponentsResponse;
import com.lorrezo.android.net.impl.response.CampaignListResponse;
import com.lorrezo.android.net.impl.response.ProductsResponse;
import com.lorrezo.android.net.impl.response.SingleCampaignResponse;
import com.lorrezo.android.net.impl.response.SingleCompanyResponse;
import com.lorrezo.android.net.impl.response.SsoCompaniesResponse;
import com.lorrezo.android.net.impl.response.config.ConfigDto;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import sso.SsoApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import app.dao.ApplicationViewComponentDao;
import app.dao.CampaignDao;
import app.dao.CampaignNextActionDao;
import app.dao.CompanyDao;
import app.dao.CompanyEmailNotifier;
import app.dao.CompanyNextActionDao;
import app.dao.UserNextActionDao;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.DeepLinkHelper;
import app.api.SettingsStore;
import app.api.UserApi;

import errors.ErrorListener;
import errors.UploadErrorInfo;

import util.StringUtils2;

public class CompanyRepository extends BaseMessagesManager implements CompanyCampaignStore {

    private final ApplicationViewComponentDao viewComponentStore;
    private final Context context;
    /**
     * Used only to call sendServerEmail with the company chosen from an SSO list.
     */
    private final CompanyEmailNotifier companyCache;
    /**
     * Rewrites product URLs through getCookiziedUrl for the session mode before they are stored on
     * the company.
     */
    private final UrlBuilder cookieUrlBuilder;
    private CampaignApi api;
    private CompanyDao companyStore;
    private CampaignDao campaignStore;
    private CompanyNextActionDao nextActionStore;
    private Bus bus;
    private CampaignNextActionDao campaignNextActions;
    /**
     * Public and mutable. It is read only by applyEnvironment, during applySsoCompanies.
     */
    public boolean overrideEnvironment = false;

    UserApi userRepository;
    private final SsoApi ssoApi;
    private UserNextActionDao settingsStore;
    private DeepLinkHelper deepLinkHelper;

    @Inject
    public CompanyRepository(UserNextActionDao settingsStore, CampaignApi api,
                             SsoApi ssoApi, CompanyDao companyStore, CampaignDao campaignStore,
                             CompanyNextActionDao nextActionStore, CampaignNextActionDao campaignNextActions,
                             SettingsStore session, UserApi userRepository,
                             ApplicationViewComponentDao viewComponentStore,
                             Bus bus, Context context, CompanyEmailNotifier companyCache,
                             UrlBuilder cookieUrlBuilder, DeepLinkHelper deepLinkHelper) {
        // The SettingsStore goes to the base class, which exposes it as session; every session
        // read and write here goes through it.
        super(session);
        this.settingsStore = settingsStore;
        this.api = api;
        this.ssoApi = ssoApi;
        this.companyStore = companyStore;
        this.campaignStore = campaignStore;
        this.nextActionStore = nextActionStore;
        this.campaignNextActions = campaignNextActions;
        this.userRepository = userRepository;
        this.viewComponentStore = viewComponentStore;
        this.bus = bus;
        this.context = context;
        this.companyCache = companyCache;
        this.cookieUrlBuilder = cookieUrlBuilder;
        this.deepLinkHelper = deepLinkHelper;
        // Registered at construction so that the @Produce methods below can answer new
        // subscribers.
        bus.register(this);
    }

    /**
     * These package-private accessors serve the listener classes in this package, which hold a
     * reference to this repository.
     */
    UserApi getUserRepository() {
        return userRepository;
    }

    CompanyDao getCompanyStore() {
        return companyStore;
    }

    Bus getBus() {
        return bus;
    }

    CompanyNextActionDao getNextActionStore() {
        return nextActionStore;
    }

    /**
     * Exposes saveCompany to CompanyUserCallable. That path inserts with create, so
     * CompanyUserCallable deletes the existing row by directory id first.
     */
    Company persistCompanyResult(Company company) {
        return saveCompany(company);
    }

    /**
     * Maps the stored components to their types, keeping order and duplicates. An empty list gives
     * an empty list.
     */
    private ArrayList<Privilege> toComponentTypes(
            List<ApplicationViewComponent> applicationViewComponents) {
        ArrayList<Privilege> componentTypes = new ArrayList<Privilege>(applicationViewComponents.size());

        for (ApplicationViewComponent component : applicationViewComponents) {
            componentTypes.add(component.getType());
        }
        return componentTypes;
    }

    /**
     * Tags the campaign with the owning company's directory id and upserts it. It then records the
     * response URI through saveSelfNextAction under the campaign id, which fetchCampaign later
     * reads back through getSelfNextAction.
     */
    private Campaign storeCampaign(SingleCampaignResponse response, String directoryId) {
        Campaign campaign = response.getData();
        campaign.setCompanyDirectoryId(directoryId);
        campaignStore.createOrUpdate(campaign);
        saveSelfNextAction(new CampaignNextAction(), campaignNextActions,
                response.getData().getId(), response.getUri());
        return campaign;
    }

    /**
     * Deletes every stored company before inserting the new list, so companies missing from the
     * server response are gone afterwards. It is called inside companyStore.runBatch from
     * applySsoCompanies.
     */
    private void replaceCompanies(List<Company> companies) {
        companyStore.deleteAll();
        for (Company company : companies) {
            saveCompany(company);
        }
    }

    /**
     * Calls AppUtils.productionEnvHack before the insert. It then records a self next action under
     * the local id with the path /ws/company/ plus the external id; for example, external id 42
     * gives /ws/company/42. It uses create rather than createOrUpdate, and both callers clear the
     * old row first.
     */
    private Company saveCompany(final Company company) {
        AppUtils.productionEnvHack(company);
        companyStore.create(company);
        saveSelfNextAction(new CompanyNextAction(), nextActionStore, company.getId(), "/ws/company/"
                + company.getExternalId());
        return company;
    }

    /**
     * Within one batch, it first calls deleteByCompanyDirectoryIdNotIn with the response's
     * campaign ids, then upserts each returned campaign through storeCampaign. Campaigns stored
     * under other directory ids are not passed to either call.
     */
    private void storeCampaignList(final CampaignListResponse cl, final String directoryId) {

        final List<SingleCampaignResponse> responses = cl.getData();

        campaignStore.runBatch(new Callable<Void>() {
            @Override
            public Void call() {
                campaignStore.deleteByCompanyDirectoryIdNotIn(directoryId, cl.getCampaignIds());

                for (SingleCampaignResponse response : responses) {
                    storeCampaign(response, directoryId);
                }

                return null;
            }
        });
    }

    /**
     * Opens the id-management database named from the account and mode before anything else, so
     * the company writes go there. An empty company list returns right after that: nothing is
     * stored, no event is posted and the listener is not called, so the caller's chain stops
     * without an error. Otherwise selectCompany runs before replaceCompanies, because it reads the
     * session's current directory id. The session then points at the chosen company.
     */
    private void applySsoCompanies(final SsoCompaniesResponse response, final DatabaseSwitcher databaseSwitcher, final long externalId,
                                   final String environment, final Response.Listener<SsoCompaniesResponse> listener) {
        databaseSwitcher.openIdManagementDatabase(AppUtils.getIdManagementDbName(session.getAccountName(), session.getMode()));
        final List<Company> companies = response.getData().getCompanies();
        if (companies.size() == 0) {
            return;
        }
        applyEnvironment(companies);
        companyStore.runBatch(new Callable<Void>() {
            @Override
            public Void call() {
                Company company = selectCompany(companies, externalId, environment);
                companyCache.sendServerEmail(company);
                replaceCompanies(companies);
                session.setCompanyDirectoryId(company.getDirectoryId());
                return null;
            }
        });
        bus.post(new CompanyListEvent(true, response.getData().getCompanies()));
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Registers with an externally supplied token. On success it makes the given directory id
     * current and stores the token under that directory id as the key. It then applies the list
     * with external id -1 and a null environment, leaving the choice to the directory id it just
     * set or to the fallbacks in selectCompany.
     */
    private Object fetchSsoCompanies(final String accessToken, final String companyDirectoryId,
                                     final Response.Listener<SsoCompaniesResponse> listener, final ErrorListener errorListener,
                                     final DatabaseSwitcher databaseSwitcher) {
        RequestData data = new RequestData(null, accessToken);
        return ssoApi.fetchSsoCompanyList(data,
                new Response.Listener<SsoCompaniesResponse>() {
                    @Override
                    public void onResponse(SsoCompaniesResponse response) {
                        // The returned email is stored before the given access token is stored
                        // under the given company directory id.
                        String email = response.getData().getEmail();
                        session.setEmail(email);
                        session.setCompanyDirectoryId(companyDirectoryId);
                        session.putString(companyDirectoryId, accessToken);
                        applySsoCompanies(response, databaseSwitcher, -1, null, listener);
                    }
                }, createErrorListener(errorListener), session.getMode());
    }

    /**
     * Needs the current company and its PRODUCTS next action, and returns null without a request
     * if either is missing; it reports an error only when no directory id is set. On success each
     * of the INTELLIGENCE and EXPERIENCES URLs is either rewritten through cookieUrlBuilder or,
     * when absent or empty, cleared to null. The company row is then updated and a LabelEvent with
     * its directory id is posted.
     */
    private Object updateProductUrls(final ErrorListener errorListener) {
        String accountName = session.getCompanyDirectoryId();
        if (StringUtils2.isEmpty(accountName)) {
            errorListener
                    .showError("Could not update campaign list for current default company- selected company id was not set");
            return null;
        }
        final Company company = companyStore.findByDirectoryId(accountName);
        if (company == null) {
            return null;
        }
        NextAction action = nextActionStore.findByAction(company.getId(),
                CompanyNextAction.ActionName.PRODUCTS);

        if (action == null) {
            return null;
        }

        RequestData data = buildNextActionRequestData(action);
        return api.fetchProducts(data,
                new Response.Listener<ProductsResponse>() {
                    @Override
                    public void onResponse(ProductsResponse response) {
                        if (response.getData().INTELLIGENCE != null && StringUtils2.isNotEmpty(response.getData().INTELLIGENCE.url)) {
                            company.setIntelligenceUrl(cookieUrlBuilder.getCookiziedUrl(response.getData().INTELLIGENCE.url, session.getMode()).toString());
                        } else {
                            company.setIntelligenceUrl(null);
                        }
                        if (response.getData().EXPERIENCES != null && StringUtils2.isNotEmpty(response.getData().EXPERIENCES.url)) {
                            company.setExperiencesUrl(cookieUrlBuilder.getCookiziedUrl(response.getData().EXPERIENCES.url, session.getMode()).toString());
                        } else {
                            company.setExperiencesUrl(null);
                        }
                        companyStore.update(company);
                        bus.post(new LabelEvent(company.getDirectoryId()));
                    }
                }, createErrorListener(errorListener));
    }

    /**
     * Chains three steps: the SSO company fetch, the current user fetch through
     * SsoRefreshListener, and refreshCompanies with the converter. An empty SSO list ends the
     * chain in applySsoCompanies, before the converter can run.
     */
    @Override
    public void registerCompany(String accessToken, String companyDirectoryId, final ErrorListener errorListener,
                                final Converter<Void, Void> converter, DatabaseSwitcher databaseSwitcher) {
        fetchSsoCompanies(accessToken, companyDirectoryId, new SsoRefreshListener(this, errorListener, converter), errorListener,
                databaseSwitcher);
    }

    /**
     * Never returns null. With no match it returns a new blank Company, which
     * produceProductUrlsUpdatedEvent relies on when it reads the directory id.
     */
    @Override
    public Company getCompany() {
        Company company = companyStore.findByDirectoryId(session.getCompanyDirectoryId());
        if (company == null) {
            return new Company();
        }
        return company;
    }

    @Override
    public List<Company> getCompanies() {
        return companyStore.findAll();
    }

    @Override
    public void refreshCompanies(final ErrorListener errorListener, final Converter<Void, Void> converter) {
        UploadErrorInfo errorInfo = errorListener.decorate();
        // Wraps the optional converter so that a null converter is tolerated. The wrapper is given
        // to errorInfo as its done callback and is also called directly on success.
        final Converter<Void, Void> marketingHubConverter = new Converter<Void, Void>() {
            @Override
            public Void convert(Void p) {
                if (converter != null) {
                    converter.convert(null);
                }
                return null;
            }
        };
        errorInfo.setDoneCallback(marketingHubConverter);

        fetchCompany(new Response.Listener<SingleCompanyResponse>() {
            @Override
            public void onResponse(SingleCompanyResponse response) {
                // The converter runs before the product, view component and campaign requests
                // start, so it does not wait for them.
                marketingHubConverter.convert(null);
                // These three fetches read the current company and next actions that
                // CompanyUserCallable has just stored.
                updateProductUrls(errorListener);
                fetchViewComponents(null, errorListener);
                fetchCampaignList(errorListener);
            }
        }, errorInfo);
        // Runs as soon as the company request is queued, not after it completes.
        deepLinkHelper.checkPermission(context, null);
    }

    /**
     * Returns the stored view component types of the current company, or an empty list when no
     * company is current.
     */
    @Override
    public List<Privilege> getPrivileges() {
        Company company = companyStore.findByDirectoryId(session.getCompanyDirectoryId());
        if (company == null)
            return new ArrayList<Privilege>();
        List<ApplicationViewComponent> applicationViewComponents = viewComponentStore.findByCompanyDirectoryId(company.getDirectoryId());
        return toComponentTypes(applicationViewComponents);
    }

    /**
     * Unlike the fetches that use buildNextActionRequestData, this builds RequestData directly
     * from the server, the token and the APPLICATION_VIEWS URL. On success, within one batch, the
     * company's components are deleted and one row is written per returned type. An ItemListEvent
     * is then posted, and the optional successListener receives the same types.
     */
    public Object fetchViewComponents(
            final Response.Listener<List<Privilege>> successListener, final ErrorListener errorListener) {

        final String server = session.getServer();
        String accessToken = session.getAccessToken();
        String accountName = session.getCompanyDirectoryId();

        if (StringUtils2.isEmpty(accountName)) {
            errorListener
                    .showError("Could not update application view components - selected campaign id was not set");
            return null;
        }

        final Company company = companyStore.findByDirectoryId(accountName);
        if (company == null) {
            return null;
        }

        final NextAction nextAction = nextActionStore.findByAction(company.getId(),
                CompanyNextAction.ActionName.APPLICATION_VIEWS);

        if (nextAction == null) {
            return null;
        }

        RequestData data = new RequestData(server, accessToken, nextAction.getUrl());
        return api.fetchApplicationViewComponents(data,
                new Response.Listener<ApplicationViewComponentsResponse>() {
                    @Override
                    public void onResponse(final ApplicationViewComponentsResponse response) {
                        companyStore.runBatch(new Callable<Void>() {
                            @Override
                            public Void call() {
                                viewComponentStore.deleteByCompanyDirectoryId(company.getDirectoryId());
                                for (Privilege type : response.getData().getApplicationViewComponentTypes()) {
                                    ApplicationViewComponent component = new ApplicationViewComponent();
                                    component.setCompanyDirectoryId(company.getDirectoryId());
                                    component.setType(type);
                                    viewComponentStore.createOrUpdate(component);
                                }
                                return null;
                            }
                        });

                        bus.post(new ItemListEvent(true, response.getData().getApplicationViewComponentTypes()));

                        if (successListener != null) {
                            successListener.onResponse(response.getData().getApplicationViewComponentTypes());
                        }

                    }
                }, createErrorListener(errorListener));
    }

    /**
     * Returns the campaigns stored for the current company, or an empty list. It backs
     * produceCampaignListEvent.
     */
    public List<Campaign> getCampaigns2() {

        Company company = companyStore.findByDirectoryId(session.getCompanyDirectoryId());
        if (company == null) {
            return new ArrayList<Campaign>();
        }
        return campaignStore.findByCompanyDirectoryId(company.getDirectoryId());
    }

    @Override
    public long getCurrentCompanyId() {
        return getCurrentCompany().getId();
    }

    /**
     * On failure it walks session.getSelectedKeys() in order. If the current directory id is found
     * and has a successor, it switches the session to that successor and retries. For example,
     * with keys [a, b, c] and b current, it retries as c; with c current, or with an id not in the
     * keys, it stops. When it does not retry, it clears the session cache and passes the error to
     * errorListener. Each attempt reads session.getAccessToken() again, after any switch.
     */
    public Object fetchSsoCompaniesWithRetry(final long externalId, final String environment,
                                             final Response.Listener<SsoCompaniesResponse> listener, final ErrorListener errorListener,
                                             final DatabaseSwitcher databaseSwitcher) {
        String accessToken = session.getAccessToken();

        final Response.ErrorListener errorMethod = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String currentAccountName = session.getCompanyDirectoryId();
                boolean tryDifferentLogin = false;
                for (Iterator<String> i = session.getSelectedKeys().iterator(); i.hasNext(); ) {
                    String accountName = i.next();
                    // The i.hasNext() check means the last key has no successor and ends the
                    // retries. With an unchanged key list, each retry moves one position forward.
                    if (currentAccountName.equals(accountName) && i.hasNext()) {
                        tryDifferentLogin = true;
                        session.setCompanyDirectoryId(i.next());
                        break;
                    }
                }
                if (tryDifferentLogin) {
                    fetchSsoCompaniesWithRetry(externalId, environment, listener, errorListener, databaseSwitcher);
                } else {
                    session.clearCache();
                    BaseMessagesManager.handleVolleyError(error, errorListener);
                }
            }
        };

        RequestData data = new RequestData(null, accessToken);

        return ssoApi.fetchSsoCompanyList(data,
                new Response.Listener<SsoCompaniesResponse>() {
                    @Override
                    public void onResponse(SsoCompaniesResponse response) {
                        // The cache is cleared and the returned email stored before the companies
                        // are applied.
                        session.clearCache();
                        String old = response.getData().getEmail();
                        session.setEmail(old);
                        applySsoCompanies(response, databaseSwitcher, externalId, environment,
                                listener);
                    }
                }, errorMethod, session.getMode());
    }

    /**
     * Returns the first company whose external id equals externalId and whose environment matches,
     * ignoring case; for example, "Prod" matches "prod". It returns null if none matches, and
     * returns null at once for an empty environment. AppUtils.productionEnvHack is applied to each
     * company inspected, before its fields are compared.
     */
    Company findCompanyByExternalId(long externalId, String environment, List<Company> companies) {
        if (StringUtils2.isEmpty(environment)) {
            return null;
        }

        for (int i = 0; i < companies.size(); i++) {
            Company company = companies.get(i);
            AppUtils.productionEnvHack(company);
            boolean externalIdMatch = company.getExternalId() == externalId;
            boolean environmentMatch = company.getEnvironment().toLowerCase()
                    .equals(environment.toLowerCase());
            if (externalIdMatch && environmentMatch) {
                return company;
            }
        }

        return null;
    }

    /**
     * Returns the first company whose directory id is exactly equal, or null. It also applies
     * AppUtils.productionEnvHack to each company it inspects.
     */
    Company findCompanyByDirectoryId(String directoryId, List<Company> companies) {
        for (int i = 0; i < companies.size(); i++) {
            Company company = companies.get(i);
            AppUtils.productionEnvHack(company);
            if (company.getDirectoryId().equals(directoryId)) {
                return company;
            }
        }
        return null;
    }
    
    /**
     * Takes only the image max original edge length from the config. A null body or a null image
     * section leaves the session unchanged.
     */
    @Override
    public Object fetchConfig(final ErrorListener errorListener) {
        final String server = session.getServer();
        String accessToken = session.getAccessToken();
        RequestData data = new RequestData(server, accessToken);
        return api.fetchConfig(data, new Response.Listener<ConfigDto>() {
            @Override
            public void onResponse(ConfigDto dto) {
                if (dto != null) {
                    saveIndex(dto);
                }
            }

            private void saveIndex(ConfigDto dto) {
                if (dto.getImage() != null) {
                    session.setMaxEdgeLength(dto.getImage().getMaxOriginalEdgeLength());
                }
            }
        }, createErrorListener(errorListener));
    }

    /**
     * Runs the retrying SSO fetch with external id -1 and a null environment, which leaves the
     * choice to the current directory id or the fallbacks. SsoSelectListener then fetches the user
     * and refreshes companies.
     */
    @Override
    public void syncCampaigns(final ErrorListener errorListener,
                              final Converter<Void, Void> callback, final DatabaseSwitcher databaseSwitcher) {
        fetchSsoCompaniesWithRetry(-1, null, new SsoSelectListener(this, errorListener, callback), errorListener,
                databaseSwitcher);
    }

    /**
     * Runs the same chain through SsoFetchListener, but passes externalId and environment so that
     * selectCompany tries that company first.
     */
    @Override
    public void updateCampaign(final long externalId, final String environment,
                               final ErrorListener errorListener, final Converter<Void, Void> callback, final DatabaseSwitcher databaseSwitcher) {

        fetchSsoCompaniesWithRetry(externalId, environment, new SsoFetchListener(this, errorListener, callback),
                errorListener, databaseSwitcher);
    }

    /**
     * Keeps the text before the first dot; for example, "alpha.beta" becomes "alpha". A value with
     * no dot is returned unchanged.
     */
    String trimEnvironment(String environment) {
        if (!environment.contains(".")) {
            return environment;
        }
        return environment.substring(0, environment.indexOf("."));
    }

    /**
     * Tries four steps in order. First, the given external id in the environment from
     * AppUtils.getEnvFromServer, when the id is valid and the environment is non-empty. Second,
     * the session's current directory id. Third, the user's default company id in the session
     * server's environment. Last, the first company. The last step needs a non-empty list, which
     * applySsoCompanies ensures by returning early on an empty one.
     */
    Company selectCompany(final List<Company> companies, long externalId, String environment) {
        Company selectedCompany = null;
        if (AppUtils.isIdValid(externalId) && StringUtils2.isNotEmpty(environment)) {
            selectedCompany = findCompanyByExternalId(externalId,
                    AppUtils.getEnvFromServer(environment), companies);
        }
        String currentAccessToken = session.getCompanyDirectoryId();
        if (selectedCompany == null && StringUtils2.isNotEmpty(currentAccessToken)) {
            selectedCompany = findCompanyByDirectoryId(currentAccessToken, companies);
        }
        if (selectedCompany == null) {
            selectedCompany = findCompanyByExternalId(userRepository.getUser().getDefaultCompanyId(), AppUtils.getEnvFromServer(session.getServer()), companies);
            if (selectedCompany == null) {
                selectedCompany = companies.get(0);
            }
        }
        return selectedCompany;
    }

    /**
     * Never returns null. With no stored campaign for the selected id it returns a blank Campaign
     * with id -1, which produceSelectedCampaignEvent posts as it is.
     */
    @Override
    public Campaign getCampaign() {
        long id = session.getSelectedCampaignId();
        Campaign campaign = campaignStore.findById(id);
        if (campaign == null) {
            campaign = new Campaign();
            campaign.setId(-1);
        }
        return campaign;
    }

    /**
     * With a non-empty list, AppUtils.getSelectedId picks the id to select from the old selection
     * and the list. An invalid pick reports an error and stops. Otherwise fetchCampaign selects
     * and refreshes that campaign, and SelectedCampaignUpdatedEvent is posted only when that fetch
     * succeeds. An empty list sets the selection to -1 and posts the event at once.
     */
    @Override
    public void reorderCampaigns(List<Long> currentIds, final ErrorListener errorListener) {
        Long oldCurrentId = session.getSelectedCampaignId();
        if (currentIds.size() > 0) {
            Long newCurrentId = AppUtils.getSelectedId(oldCurrentId, currentIds);
            if (currentIds.size() > 0 && AppUtils.isIdInvalid(newCurrentId)) {
                errorListener
                        .showError("Could not update campaign list - selected campaign id was not set");
                return;
            }
            fetchCampaign(newCurrentId,
                    new Response.Listener<SingleCampaignResponse>() {
                        @Override
                        public void onResponse(SingleCampaignResponse response) {
                            bus.post(new SelectedCampaignUpdatedEvent());
                        }
                    }, errorListener);
        } else {
            session.setSelectedCampaignId(-1);
            bus.post(new SelectedCampaignUpdatedEvent());
        }
    }

    /**
     * Returns findByDirectoryId's result directly, without getCompany's blank-company fallback.
     */
    @Override
    public Company getCurrentCompany() {
        return companyStore.findByDirectoryId(session.getCompanyDirectoryId());
    }

    /**
     * Gets the company's self next action through getSelfNextAction, which is given errorListener,
     * and returns null without a request when that action is missing. The same RequestData and
     * wrapped error listener go to CompanyFetchListener, so the roles request that follows uses
     * the same data and reports errors the same way.
     */
    @Override
    public Object fetchCompany(final Response.Listener<SingleCompanyResponse> listener,
                               final ErrorListener errorListener) {

        String accountName = session.getCompanyDirectoryId();
        if (StringUtils2.isEmpty(accountName)) {
            errorListener.showError("Could not update default company - company id was not set");
            return null;
        }

        final Company company = companyStore.findByDirectoryId(accountName);
        if (company == null) {
            return null;
        }
        NextAction nextAction = getSelfNextAction(company.getId(), nextActionStore, errorListener);

        if (nextAction == null) {
            return null;
        }

        final RequestData data = buildNextActionRequestData(nextAction);
        Response.ErrorListener errorListener2 = createErrorListener(errorListener);
        return api.fetchCompany(data, new CompanyFetchListener(this, company, data, listener, errorListener2),
                errorListener2);
    }

    /**
     * Only when overrideEnvironment is set, every company takes session.getServer() as its
     * environment.
     */
    void applyEnvironment(final List<Company> companies) {
        if (overrideEnvironment) {
            for (int i = 0; i < companies.size(); i++) {
                companies.get(i).setEnvironment(session.getServer());
            }
        }
    }

    /**
     * Needs the current company and its CAMPAIGNS next action, and returns null otherwise. On
     * success storeCampaignList brings the company's campaign rows in step, and a
     * CampaignListEvent carries cl.getCampaigns().
     */
    @Override
    public Object fetchCampaignList(ErrorListener errorListener) {
        String accountName = session.getCompanyDirectoryId();
        if (StringUtils2.isEmpty(accountName)) {
            errorListener
                    .showError("Could not update campaign list for current default company- selected company id was not set");
            return null;
        }
        final Company company = companyStore.findByDirectoryId(accountName);
        if (company == null) {
            return null;
        }
        NextAction action = nextActionStore.findByAction(company.getId(),
                CompanyNextAction.ActionName.CAMPAIGNS);
        if (action == null) {
            return null;
        }
        RequestData data = buildNextActionRequestData(action);
        return api.fetchCampaignList(data,
                new Response.Listener<CampaignListResponse>() {

                    @Override
                    public void onResponse(CampaignListResponse cl) {
                        storeCampaignList(cl, company.getDirectoryId());
                        bus.post(new CampaignListEvent(true, cl.getCampaigns()));
                    }
                }, createErrorListener(errorListener));
    }

    /**
     * Writes the id to the session as the selected campaign before checking it, so an invalid id
     * or a missing self action still changes the selection. The id is set again after a successful
     * response. On success, within one batch, the old row is deleted, the campaign is stored under
     * the company that is current at that moment, and its self and named next actions are saved. A
     * CampaignEvent is then posted and the optional listener is called.
     */
    @Override
    public Object fetchCampaign(final long id,
                                final Response.Listener<SingleCampaignResponse> successListener, final ErrorListener errorListener) {
        session.setSelectedCampaignId(id);

        if (AppUtils.isIdInvalid(id)) {
            return null;
        }
        String server = session.getServer();
        String accessToken = session.getAccessToken();
        NextAction nextAction = getSelfNextAction(id, campaignNextActions, errorListener);

        if (nextAction == null) {
            return null;
        }

        RequestData data = new RequestData(server, accessToken, nextAction.getUrl());
        return api.fetchCampaign(data,
                new Response.Listener<SingleCampaignResponse>() {

                    @Override
                    public void onResponse(final SingleCampaignResponse response) {
                        // Read when the response arrives, so the campaign is stored under
                        // whichever company is current at that time.
                        final String companyId = session.getCompanyDirectoryId();
                        campaignStore.runBatch(new Callable<Void>() {
                            @Override
                            public Void call() {
                                campaignStore.delete(response.getData());

                                Company company = companyStore.findByDirectoryId(companyId);
                                storeCampaign(response, company.getDirectoryId());
                                saveNextActions(new CampaignNextAction(), campaignNextActions,
                                        response.getData().getId(), response.getNextActions(),
                                        response.getUri());

                                return null;
                            }
                        });
                        session.setSelectedCampaignId(id);
                        bus.post(new CampaignEvent(true, response.getData()));
                        if (successListener != null) {
                            successListener.onResponse(response);
                        }
                    }
                }, createErrorListener(errorListener));
    }

    @Produce
    public ItemListEvent produceApplicationViewComponentTypesEvent() {
        return new ItemListEvent(getPrivileges());
    }

    @Produce
    public CampaignListEvent produceCampaignListEvent() {
        return new CampaignListEvent(getCampaigns2());
    }

    @Produce
    public CompanyListEvent produceCompanyListEvent() {
        return new CompanyListEvent(companyStore.findAll());
    }

    @Produce
    public CompanyEvent produceDefaultCompanyEvent() {
        return new CompanyEvent(getCompany());
    }

    @Produce
    public LabelEvent produceProductUrlsUpdatedEvent() {
        return new LabelEvent(getCompany().getDirectoryId());
    }

    @Produce
    public CampaignEvent produceSelectedCampaignEvent() {
        Campaign campaign = getCampaign();
        return new CampaignEvent(campaign);
    }

    @Override
    protected CancellableApi getRequestQueue() {
        return api;
    }

    /**
     * Returns true only when the user id is valid, a current directory id is set, its company is
     * stored, and that company has a CAMPAIGNS next action.
     */
    @Override
    public boolean isCampaignActive() {
        long userId = userRepository.getUser().getId();
        if (AppUtils.isIdInvalid(userId)) {
            return false;
        }
        String accountName = session.getCompanyDirectoryId();
        if (StringUtils2.isEmpty(accountName)) {
            return false;
        }
        Company company = companyStore.findByDirectoryId(accountName);
        if (company == null) {
            return false;
        }
        NextAction nextAction = nextActionStore.findByAction(company.getId(),
                CompanyNextAction.ActionName.CAMPAIGNS);
        return nextAction != null;
    }
}
