package com.yanzhenjie.permission.a;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Calendars;

class b implements l {

    private ContentResolver              a_4;

    b(Context context) {
        this.a_4 = context.getContentResolver();
    }

    @Override
    public boolean a() throws Throwable {
        final String[] projections = {Calendars._ID, Calendars.NAME};
        Cursor cursor = a_4.query(Calendars.CONTENT_URI, projections, null, null, null);
        // A null cursor yields false. Anything thrown by the query or by l.a.a reaches the caller,
        // and the cursor is still closed.
        if (cursor != null) {
            try {
                l.a.a(cursor);
                return true;
            } finally {
                cursor.close();
            }
        }
        return false;
    }
}
