/*
 * Reads and writes versioned-parcel data over an Android Parcel, framing each field as a size int,
 * an id int and then its body. On the write side, p opens a field by writing a size placeholder,
 * and a patches that size once the field's data is written. On the read side, i scans forward
 * through field headers until it finds the wanted id, leaving the parcel positioned at that
 * field's body. b starts a nested reader or writer at the current position, bounded by the next
 * unread field.
 */
package o1;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class a_2 extends androidx.versionedparcelable.a_2 {
    public final Parcel e;
    /**
     * Id of the field currently being written, or −1 before the first one.
     */
    public int i;
    /**
     * Maps each written field id to the parcel position of its size placeholder.
     */
    public final SparseIntArray d_4;
    public final int f;
    /**
     * Exclusive end position for reading fields.
     */
    public final int g;
    public final String h;
    /**
     * Position of the next field header still to be read.
     */
    public int j;
    /**
     * Id of the field header read last, or −1 before any header is read.
     */
    public int k;

    public a_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new p.a_2<>(), new p.a_2<>(), new p.a_2<>());
    }

    public a_2(Parcel parcel, int offset, int max, String prefix,
               p.a_2<String, Method> read, p.a_2<String, Method> write, p.a_2<String, Class> parcelableClass) {
        super(read, write, parcelableClass);
        d_4 = new SparseIntArray();
        i = -1;
        j = 0;
        k = -1;
        this.e = parcel;
        f = offset;
        g = max;
        j = offset;
        this.h = prefix;
    }

    @Override
    public void a() {
        // Back-patches the open field's size as the bytes from its header start to the current
        // position. For example, a header at 100 followed by one 4-byte int ends at 112, so the
        // size written is 12.
        int fieldStart = i;
        if (fieldStart >= 0) {
            int position = d_4.get(fieldStart);
            int currentPosition = e.dataPosition();
            e.setDataPosition(position);
            e.writeInt(currentPosition - position);
            e.setDataPosition(currentPosition);
        }
    }

    @Override
    public androidx.versionedparcelable.a_2 b() {
        // If no header has been read yet (j still equals f), the child may read up to the parent's
        // limit; otherwise it stops at the next unread field. Its prefix gains two spaces.
        return new a_2(e, e.dataPosition(), j == f ? g : j, h + "  ", a, b, c);
    }

    @Override
    public boolean f() {
        return e.readInt() != 0;
    }

    @Override
    public byte[] g() {
        int length = e.readInt();
        // A length of −1 marks a null array, matching what r writes.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        e.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public boolean i(int fieldId) {
        while (j < g) {
            int current = k;
            if (current == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so the search stops once it has passed the
            // wanted id in that order.
            if (String.valueOf(current).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            e.setDataPosition(j);
            int readInt = e.readInt();
            k = e.readInt();
            // Skips to the next header using the size that a patched into the field.
            j += readInt;
        }
        return k == fieldId;
    }

    @Override
    public int j() {
        return e.readInt();
    }

    @Override
    public <T extends Parcelable> T l() {
        return (T) e.readParcelable(a_2.class.getClassLoader());
    }

    @Override
    public String n() {
        return e.readString();
    }

    @Override
    public void p(int fieldId) {
        // Closes the previous field first, so each field's size is known before the next field
        // begins.
        a();
        this.i = fieldId;
        d_4.put(fieldId, this.e.dataPosition());
        // Placeholder for the size, which a overwrites later.
        e.writeInt(0);
        e.writeInt(fieldId);
    }

    @Override
    public void q(boolean value) {
        // Booleans are stored as the ints 1 and 0; f reads any nonzero value as true.
        e.writeInt(value ? 1 : 0);
    }

    @Override
    public void r(byte[] bytes) {
        if (bytes != null) {
            e.writeInt(bytes.length);
            e.writeByteArray(bytes);
        } else {
            e.writeInt(-1);
        }
    }

    @Override
    public void s(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, e, 0);
    }

    @Override
    public void t(int value) {
        e.writeInt(value);
    }

    @Override
    public void u(Parcelable parcelable) {
        e.writeParcelable(parcelable, 0);
    }

    @Override
    public void v(String str) {
        e.writeString(str);
    }
}
