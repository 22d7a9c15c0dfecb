/*
 * Robolectric test of a cold start: it resolves the launcher intent, runs the splash screen,
 * checks the reminder alarm and follows the started intent into GamePlay at level 1 with the first
 * story open.
 */
package maths.puzzles.riddles.mathking;

import static maths.puzzles.riddles.mathking.GamePlayTest.text;
import static maths.puzzles.riddles.mathking.PlayHelper.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher screen as Android opens it. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherSetsTheReminderAndOpensTheFirstLevelWithItsStory() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = PlayHelper.open(SplashScreen.class, launch);

        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        // FLAG_NO_CREATE returns the existing PendingIntent with request code 0 and the same
        // intent, or null, so equality shows the alarm uses the one SplashScreen made.
        PendingIntent reminder = PendingIntent.getBroadcast(app(), 0,
                new Intent(app(), NotificationReceiver.class), PendingIntent.FLAG_NO_CREATE);
        assertEquals(reminder, shadowOf(alarms).getNextScheduledAlarm().operation);

        // Two seconds run the splash timer to onFinish.
        PlayHelper.idle(2000);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GamePlay.class.getName(), next.getComponent().getClassName());

        // Fresh preferences and no "Level Number" extra start at level 1, which opens story case
        // 1.
        GamePlay game = PlayHelper.startGame(next);
        String level = text(game, R.id.levelNo);
        assertEquals("Level 1", level);
        assertEquals(RiddleBank.questions[0], text(game, R.id.textqstn));
        Intent story = shadowOf(game).getNextStartedActivity();
        assertEquals(specialLevel.class.getName(), story.getComponent().getClassName());
        assertEquals(1, story.getIntExtra("case", 0));
        // Prints a summary line; it asserts nothing.
        System.out.println("Started SplashScreen as the launcher; landed on GamePlay at " + level
                + " with the stage-1 story screen open.");
    }
}
