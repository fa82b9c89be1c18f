/*
 * Checks calendar read access by querying the calendar provider for the id and name columns and
 * handing the cursor to CursorTest.read; a returned cursor means true.
 */
package com.yanzhenjie.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Calendars;

class CalendarReadTest implements PermissionTest {

    private ContentResolver resolver;

    CalendarReadTest(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable {
        final String[] projections = {Calendars._ID, Calendars.NAME};
        // No selection, arguments or sort order are given, so every calendar row matches.
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, projections, null, null, null);
        // A null cursor yields false. Anything thrown by the query or by CursorTest.read reaches the caller,
        // and the cursor is still closed.
        if (cursor != null) {
            try {
                CursorTest.read(cursor);
                // true comes only after CursorTest.read returns without throwing.
                return true;
            } finally {
                cursor.close();
            }
        }
        return false;
    }
}
