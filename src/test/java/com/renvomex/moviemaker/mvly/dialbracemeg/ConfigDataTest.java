/*
 * Checks that ConfigData writes and reads back each public instance field it parcels. The test
 * changes one field at a time on a fresh default object and marshalls it. If the bytes differ from
 * the defaults, it unmarshalls them through CREATOR, compares the field and checks that writing
 * the copy again gives the same bytes. Fields whose change leaves the default bytes are counted as
 * not carried.
 */
package com.renvomex.moviemaker.mvly.dialbracemeg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ConfigDataTest {

    /** Each field that the parcel carries comes back in the same field, whatever its neighbours hold. */
    @Test
    public void parcelRoundTripKeepsEveryField() throws Exception {
        byte[] defaults = marshall(new ConfigData());
        int carried = 0;
        // getFields returns only public fields, inherited ones included. Static ones such as
        // CREATOR are skipped.
        for (Field field : ConfigData.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            ConfigData data = new ConfigData();
            // For example, an int default of 0 becomes 7 and a false boolean becomes true.
            Object changed = changed(field.get(data), field.getType());
            field.set(data, changed);
            byte[] bytes = marshall(data);
            if (java.util.Arrays.equals(bytes, defaults)) {
                continue; // not part of the parcel
            }
            carried++;
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is reset before reading.
            parcel.setDataPosition(0);
            ConfigData copy = ConfigData.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            assertEquals(field.getName(), changed, field.get(copy));
            // Writing the copy again must give the same bytes. This catches a field read back into
            // a neighbour's place even when the changed field itself survives.
            assertArrayEquals(field.getName(), bytes, marshall(copy));
        }
        // Adding a field to writeToParcel, or dropping one, changes this count and fails the test.
        assertEquals(81, carried);
    }

    /**
     * Any other field type fails at once, so a field of a new type in ConfigData needs a case
     * here.
     */
    private static Object changed(Object value, Class<?> type) {
        if (type == boolean.class) return !(Boolean) value;
        if (type == int.class) return (Integer) value + 7;
        if (type == float.class) return (Float) value + 7.5f;
        if (type == double.class) return (Double) value + 7.25d;
        // A null String becomes "nullx", since concatenation prints null.
        if (type == String.class) return value + "x";
        if (type == RectF.class) return new RectF(1, 2, 3, 4);
        throw new AssertionError("field type " + type);
    }

    private static byte[] marshall(ConfigData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
