/*
 * Runs inside the company store's batch once both the company and the user's roles have arrived,
 * and replaces the stored copy of that company. The old row is deleted by directory id first
 * because persistCompanyResult inserts with create. The environment becomes the session server cut
 * at its first dot.
 */
package app.session;

import com.lorrezo.android.models.nextaction.impl.CompanyNextAction;
import com.lorrezo.android.net.impl.response.SingleUserResponse;

import java.util.concurrent.Callable;

/**
 * Writes the fetched company with the user's privileges and filter, then makes its directory id
 * the current one.
 */
class CompanyUserCallable implements Callable<Object> {
    final CompanyUserListener userListener;
    final SingleUserResponse response;

    CompanyUserCallable(CompanyUserListener userListener, SingleUserResponse response) {
        this.userListener = userListener;
        this.response = response;
    }

    @Override
    public Object call() {
        CompanyRepository r = userListener.fetchListener.repository;
        String environment = r.trimEnvironment(r.session.getServer());
        r.getCompanyStore().deleteByDirectoryId(userListener.companyResponse.getData().getDirectoryId());
        userListener.companyResponse.getData().setEnvironment(environment);
        userListener.companyResponse.getData().setPrivileges(response.getData().getPrivileges());
        userListener.companyResponse.getData().setPermanentFilter(response.getData().getPermanentFilter());
        r.persistCompanyResult(userListener.companyResponse.getData());
        // Saves the response's named next actions under the company's local id. The later
        // PRODUCTS, APPLICATION_VIEWS and CAMPAIGNS lookups read these actions.
        r.saveNextActions(new CompanyNextAction(),
                r.getNextActionStore(), userListener.companyResponse.getData().getId(),
                userListener.companyResponse.getNextActions(), userListener.companyResponse.getUri());
        r.session.setCompanyDirectoryId(userListener.companyResponse.getData().getDirectoryId());
        return null;
    }
}
