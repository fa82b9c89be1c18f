/*
 * Declares a check whose test() tells whether a guarded resource can be used, plus a helper that
 * reads one cursor value so that a refusal shows up at once.
 */
package com.yanzhenjie.permission.checker;

import android.database.Cursor;

interface PermissionTest {

    boolean test() throws Throwable;

    class CursorTest {

        // Reads the first row, so a provider that denies access fails here rather than later.
        static void read(Cursor cursor) {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                cursor.getString(0);
            }
        }
    }
}
