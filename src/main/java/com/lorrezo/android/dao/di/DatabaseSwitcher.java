/*
 * Lets callers rebind DAOs to a main or id-management database chosen by a string key.
 */
package com.lorrezo.android.dao.di;

public interface DatabaseSwitcher {
    void openLorrezoDatabase(String serverEmail);

    void openIdManagementDatabase(String email);
}
