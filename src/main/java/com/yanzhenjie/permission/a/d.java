package com.yanzhenjie.permission.a;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;

class d implements l {

    private ContentResolver              a_4;

    d(Context context) {
        this.a_4 = context.getContentResolver();
    }

    @Override
    public boolean a() throws Throwable {
        // Only a non-null call-log cursor gives true.
        final String[] projections = {Calls._ID, Calls.NUMBER, Calls.TYPE};
        Cursor cursor = a_4.query(Calls.CONTENT_URI, projections, null, null, null);
        if (cursor != null) {
            // The finally closes the cursor even when l.a.a throws.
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
