/*
 * Exposes the current LayoutState as an observable Kotlin StateFlow.
 */
package app.layout;

import app.state.LayoutState;

public interface LayoutStateProvider {
    kotlinx.coroutines.flow.StateFlow<LayoutState> getStateFlow();
}
