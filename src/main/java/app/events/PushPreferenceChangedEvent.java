package app.events;

/**
 * A push notification preference of the current user was saved on the server.
 */
public class PushPreferenceChangedEvent {
}
