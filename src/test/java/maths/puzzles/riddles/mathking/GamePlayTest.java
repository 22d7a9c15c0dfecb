/*
 * Robolectric tests that play GamePlay through PlayHelper's keypad and screen helpers and check
 * its views, toasts, started activities and saved preferences. Levels are 1-based, while
 * RiddleBank arrays and the saved unlock array are indexed from 0, so level n reads index n − 1.
 * Screens that GamePlay opens are only recorded, so the tests build them from the recorded intent
 * and feed their results back by hand.
 */
package maths.puzzles.riddles.mathking;

import static maths.puzzles.riddles.mathking.PlayHelper.app;
import static maths.puzzles.riddles.mathking.PlayHelper.click;
import static maths.puzzles.riddles.mathking.PlayHelper.idle;
import static maths.puzzles.riddles.mathking.PlayHelper.open;
import static maths.puzzles.riddles.mathking.PlayHelper.prefs;
import static maths.puzzles.riddles.mathking.PlayHelper.solveAndGoOn;
import static maths.puzzles.riddles.mathking.PlayHelper.startAtLevel;
import static maths.puzzles.riddles.mathking.PlayHelper.startGame;
import static maths.puzzles.riddles.mathking.PlayHelper.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records the resource a drawable was inflated from, so images compare by
     * R.drawable id.
     */
    static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void keypadAppendsDigitsAndDeleteRemovesTheLastOne() {
        GamePlay game = startAtLevel(2);
        // Delete on an empty field leaves it empty instead of failing.
        click(game, R.id.delete);
        assertEquals("", text(game, R.id.editText));
        click(game, R.id.num4);
        click(game, R.id.num2);
        click(game, R.id.num0);
        assertEquals("420", text(game, R.id.editText));
        // Delete drops only the last digit: "420" becomes "42".
        click(game, R.id.delete);
        assertEquals("42", text(game, R.id.editText));
    }

    @Test
    public void submitOnAnEmptyFieldOnlyAsksForAnAnswer() {
        GamePlay game = startAtLevel(2);
        click(game, R.id.submit);
        assertEquals("Please enter an answer", ShadowToast.getTextOfLatestToast());
        // An empty submit counts no miss and starts no hint-button animation.
        assertEquals(0, game.totalWrong);
        assertNull(game.hintButton.getAnimation());
    }

    @Test
    public void missesAnimateAndOpenTheHintOnTheThirdAndEighth() {
        GamePlay game = startAtLevel(2);
        for (int miss = 1; miss <= 8; miss++) {
            // 7 is not level 2's answer; every round expects the wrong-answer toast.
            submit(game, 7);
            assertEquals("Wrong Answer. Try Again!!", ShadowToast.getTextOfLatestToast());
            assertEquals("", text(game, R.id.editText));
            // getNextStartedActivity removes what it returns, so each round sees only what that
            // miss started; the popup opens on misses 3 and 8 alone.
            Intent started = shadowOf(game).getNextStartedActivity();
            if (miss == 3 || miss == 8) {
                assertEquals(popup.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
            }
            if (miss == 1) {
                assertNotNull(game.hintButton.getAnimation());
                assertEquals(View.GONE, game.fireView.getVisibility());
            }
            if (miss == 2) {
                // By the second miss the fireball shows and the hero swaps to the reversed archer
                // with its reverse animation.
                assertEquals(View.VISIBLE, game.fireView.getVisibility());
                assertEquals(R.drawable.fireball, resourceOf(game.fireView.getDrawable()));
                assertEquals(R.drawable.archer_reverse, resourceOf(game.heroView.getDrawable()));
                assertEquals(game.reverseAnimation, game.heroView.getAnimation());
            }
        }
    }

    @Test
    public void correctAnswerShowsItsExplanationAndNextSavesTheNextLevel() {
        // Both unlocks start true to show that a correct answer locks them again.
        prefs().edit().putBoolean("Hint", true).putBoolean("Solution", true).apply();
        GamePlay game = startAtLevel(3);
        submit(game, RiddleBank.answers[2]);
        assertFalse(prefs().getBoolean("Hint", true));
        assertFalse(prefs().getBoolean("Solution", true));
        // The correct-answer screen is not started at once; it appears after the 1000 ms idle.
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        idle(1000);
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        correct_answer answer = open(correct_answer.class, request.intent);
        assertEquals(RiddleBank.explanations[2], text(answer, R.id.explanation));
        // Level 3 is 22 levels short of the end of its 25-level block.
        assertEquals("22 more levels to go", text(answer, R.id.levelsLeft));

        // A cancelled result with no data, as from back, keeps level 3.
        game.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Level 3", text(game, R.id.levelNo));

        click(answer, R.id.next);
        // receiveResult hands the answer screen's code and data to GamePlay.onActivityResult with
        // the original request code.
        shadowOf(game).receiveResult(request.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        assertEquals("Level 4", text(game, R.id.levelNo));
        assertEquals(4, prefs().getInt("Last_key", 0));
        Integer[] saved = LevelCodec.decode(prefs().getString("Levels_key", ""));
        assertEquals(game.levelsUnlocked.length, saved.length);
        assertEquals(1, (int) saved[3]);
    }

    @Test
    public void aNewStartResumesAtTheLastUnlockedLevelAndTheExtraOpensItsLevel() {
        // An intent without "Level Number" resumes from saved progress: two solves from level 1
        // leave level 3, while the extra opens level 42 regardless.
        GamePlay game = startGame(new Intent());
        solveAndGoOn(game);
        solveAndGoOn(game);
        assertEquals("Level 3", text(startGame(new Intent()), R.id.levelNo));
        assertEquals("Level 42", text(startAtLevel(42), R.id.levelNo));
    }

    @Test
    public void solvingTheLastLevelShowsTheFinalStoryAndReplaysIt() {
        GamePlay game = startAtLevel(124);
        // Marks levels 1 to 124 unlocked, indices 0 to 123, so the last save holds a full array.
        Arrays.fill(game.levelsUnlocked, 0, 124, 1);
        solveAndGoOn(game);
        assertEquals("Level 125", text(startGame(new Intent()), R.id.levelNo));
        // Solving level 125 keeps its label but saves 126, one past the last level.
        solveAndGoOn(game);
        assertEquals("Level 125", text(game, R.id.levelNo));
        assertEquals(126, prefs().getInt("Last_key", 0));

        GamePlay again = startGame(new Intent());
        assertEquals(126, (int) again.lastUnlockedLevel());
        assertEquals("Level 125", text(again, R.id.levelNo));
        // With key 126 a restart shows level 125 again and opens the story screen with case 6.
        assertEquals(6, shadowOf(again).getNextStartedActivity().getIntExtra("case", 0));
    }

    @Test
    public void questionsShowTextOrTheirImageAndEachBlockHasItsTheme() {
        GamePlay game = startAtLevel(42);
        assertEquals(RiddleBank.questions[41], text(game, R.id.textqstn));
        assertEquals(View.GONE, game.questionImage.getVisibility());

        int[][] themes = {
                {R.drawable.bg1, R.drawable.v_knight, R.drawable.treasure},
                {R.drawable.bg2, R.drawable.v_viking, R.drawable.babydino},
                {R.drawable.bg3, R.drawable.v_wizard, R.drawable.potion},
                {R.drawable.bg4, R.drawable.v_icemon, R.drawable.firetorch},
                {R.drawable.bg5, R.drawable.v_ork, R.drawable.genie}};
        for (int block = 0; block < 5; block++) {
            // Levels 2, 27, 52, 77 and 102 are the second level of each block, each with an image
            // question named "img" plus its number.
            int level = 25 * block + 2;
            game.loadLevel(level);
            assertEquals(View.GONE, game.questionView.getVisibility());
            int image = app().getResources().getIdentifier("img" + level, "drawable", app().getPackageName());
            assertEquals(image, resourceOf(game.questionImage.getDrawable()));
            assertEquals(themes[block][0], resourceOf(game.mainBackground.getBackground()));
            assertEquals(themes[block][1], resourceOf(game.guardView.getDrawable()));
            assertEquals(themes[block][2], resourceOf(game.targetView.getDrawable()));
        }
    }

    @Test
    public void levelOffsetCountsDownToTheEndOfTheBlock() {
        // Called on a bare instance with no activity lifecycle run: 1 gives 24, 30 gives 20, 124
        // gives 1, while 25 and 125 give 25 and 125.
        GamePlay game = new GamePlay();
        assertEquals(24, game.getLevelOffset(1));
        assertEquals(25, game.getLevelOffset(25));
        assertEquals(20, game.getLevelOffset(30));
        assertEquals(1, game.getLevelOffset(124));
        assertEquals(125, game.getLevelOffset(125));
    }
}
