/*
 * Tests the permission probes of the checker package under Robolectric. The calendar, call log and
 * SMS probes each query a FakeProvider registered under the matching authority. The provider's
 * mode field decides whether a query returns a one-row cursor, throws or returns null, and
 * checkCursorProbe steps one provider through those three modes in turn. The location probe is
 * driven through the shadow LocationManager, whose providers the test switches on and off.
 */
package com.yanzhenjie.permission.checker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void calendarProbeFollowsTheProvidersAnswer() throws Throwable {
        checkCursorProbe(new CalendarReadTest(context), CalendarContract.AUTHORITY);
    }

    @Test
    public void callLogProbeFollowsTheProvidersAnswer() throws Throwable {
        checkCursorProbe(new CallLogReadTest(context), CallLog.AUTHORITY);
    }

    @Test
    public void smsProbeFollowsTheProvidersAnswer() throws Throwable {
        // The SMS authority is read from its content URI.
        checkCursorProbe(new SmsReadTest(context), Telephony.Sms.CONTENT_URI.getAuthority());
    }

    @Test
    public void locationProbeAsksForUpdatesOnlyWithoutGpsOrNetwork() throws Throwable {
        ShadowLocationManager shadow = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // With either GPS or network on, test() answers true without registering a listener for
        // updates.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertTrue(new LocationTest(context).test());
        assertTrue(shadow.getRequestLocationUpdateListeners().isEmpty());
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(new LocationTest(context).test());
        assertTrue(shadow.getRequestLocationUpdateListeners().isEmpty());

        // With both off, test() still answers true but leaves one update listener registered.
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertTrue(new LocationTest(context).test());
        assertEquals(1, shadow.getRequestLocationUpdateListeners().size());

        // Delivering one location makes the probe remove its listener.
        shadow.getRequestLocationUpdateListeners().get(0).onLocationChanged(new Location(LocationManager.GPS_PROVIDER));
        assertTrue(shadow.getRequestLocationUpdateListeners().isEmpty());
    }

    /** Rows: true (the cursor read and closed); query refused: test() throws; no cursor: false. */
    private static void checkCursorProbe(PermissionTest probe, String authority) throws Throwable {
        // A new provider on each call, so each check starts in rows mode.
        FakeProvider provider = Robolectric.setupContentProvider(FakeProvider.class, authority);

        assertTrue(probe.test());
        // The probe must close the cursor it was given.
        assertTrue(provider.cursor.isClosed());

        provider.mode = "refuse";
        try {
            probe.test();
            fail("a refusing provider must make the probe throw");
        } catch (SecurityException expected) {
            // assertSame: the provider's own exception comes out, not a wrapper around it.
            assertSame(provider.refusal, expected);
        }

        // A null cursor makes test() answer false rather than throw.
        provider.mode = "none";
        assertFalse(probe.test());
    }

    /**
     * Public and static with a no-argument constructor, so Robolectric can create it by
     * reflection.
     */
    public static class FakeProvider extends ContentProvider {
        /**
         * Any value other than refuse or none answers with rows.
         */
        String mode = "rows";
        /**
         * The cursor from the last rows answer, kept so the test can check that it was closed.
         */
        MatrixCursor cursor;
        /**
         * A single instance, so the test can tell that the probe passed on this very exception.
         */
        final SecurityException refusal = new SecurityException("denied");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (mode.equals("refuse")) {
                throw refusal;
            }
            if (mode.equals("none")) {
                return null;
            }
            cursor = new MatrixCursor(projection);
            // One row of nulls, sized to the requested columns, so the cursor is not empty.
            cursor.addRow(new Object[projection.length]);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
