/*
 * Robolectric tests of the daily reminder: SplashScreen schedules the alarm, firing it runs
 * NotificationReceiver, and the posted notification is read back from the notification manager.
 * The notification's title and text come from the saved Last_key, and at the last level the alarm
 * is cancelled.
 */
package maths.puzzles.riddles.mathking;

import static maths.puzzles.riddles.mathking.PlayHelper.app;
import static maths.puzzles.riddles.mathking.PlayHelper.idle;
import static maths.puzzles.riddles.mathking.PlayHelper.open;
import static maths.puzzles.riddles.mathking.PlayHelper.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static AlarmManager alarms() {
        return app().getSystemService(AlarmManager.class);
    }

    /** Lets the reminder alarm that SplashScreen set go off. */
    private static Notification fireTheAlarm() throws Exception {
        // Sends the scheduled PendingIntent without removing the alarm, then idles so the
        // broadcast reaches NotificationReceiver; the notification is read by id 0.
        shadowOf(alarms()).peekNextScheduledAlarm().operation.send();
        idle(0);
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void theAlarmPostsAReminderOfTheSavedStageThatOpensTheGame() throws Exception {
        open(SplashScreen.class, new Intent());
        GamePlay game = PlayHelper.startAtLevel(29);
        // Solving level 29 saves 30, in the second stage with 20 levels left in its block.
        PlayHelper.solveAndGoOn(game);

        Notification reminder = fireTheAlarm();
        assertEquals("10001", reminder.getChannelId());
        assertTrue(reminder.extras.getString(Notification.EXTRA_TITLE).endsWith(": The Viking War"));
        String text = reminder.extras.getString(Notification.EXTRA_TEXT);
        // The text may be either the status line or one of five fixed messages, so a second
        // notifier supplies those five after posting its own notification.
        ReminderNotifier fixedLines = new ReminderNotifier(app());
        fixedLines.showNotification();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            expected.add(fixedLines.getMessage(i));
        }
        // The failure message shows the actual text.
        assertTrue(text, text.contains("\n20 more levels to go.") || expected.contains(text));
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void titlesStageLinesAndLevelsLeftFollowTheKey() {
        ReminderNotifier notifier = new ReminderNotifier(app());
        // With randomFlag set, getStatusMessage for each stage's first level holds that stage's
        // line, each with 24 levels to go.
        notifier.randomFlag = true;
        String[] stages = {"Treasure Hunt", "The Viking War", "Wizard Land", "Goblet of Fire", "The Genie Quest"};
        String[] lines = {"Just 24 more levels till next stage", "\n24 more levels to go",
                "Just 24 more levels till next stage", "Just 24 more levels till the final stage",
                "Just 24 more levels to go"};
        for (int stage = 0; stage < 5; stage++) {
            // Levels 1 to 25 are stage 1, 26 to 50 are stage 2 and so on, checked at both ends.
            assertTrue(notifier.getTitle(25 * stage + 1).endsWith(stages[stage]));
            assertTrue(notifier.getTitle(25 * stage + 25).endsWith(stages[stage]));
            assertTrue(notifier.getStatusMessage(25 * stage + 1).contains(lines[stage]));
        }
        // Counts the levels left to the end of the 25-level block: 24 gives 1, 25 gives 0, 124
        // gives 1.
        assertEquals(1, notifier.getLevelsRemaining(24));
        assertEquals(0, notifier.getLevelsRemaining(25));
        assertEquals(1, notifier.getLevelsRemaining(124));
    }

    @Test
    public void atTheLastLevelTheAlarmIsCancelledAndTheTextIsEmpty() throws Exception {
        for (int key = 125; key <= 126; key++) {
            // Reopening the splash screen schedules the alarm again before each firing, as the
            // previous round cancelled it.
            open(SplashScreen.class, new Intent());
            prefs().edit().putInt("Last_key", key).apply();
            Notification reminder = fireTheAlarm();
            assertEquals("", reminder.extras.getString(Notification.EXTRA_TEXT));
            assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
        }
    }
}
