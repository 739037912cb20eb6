/*
 * Declares the company and campaign operations: fetching the campaign list, company, config and
 * single campaigns, registering a company, syncing, updating and reordering campaigns, and reading
 * the current company, campaign, privileges and company list directly. Several calls return an
 * Object, and the interface inherits cancelRequest(Object) and cancelAllRequests from
 * RequestCanceller.
 */
package app.api;

import com.android.volley.Response;
import com.lorrezo.android.dao.di.DatabaseSwitcher;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.net.impl.response.SingleCampaignResponse;
import com.lorrezo.android.net.impl.response.SingleCompanyResponse;
import errors.ErrorListener;

import java.util.List;

public interface CompanyCampaignStore extends RequestCanceller {
    Object fetchCampaignList(ErrorListener errorListener);

    Object fetchCompany(Response.Listener<SingleCompanyResponse> listener, ErrorListener errorListener);

    Company getCompany();

    Company getCurrentCompany();

    /**
     * Returns nothing, so the outcome can only reach the caller through errorListener and the
     * update Converter.
     */
    void registerCompany(String accessToken, String companyDirectoryId, ErrorListener errorListener, Converter<Void, Void> update, DatabaseSwitcher switcher);

    Object fetchConfig(ErrorListener errorListener);

    Object fetchCampaign(long id, Response.Listener<SingleCampaignResponse> listener, ErrorListener errorListener);

    /**
     * The Converter<Void, Void> carries no data, only a completion signal.
     */
    void syncCampaigns(ErrorListener errorListener, Converter<Void, Void> success, final DatabaseSwitcher switcher);

    Campaign getCampaign();

    void updateCampaign(long companyId, String campaignId, ErrorListener errorListener, Converter<Void, Void> success, final DatabaseSwitcher switcher);

    List<Privilege> getPrivileges();

    boolean isCampaignActive();

    void reorderCampaigns(List<Long> ints, ErrorListener errorListener);

    List<Company> getCompanies();

    void refreshCompanies(ErrorListener errorListener, Converter<Void, Void> success);

    /**
     * A primitive long, so unlike an object return it has no null state.
     */
    long getCurrentCompanyId();

}
