/*
 * Process-wide list of open activities: screens add and remove themselves, and finishAll closes
 * every one still running. The list has no locking of its own.
 */
package com.valvotra.nuanxindjkb.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that logout can close them all.
 */
public class AppManager {
    /**
     * volatile makes the double-checked lock publish a fully built instance.
     */
    private static volatile AppManager instance;
    private List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first equal entry, so adding the same activity twice leaves one behind.
        activities.remove(activity);
    }

    public void finishAll() {
        // A copy, because each activity removes itself in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped, so none is finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here as well, because finish is asynchronous and the activities' onDestroy runs
        // later.
        activities.clear();
    }
}
