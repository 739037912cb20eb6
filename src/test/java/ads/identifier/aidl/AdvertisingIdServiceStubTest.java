/*
 * Tests the advertising-id binder stub with Robolectric. A fake Binder service answers transaction
 * 1 with an id and any other code with the limit-tracking flag. The proxy from asInterface must
 * read those answers and rethrow an exception the service writes. It must also return null for a
 * null binder, and hand back a local object attached under the descriptor unwrapped.
 */
package ads.identifier.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceStubTest {

	private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	/** The service side: checks the interface token and answers transaction 1 (id) and 2 (limit tracking). */
	private static class FakeService extends Binder {
		/**
		 * Set by a test between calls; the fake writes it as 1 or 0 in the reply.
		 */
		boolean limitTracking;
		/**
		 * When set, every transaction answers with this exception instead of a result.
		 */
		RuntimeException failure;

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			// Throws unless the request's interface token equals the descriptor, so the proxy must
			// write the right token first.
			data.enforceInterface(DESCRIPTOR);
			if (failure != null) {
				// The exception goes into the reply in place of the result; the second test
				// expects the proxy to throw it with its message.
				reply.writeException(failure);
				return true;
			}
			reply.writeNoException();
			if (code == 1) {
				reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
			} else {
				// the request carries a boolean as an int
				assertEquals(1, data.readInt());
				reply.writeInt(limitTracking ? 1 : 0);
			}
			return true;
		}
	}

	@Test
	public void readsTheIdAndTrackingFlagThroughTheProxy() throws Exception {
		FakeService service = new FakeService();
		AdvertisingIdService proxy = AdvertisingIdServiceStub.asInterface(service);

		assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
		assertFalse(proxy.isLimitAdTrackingEnabled(false));
		service.limitTracking = true;
		// The same proxy now reads true, so the answer comes from the reply, not from the argument
		// passed.
		assertTrue(proxy.isLimitAdTrackingEnabled(false));
		// The proxy reports the binder it was made from.
		assertSame(service, proxy.asBinder());
	}

	@Test
	public void anExceptionTheServiceWritesIsThrownToTheCaller() {
		FakeService service = new FakeService();
		service.failure = new SecurityException("not allowed");
		AdvertisingIdService proxy = AdvertisingIdServiceStub.asInterface(service);

		SecurityException thrown = assertThrows(SecurityException.class, proxy::getId);
		assertEquals("not allowed", thrown.getMessage());
	}

	@Test
	public void aNullOrLocalBinderIsNotProxied() {
		assertNull(AdvertisingIdServiceStub.asInterface(null));
		AdvertisingIdServiceStub local = new AdvertisingIdServiceStub() {
			@Override
			public boolean isLimitAdTrackingEnabled(boolean value) {
				return false;
			}

			@Override
			public String getId() {
				return "local";
			}

			@Override
			public android.os.IBinder asBinder() {
				return this;
			}
		};
		// Registers local under the descriptor, so asInterface is expected to return it as is
		// rather than a proxy.
		local.attachInterface(local, DESCRIPTOR);
		assertSame(local, AdvertisingIdServiceStub.asInterface(local));
	}
}
