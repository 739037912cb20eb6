/*
 * Flips the compress-image switch on the settings screen, then opens a second settings screen to
 * check that it shows the flipped value, so the choice outlives the screen that made it.
 */
package app.ui.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Switch;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.ui.settings.SettingsActivity;

import org.junit.Test;

/** The settings screen keeps the image compression choice. */
public class CompressSettingsPresenterTest extends SignedInScreens {

    @Test
    public void compressionChoiceIsKept() throws Exception {
        SettingsActivity first = open(SettingsActivity.class, new Intent());
        Switch compress = first.findViewById(R.id.settings_compress_image);
        // The starting value is read rather than assumed, so the test holds whichever value the
        // switch starts with.
        boolean before = compress.isChecked();
        compress.performClick();

        SettingsActivity again = open(SettingsActivity.class, new Intent());
        assertEquals(!before, ((Switch) again.findViewById(R.id.settings_compress_image)).isChecked());
    }
}
