/*
 * Checks DatabaseHelper's JSON store, keyed by string, and Vector2D.angleBetween.
 */
package com.velradex.live.waterfalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void imageDataIsKeptAsJsonByKey() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // getObject returns an object for "{}". After the key is updated to "[]" it returns null,
        // just as it does for a key that was never saved.
        db.saveObject("first", "{}");
        assertNotNull(db.getObject(gson, "first"));
        db.updateObject("first", "[]");
        assertNull(db.getObject(gson, "first"));
        assertNull(db.getObject(gson, "missing"));
    }

    @Test
    public void angleBetweenIsTheTurnInDegrees() {
        Vector2D right = new Vector2D();
        right.x = 3;
        Vector2D up = new Vector2D();
        up.y = 2;
        // (3,0) and (0,2) are perpendicular, so the angle is 90 degrees whatever their lengths.
        // The tolerance absorbs float rounding.
        assertEquals(90, Vector2D.angleBetween(right, up), 1e-4);
    }
}
