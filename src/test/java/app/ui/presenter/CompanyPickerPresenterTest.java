package app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.ui.SocialInboxActivity;
import com.lorrezo.android.ui.access.disabled.CompanySpinnerAdapter;
import com.lorrezo.android.ui.access.disabled.MobileAccessDisabledActivity;

import org.junit.Test;

/** With mobile access off, picking another company signed in to switches to it and, access regained, goes home. */
public class CompanyPickerPresenterTest extends SignedInScreens {

    @Test
    public void pickedCompanyRegainsAccess() throws Exception {
        // signed in to the second company as well, then again to the first
        signIn(server.signIn(), "1002");
        signIn(token, "1001");
        MobileAccessDisabledActivity screen = open(MobileAccessDisabledActivity.class, new Intent());
        TextView message = screen.findViewById(R.id.mobile_access_disabled_company_disabled_msg);
        assertTrue(message.getText().toString(), message.getText().toString().contains("Local Co"));
        Spinner companies = screen.findViewById(R.id.mobile_access_disabled_company_spinner);
        assertEquals(3, companies.getAdapter().getCount());
        // only the companies signed in to can be picked
        CompanySpinnerAdapter adapter = (CompanySpinnerAdapter) companies.getAdapter();
        assertTrue(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
        assertFalse(adapter.isEnabled(2));

        View second = companies.getAdapter().getView(1, null, companies);
        companies.getOnItemSelectedListener().onItemSelected(companies, second, 1, 1);
        await(() -> screen.isFinishing() ? Boolean.TRUE : null);
        assertEquals("1002", app.getDaoComponent().provideSettingsStore().getCompanyDirectoryId());
        assertEquals(SocialInboxActivity.class.getName(), started().getComponent().getClassName());
    }
}
