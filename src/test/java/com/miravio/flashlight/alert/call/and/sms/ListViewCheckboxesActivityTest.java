/*
 * Runs the app picker screen under Robolectric against registered packages. Each test installs
 * apps with launcher activities, opens the picker, and taps rows or the select-all row. It then
 * checks the adapter's Apps_details items, the entries stored in habitsDatabase, and the Fselect
 * value in the Settings preferences. Without notification access the picker first prompts for it,
 * and the last two tests cover that prompt.
 */
package com.miravio.flashlight.alert.call.and.sms;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.idle;
import static com.miravio.flashlight.alert.call.and.sms.Phone.notificationAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.miravio.flashlight.alert.call.and.sms.DataBase.Apps_details;
import com.miravio.flashlight.alert.call.and.sms.DataBase.habitsDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewCheckboxesActivityTest {

    /**
     * Registers the package along with a launcher activity that has a MAIN/LAUNCHER filter, so the
     * picker can find it among launchable apps. Passing system sets FLAG_SYSTEM, and the source
     * path points under /data/app.
     */
    private static void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.publicSourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static ListView open() {
        // Each call builds a new picker, so a second call shows the selection as re-read from
        // storage; it idles 1000 ms before returning the list.
        ListViewCheckboxesActivity picker = Robolectric.buildActivity(ListViewCheckboxesActivity.class).setup().get();
        idle(1000);
        return picker.findViewById(R.id.listView1);
    }

    private static List<String> rows(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((Apps_details) list.getAdapter().getItem(i)).getCode());
        }
        return codes;
    }

    private static boolean tap(ListView list, int position) {
        // Clicks a freshly built view for the row, then reports that row's selected flag after the
        // click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ((Apps_details) list.getAdapter().getItem(position)).isSelected();
    }

    private static CheckBox checkAll(ListView list) {
        return list.getRootView().findViewById(R.id.checkAll);
    }

    private static int selectAll() {
        // Returns -1 when Fselect was never written, so an unset flag can be told apart from a
        // stored 0.
        return app().getSharedPreferences("Settings", 0).getInt("Fselect", -1);
    }

    @Test
    public void listsLaunchableAppsAndKeepsTheirChecksAcrossVisits() {
        notificationAccess();
        install("com.example.notes", false);
        install("com.example.mail", false);
        ListView list = open();
        // Only the two installed apps are listed; the test app itself does not appear.
        assertEquals(2, list.getAdapter().getCount());
        int notes = rows(list).indexOf("com.example.notes");
        assertTrue(tap(list, notes));
        assertTrue(new habitsDatabase(app()).isChecked("com.example.notes"));

        ListView again = open();
        // The index found in the first list is reused here, which relies on both pickers ordering
        // rows the same way.
        assertTrue(((Apps_details) again.getAdapter().getItem(notes)).isSelected());
        assertTrue(new habitsDatabase(app()).isChecked("com.example.notes"));
        // A second tap clears both the row and its stored entry.
        assertFalse(tap(again, notes));
        assertFalse(new habitsDatabase(app()).isChecked("com.example.notes"));
    }

    @Test
    public void listingLeavesOutThisAppAndUnknownSystemApps() {
        notificationAccess();
        install("com.example.notes", false);
        install("com.whatsapp", true);
        install("com.android.settings", true);
        List<String> codes = rows(open());
        // Of the two system packages only com.whatsapp is kept, so the system flag does not
        // exclude every such package.
        assertEquals(2, codes.size());
        assertTrue(codes.contains("com.example.notes"));
        assertTrue(codes.contains("com.whatsapp"));
    }

    @Test
    public void checkingAllButOneRowMarksSelectAllAndAnUncheckClearsIt() {
        notificationAccess();
        install("com.example.a", false);
        install("com.example.b", false);
        install("com.example.c", false);
        ListView list = open();
        tap(list, 0);
        // With three rows, one checked row leaves select-all clear. A second checked row already
        // checks it and stores Fselect 1, and unchecking that row clears it and stores 0.
        assertFalse(checkAll(list).isChecked());
        tap(list, 1);
        assertTrue(checkAll(list).isChecked());
        assertEquals(1, selectAll());
        tap(list, 1);
        assertFalse(checkAll(list).isChecked());
        assertEquals(0, selectAll());
    }

    @Test
    public void selectAllRowChecksAndClearsEveryApp() {
        notificationAccess();
        install("com.example.a", false);
        install("com.example.b", false);
        ListView list = open();
        habitsDatabase database = new habitsDatabase(app());
        list.getRootView().findViewById(R.id.selectApp_layout).performClick();
        // After 200 ms of idle time, select-all has checked every row, stored each package as
        // checked and set Fselect to 1. A second click stores Fselect 0 and leaves no package
        // selected.
        idle(200);
        assertEquals(1, selectAll());
        assertTrue(checkAll(list).isChecked());
        assertEquals(2, database.getSelectdCount());
        assertTrue(((Apps_details) list.getAdapter().getItem(1)).isSelected());

        list.getRootView().findViewById(R.id.selectApp_layout).performClick();
        idle(200);
        assertEquals(0, selectAll());
        assertEquals(0, database.getSelectdCount());
    }

    @Test
    public void withoutNotificationAccessThePromptAsksAndNoClosesTheScreen() {
        ListViewCheckboxesActivity picker = Robolectric.buildActivity(ListViewCheckboxesActivity.class).setup().get();
        idle(1000);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the notification listener settings for a result.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(picker).getNextStartedActivityForResult().intent.getAction());

        ListViewCheckboxesActivity second = Robolectric.buildActivity(ListViewCheckboxesActivity.class).setup().get();
        idle(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(second.isFinishing());
    }

    @Test
    public void withNotificationAccessNoPromptShows() {
        notificationAccess();
        open();
        // With access granted, no dialog of any kind was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
