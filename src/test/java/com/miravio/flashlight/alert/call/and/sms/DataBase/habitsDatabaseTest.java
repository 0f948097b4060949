/*
 * Checks habitsDatabase against Robolectric's app storage. Rows built with the
 * ListViewCheckboxesActivity setters are added, looked up by package, counted, listed, overwritten
 * and removed, and each icon is read back from a stored file.
 */
package com.miravio.flashlight.alert.call.and.sms.DataBase;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;

import com.miravio.flashlight.alert.call.and.sms.ListViewCheckboxesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class habitsDatabaseTest {

    /**
     * Uses the upper-cased package as the label so a test can tell name from package, and a plain
     * ColorDrawable so there is an icon to store.
     */
    private static ListViewCheckboxesActivity row(String packageName, boolean checked) {
        ListViewCheckboxesActivity row = new ListViewCheckboxesActivity();
        row.setPackage(packageName);
        row.setAppname(packageName.toUpperCase());
        row.setChecks(checked);
        row.setIcons(new ColorDrawable());
        return row;
    }

    @Test
    public void storesCountsListsAndRemovesApps() {
        habitsDatabase database = new habitsDatabase(app());
        database.addHabit(row("com.a", true));
        database.addHabit(row("com.b", false));
        assertTrue(database.isChecked("com.a"));
        assertFalse(database.isChecked("com.b"));
        // A package that was never added reads as unchecked, and the selected count includes only
        // checked rows: 1 of 2 here.
        assertFalse(database.isChecked("com.c"));
        assertEquals(1, database.getSelectdCount());
        List<ListViewCheckboxesActivity> all = database.getAllHabits();
        assertEquals(2, all.size());
        // Rows come back in insertion order, so index 0 is com.a.
        assertEquals("COM.A", all.get(0).getAppname());
        assertTrue(all.get(0).isChecks());

        // RemoveHabit takes no package and empties the whole table.
        database.RemoveHabit();
        assertEquals(0, database.getAllHabits().size());
        assertFalse(database.isChecked("com.a"));
    }

    @Test
    public void addingAKnownPackageUpdatesItsRow() {
        habitsDatabase database = new habitsDatabase(app());
        database.addHabit(row("com.a", true));
        database.addHabit(row("com.b", true));
        database.addHabit(row("com.a", false));
        // Three adds of two packages give two rows, because the later add of com.a overwrote its
        // checked flag, which leaves one row selected.
        assertEquals(2, database.getAllHabits().size());
        assertFalse(database.isChecked("com.a"));
        assertTrue(database.isChecked("com.b"));
        assertEquals(1, database.getSelectdCount());
    }

    @Test
    public void readEntryHandsOverAnOpenCursorAndTheIconIsKeptAsAFile() {
        habitsDatabase database = new habitsDatabase(app());
        database.addHabit(row("com.a", true));
        Cursor cursor = database.readEntry();
        // The returned cursor is read without being moved, so it already sits on the first row.
        // Column 2 holds the package, column 4 holds a path to the icon file, and the caller must
        // close the cursor.
        assertEquals("com.a", cursor.getString(2));
        assertTrue(new File(cursor.getString(4)).isFile());
        cursor.close();
        assertNotNull(database.getAllHabits().get(0).getIcons());
    }
}
