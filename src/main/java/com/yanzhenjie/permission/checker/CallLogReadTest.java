/*
 * Checks call-log read access by querying the call-log provider for id, number and type, and
 * passing the cursor to CursorTest.read.
 */
package com.yanzhenjie.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;

class CallLogReadTest implements PermissionTest {

    private ContentResolver resolver;

    CallLogReadTest(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable {
        // Only a non-null call-log cursor gives true.
        final String[] projections = {Calls._ID, Calls.NUMBER, Calls.TYPE};
        // No selection or sort order is given, so all call entries match.
        Cursor cursor = resolver.query(Calls.CONTENT_URI, projections, null, null, null);
        if (cursor != null) {
            // The finally closes the cursor even when CursorTest.read throws.
            try {
                // Reading comes before true, so a failed read never reports success.
                CursorTest.read(cursor);
                return true;
            } finally {
                cursor.close();
            }
        }
        return false;
    }
}
