/*
 * Checks SMS read access by querying the SMS content provider for the id, address, person and body
 * columns and reading the first row through CursorTest.read. test() returns true once that read
 * does not throw.
 */
package com.yanzhenjie.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.Telephony.Sms;

class SmsReadTest implements PermissionTest {

    private ContentResolver resolver;

    SmsReadTest(Context context) {
        // The resolver is taken once from the context given here and reused by every test() call.
        this.resolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable {
        final String[] projections = {BaseColumns._ID, Sms.ADDRESS, Sms.PERSON, Sms.BODY};
        // A null cursor gives false. Query and CursorTest.read exceptions pass to the caller, and the cursor
        // is closed regardless.
        Cursor cursor = resolver.query(Sms.CONTENT_URI, projections, null, null, null);
        if (cursor != null) {
            try {
                CursorTest.read(cursor);
                return true;
            } finally {
                cursor.close();
            }
        }
        return false;
    }
}
