/*
 * Writes one RIDE row through AbstractDB and reads it back, checking that given values survive and
 * that a column left out of the insert gets its default.
 */
package app.symevan.speedo.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RideDbTest {

    @Test
    public void rideIsWrittenAndReadBack() throws Exception {
        AbstractDB db = new AbstractDB(RuntimeEnvironment.getApplication());
        // execute returns the number of rows changed; a single insert gives 1.
        assertEquals(1, db.execute("INSERT INTO RIDE (RIDE_ID, RIDE_YEAR, RIDE_MONTH, RIDE_DATE, TITLE, RIDE_METER)"
                + " VALUES ('20261217093000', '2026', '12', '17', 'Morning', 12345.5)"));
        Cursor cursor = db.select("SELECT TITLE, RIDE_METER, COURSE FROM RIDE WHERE RIDE_ID = '20261217093000'");
        assertTrue(cursor.moveToFirst());
        assertEquals("Morning", cursor.getString(0));
        assertEquals(12345.5, cursor.getDouble(1), 0.001);
        // COURSE is not in the insert, so the table's default fills it and it reads back as "0".
        assertEquals("0", cursor.getString(2));
        cursor.close();
        db.close();
    }
}
