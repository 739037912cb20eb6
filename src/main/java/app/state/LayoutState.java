package app.state;

/**
 * The state of a layout, as a {@link app.layout.LayoutStateProvider} publishes it. Nothing reads a field of it yet.
 */
public final class LayoutState {
}
