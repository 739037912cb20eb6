package util.schedule;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface DelayedPoster {
	/**
	 * Submit a {@link Runnable} task to be run at some point in the future.
	 *  @param delay      The duration from now after which the specified {@code task} will be
	 *                executed at the earliest.
	 * @param task        The {@link Runnable} containing the task to execute at
	 *                the appropriate time.
	 */
	void postDelayed(long delay, @NonNull Runnable task);
}
