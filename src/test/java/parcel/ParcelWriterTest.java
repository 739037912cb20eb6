/*
 * Checks the layout ParcelWriter writes into a Parcel: a header record around tagged field
 * records, and a parcelable array framed element by element. Each test reads the ints back from
 * position 0 and ends with dataAvail at 0, so any stray byte fails it.
 */
package parcel;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {

	private final Parcel parcel = Parcel.obtain();

	@After
	public void recycle() {
		parcel.recycle();
	}

	@Test
	public void writesTaggedRecordsInsideTheObjectHeader() {
		int start = ParcelWriter.beginHeader(parcel);
		ParcelWriter.writeInt(parcel, 2, 7);
		ParcelWriter.writeString(parcel, 3, "abc", false);
		ParcelWriter.writeString(parcel, 4, null, false);
		ParcelWriter.writeLongObject(parcel, 5, null, true);
		ParcelWriter.finishHeader(parcel, start);

		parcel.setDataPosition(0);
		// The header's first int has an all-ones high half, and the second int counts every byte
		// after those two ints.
		assertEquals(0xFFFF0000 | 20293, parcel.readInt());
		assertEquals(parcel.dataSize() - 8, parcel.readInt());
		// A fixed-size field record packs its size into the high 16 bits and its tag into the low
		// 16: 4 bytes for the int with tag 2.
		assertEquals(4 << 16 | 2, parcel.readInt());
		assertEquals(7, parcel.readInt());
		assertEquals(0xFFFF0003, parcel.readInt());
		int length = parcel.readInt();
		int stringStart = parcel.dataPosition();
		assertEquals("abc", parcel.readString());
		assertEquals(stringStart + length, parcel.dataPosition());
		// the optional null string is left out; the required null long is an empty record
		assertEquals(5, parcel.readInt());
		assertEquals(0, parcel.dataAvail());
	}

	@Test
	public void framesEachArrayElementWithItsLength() {
		ParcelWriter.writeParcelableArray(parcel, 6, new Point[] {new Point(1, 2), null}, 0, false);

		parcel.setDataPosition(0);
		assertEquals(0xFFFF0006, parcel.readInt());
		assertEquals(parcel.dataSize() - 8, parcel.readInt());
		assertEquals(2, parcel.readInt());
		// The element count comes first. Each non-null element is then preceded by its byte
		// length, 8 for a Point's two ints, and a null element is a single 0.
		assertEquals(8, parcel.readInt());
		assertEquals(new Point(1, 2), Point.CREATOR.createFromParcel(parcel));
		assertEquals(0, parcel.readInt());
		assertEquals(0, parcel.dataAvail());
	}
}
