/*
 * Lets a component write its state into a Bundle and read it back from one later.
 */
package app.ui.presenter;

import android.os.Bundle;

public interface SavedStateHandler {
    void saveState(Bundle outState);

    void restoreState(Bundle savedState);
}
