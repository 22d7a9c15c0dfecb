/*
 * Ignores the broadcast's intent and hands every delivery to a new ReminderNotifier, which builds
 * and posts the reminder notification.
 */
package maths.puzzles.riddles.mathking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the daily alarm that SplashScreen sets: posts the reminder.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new ReminderNotifier(context).showNotification();
    }
}
