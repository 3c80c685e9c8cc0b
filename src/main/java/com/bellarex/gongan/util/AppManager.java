package com.bellarex.gongan.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (BaseActivity adds itself in onCreate and removes itself in onDestroy),
 * so logout can close them all.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes the screens registered so far; a screen started just before (not created yet) is
     * not among them.
     */
    public void finishAllActivity() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
