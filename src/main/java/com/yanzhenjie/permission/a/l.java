package com.yanzhenjie.permission.a;

import android.database.Cursor;

interface l {

    boolean a() throws Throwable;

    class a {

        // Reads the first row, so a provider that denies access fails here rather than later.
        static void a(Cursor cursor) {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                cursor.getString(0);
            }
        }
    }
}
