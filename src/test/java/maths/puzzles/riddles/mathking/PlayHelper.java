/*
 * Test helpers that start screens with Robolectric, tap views by id, type numbers on the keypad
 * and let the paused main looper run, so a test reads like a sequence of player actions. solve and
 * solveAndGoOn chain these to finish a level and carry the correct-answer screen's result back
 * into GamePlay.
 */
package maths.puzzles.riddles.mathking;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Drives the game as a player would. */
class PlayHelper {

    /**
     * Indexed by digit value, so DIGITS[7] is R.id.num7.
     */
    static final int[] DIGITS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // The private preferences file the tests seed and read for "Levels_key", "Last_key",
        // "Hint" and "Solution".
        return app().getSharedPreferences("maths.puzzles.riddles.mathking", Context.MODE_PRIVATE);
    }

    /** Starts GamePlay, first giving the host a decoder for the game's sounds, as a device has one. */
    static GamePlay startGame(Intent intent) {
        // MediaInfo(100, 0) reports a 100 ms sound that prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup runs create, start, postCreate and resume, and makes the activity visible.
        return Robolectric.buildActivity(GamePlay.class, intent).setup().get();
    }

    static GamePlay startAtLevel(int level) {
        return startGame(new Intent(app(), GamePlay.class).putExtra("Level Number", level));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void submit(GamePlay game, long answer) {
        // Types the decimal digits in order, so 420 taps num4, num2, num0; for a negative value
        // '-' minus '0' is a negative index and throws ArrayIndexOutOfBoundsException.
        for (char digit : Long.toString(answer).toCharArray()) {
            click(game, DIGITS[digit - '0']);
        }
        click(game, R.id.submit);
    }

    static void idle(long millis) {
        // Runs the main-looper tasks due within the given time on Robolectric's paused clock.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Answers the current level right and waits for the correct-answer screen's request. */
    static ShadowActivity.IntentForResult solve(GamePlay game) {
        // RiddleBank.answers is 0-based, so level n's answer is at n − 1.
        submit(game, RiddleBank.answers[game.currentLevel - 1]);
        // The wait covers GamePlay's delay before it starts the correct-answer screen.
        idle(1000);
        return shadowOf(game).getNextStartedActivityForResult();
    }

    /** Solves the current level and taps Next on the correct-answer screen. */
    static void solveAndGoOn(GamePlay game) {
        ShadowActivity.IntentForResult request = solve(game);
        correct_answer answer = open(correct_answer.class, request.intent);
        click(answer, R.id.next);
        shadowOf(game).receiveResult(request.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
    }
}
