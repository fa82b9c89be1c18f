package com.yanzhenjie.permission.a;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.Telephony.Sms;

class q implements l {

    private ContentResolver              a_4;

    q(Context context) {
        this.a_4 = context.getContentResolver();
    }

    @Override
    public boolean a() throws Throwable {
        final String[] projections = {BaseColumns._ID, Sms.ADDRESS, Sms.PERSON, Sms.BODY};
        // A null cursor gives false. Query and l.a.a exceptions pass to the caller, and the cursor
        // is closed regardless.
        Cursor cursor = a_4.query(Sms.CONTENT_URI, projections, null, null, null);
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
