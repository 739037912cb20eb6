/*
 * Writes tagged fields into an Android Parcel as header-plus-payload records. Each header is an
 * int whose low 16 bits carry the tag. Fixed-size values put their byte count in the high 16 bits.
 * Variable-size values set those bits to 0xFFFF and follow with a length int that is filled in
 * after the payload is written. An object is framed by calling beginHeader, writing its fields,
 * then calling finishHeader with the returned position. The nullable writers emit nothing for null
 * unless required is true, in which case they write a size-0 header.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class ParcelWriter {

	/**
	 * Private so the class serves only as a holder of static writers.
	 */
	private ParcelWriter() {
	}

	// Writes a header with a length placeholder and returns the position right after it.
	private static int beginVariableHeader(Parcel source, int tag) {
		// The tag must fit in 16 bits, or it would mix with the 0xFFFF marker in the high half.
		// The zero int after it reserves room for the length.
		source.writeInt(0xFFFF0000 | tag);
		source.writeInt(0);
		return source.dataPosition();
	}

	// Goes back to the length placeholder and fills in the number of bytes written since start.
	private static void finishVariableHeader(Parcel source, int start) {
		int end = source.dataPosition();
		// The placeholder sits in the 4 bytes just before start. Example: header at 0, placeholder
		// at 4, start 8, and a 12-byte payload ending at 20 writes 12 at position 4.
		source.setDataPosition(start - 4);
		source.writeInt(end - start);
		// Restores the end position so the next field appends after this payload instead of
		// overwriting it.
		source.setDataPosition(end);
	}

	private static void writeFixedHeader(Parcel source, int tag, int size) {
		// Shift binds tighter than OR, so this is (size << 16) | tag; writeInt with tag 3 gives
		// 0x00040003.
		source.writeInt(size << 16 | tag);
	}

	private static void writeParcelableElement(Parcel source, Parcelable item, int flags) {
		int element = source.dataPosition();
		source.writeInt(1);
		int space = source.dataPosition();
		item.writeToParcel(source, flags);
		int end = source.dataPosition();
		source.setDataPosition(element);
		// Example: element at p with payload from p+4 to p+12 gives a prefix of 8, and the
		// position then returns to p+12.
		source.writeInt(end - space);
		source.setDataPosition(end);
	}

	public static int beginHeader(@NonNull Parcel source) {
		// Uses one fixed tag for the enclosing object. The returned position must be passed to
		// finishHeader once all fields are written.
		return beginVariableHeader(source, 20293);
	}

	public static void finishHeader(@NonNull Parcel source, int start) {
		// Fills in the object's total field length, so anything written after this call falls
		// outside the framed object.
		finishVariableHeader(source, start);
	}

	public static void writeBoolean(@NonNull Parcel source, int tag, boolean value) {
		writeFixedHeader(source, tag, 4);
		// Booleans take a full 4-byte int: 1 for true, 0 for false.
		source.writeInt(value ? 1 : 0);
	}

	public static void writeBooleanObject(@NonNull Parcel source, int tag, @NonNull Boolean value, boolean required) {
		// Despite @NonNull, null is handled. A reader can tell an omitted field (no header at all)
		// from a required null (a header with size 0).
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		writeFixedHeader(source, tag, 4);
		// Unboxed only after the null check, so this cannot throw a NullPointerException.
		source.writeInt(value ? 1 : 0);
	}

	public static void writeBundle(@NonNull Parcel source, int tag, @NonNull Bundle value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		source.writeBundle(value);
		finishVariableHeader(source, start);
	}

	public static void writeByte(@NonNull Parcel source, int tag, byte value) {
		writeFixedHeader(source, tag, 4);
		// The byte is widened to a 4-byte int with sign extension, so (byte) -1 is stored as -1,
		// not 255.
		source.writeInt(value);
	}

	public static void writeByteArray(@NonNull Parcel source, int tag, @NonNull byte[] value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		// The length filled in afterwards covers everything Parcel.writeByteArray emits for the
		// array.
		source.writeByteArray(value);
		finishVariableHeader(source, start);
	}

	public static void writeDouble(@NonNull Parcel source, int tag, double value) {
		writeFixedHeader(source, tag, 8);
		source.writeDouble(value);
	}

	public static void writeDoubleObject(@NonNull Parcel source, int tag, @NonNull Double value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		writeFixedHeader(source, tag, 8);
		source.writeDouble(value);
	}

	public static void writeFloat(@NonNull Parcel source, int tag, float value) {
		writeFixedHeader(source, tag, 4);
		source.writeFloat(value);
	}

	public static void writeFloatObject(@NonNull Parcel source, int tag, @NonNull Float value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		writeFixedHeader(source, tag, 4);
		source.writeFloat(value);
	}

	public static void writeBinder(@NonNull Parcel source, int tag, @NonNull IBinder value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		// The filled-in length counts whatever bytes writeStrongBinder adds for the binder.
		source.writeStrongBinder(value);
		finishVariableHeader(source, start);
	}

	public static void writeInt(@NonNull Parcel source, int tag, int value) {
		writeFixedHeader(source, tag, 4);
		source.writeInt(value);
	}

	public static void writeIntArray(@NonNull Parcel source, int tag, @NonNull int[] value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		source.writeIntArray(value);
		finishVariableHeader(source, start);
	}

	public static void writeIntegerObject(@NonNull Parcel source, int tag, @NonNull Integer value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		writeFixedHeader(source, tag, 4);
		source.writeInt(value);
	}

	public static void writeList(@NonNull Parcel source, int tag, @NonNull List value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		source.writeList(value);
		finishVariableHeader(source, start);
	}

	public static void writeLong(@NonNull Parcel source, int tag, long value) {
		writeFixedHeader(source, tag, 8);
		source.writeLong(value);
	}

	public static void writeLongObject(@NonNull Parcel source, int tag, @NonNull Long value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		writeFixedHeader(source, tag, 8);
		source.writeLong(value);
	}

	public static void writeParcel(@NonNull Parcel source, int tag, @NonNull Parcel value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		// Copies the other parcel's entire data, from offset 0 to dataSize, whatever its current
		// position.
		source.appendFrom(value, 0, value.dataSize());
		finishVariableHeader(source, start);
	}

	public static void writeParcelable(@NonNull Parcel source, int tag, @NonNull Parcelable value, int flags,
			 boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		// Written inline with no per-element prefix, unlike the array and list writers, which
		// prefix each element with its length.
		value.writeToParcel(source, flags);
		finishVariableHeader(source, start);
	}

	public static void writeShort(@NonNull Parcel source, int tag, short value) {
		writeFixedHeader(source, tag, 4);
		source.writeInt(value);
	}

	public static void writeString(@NonNull Parcel source, int tag, @NonNull String value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		source.writeString(value);
		finishVariableHeader(source, start);
	}

	public static void writeStringArray(@NonNull Parcel source, int tag, @NonNull String[] value, boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		source.writeStringArray(value);
		finishVariableHeader(source, start);
	}

	public static void writeStringList(@NonNull Parcel source, int tag, @NonNull List<String> value,
			boolean required) {
		if (value == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		source.writeStringList(value);
		finishVariableHeader(source, start);
	}

	public static <T extends Parcelable> void writeParcelableArray(@NonNull Parcel source, int tag, @NonNull T[] array,
			int flags, boolean required) {
		if (array == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		int length = array.length;
		// The element count comes first so a reader knows how many entries follow.
		source.writeInt(length);
		for (int i = 0; i < length; i++) {
			Parcelable item = array[i];
			if (item == null) {
				// A null slot is a bare 0 with no payload, so the count still matches the array
				// length.
				source.writeInt(0);
				continue;
			}
			writeParcelableElement(source, item, flags);
		}
		finishVariableHeader(source, start);
	}

	public static <T extends Parcelable> void writeParcelableList(@NonNull Parcel source, int tag,
			@NonNull List<T> array, boolean required) {
		if (array == null) {
			if (required) {
				writeFixedHeader(source, tag, 0);
			}
			return;
		}
		int start = beginVariableHeader(source, tag);
		int length = array.size();
		source.writeInt(length);
		for (int i = 0; i < length; i++) {
			Parcelable item = array.get(i);
			if (item == null) {
				source.writeInt(0);
				continue;
			}
			// Elements are always written with flags 0, since this method takes no flags argument.
			writeParcelableElement(source, item, 0);
		}
		finishVariableHeader(source, start);
	}
}
