/*
 * Robolectric tests of the hint-and-solution popup: which ad plays when, what each finish state
 * unlocks in the shared preferences, and what the screen shows while no ad is ready or the device
 * is offline. Each test resets the ad SDK's static readiness. openPopup lets the popup's setup run
 * fully, while openWhileLoading stops before the main looper turns.
 */
package maths.puzzles.riddles.mathking;

import static maths.puzzles.riddles.mathking.GamePlayTest.text;
import static maths.puzzles.riddles.mathking.PlayHelper.app;
import static maths.puzzles.riddles.mathking.PlayHelper.click;
import static maths.puzzles.riddles.mathking.PlayHelper.idle;
import static maths.puzzles.riddles.mathking.PlayHelper.open;
import static maths.puzzles.riddles.mathking.PlayHelper.prefs;
import static maths.puzzles.riddles.mathking.PlayHelper.startAtLevel;
import static maths.puzzles.riddles.mathking.PlayHelper.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    /** The ad SDK's state lives as long as the process: each test starts before it has initialised. */
    @Before
    public void adNetworksNotInitialised() throws Exception {
        Field ready = UnityMonetization.class.getDeclaredField("ready");
        ready.setAccessible(true);
        // The field is static, so the target object is null; a NoSuchFieldException fails the test
        // if the field is absent.
        ready.setBoolean(null, false);
    }

    private static popup openPopup() {
        return open(popup.class, new Intent(app(), popup.class));
    }

    /** Opens the popup without letting the main looper turn, so its own videos are still loading. */
    private static popup openWhileLoading() {
        // Skips postCreate and visible, and leaves posted tasks unrun.
        return Robolectric.buildActivity(popup.class).create().start().resume().get();
    }

    /** Opens the popup from level 2's hint button, plays the loaded video, then opens the item again with no ad. */
    private static void unlockThroughTheVideo(int button, String key, String label, String expected) {
        GamePlay game = startAtLevel(2);
        click(game, R.id.hint);
        popup first = open(popup.class, shadowOf(game).getNextStartedActivity());
        // Running the already-posted tasks lets the popup's ads finish loading before the tap.
        idle(0);
        click(first, button);
        assertTrue(prefs().getBoolean(key, false));
        // Unlocking finishes the popup and opens hintAndSolution with the expected text.
        assertTrue(first.isFinishing());
        assertEquals(expected, text(open(hintAndSolution.class, shadowOf(first).getNextStartedActivity()), R.id.hintOrSolution));

        popup second = openPopup();
        // Once unlocked, the button is relabelled and opens the text directly with no ad.
        assertEquals(label, text(second, button));
        click(second, button);
        assertEquals(expected, text(open(hintAndSolution.class, shadowOf(second).getNextStartedActivity()), R.id.hintOrSolution));
    }

    @Test
    public void theVideoUnlocksTheHint() {
        // Index 1 is level 2's hint.
        unlockThroughTheVideo(R.id.hintButton, "Hint", "SHOW HINT", RiddleBank.hints[1]);
    }

    @Test
    public void theVideoUnlocksTheSolution() {
        unlockThroughTheVideo(R.id.solutionButton, "Solution", "SHOW SOLUTION", RiddleBank.explanations[1]);
    }

    @Test
    public void theSecondNetworkUnlocksAHintOnAnyFinishAndASolutionOnlyWhenCompleted() {
        openPopup();
        // Opening and idling one popup readies the second network, whose state outlives the
        // screen; the next popup, opened without idling, has only that network to play from.
        idle(0);
        popup viaSecond = openWhileLoading();
        click(viaSecond, R.id.solutionButton);
        assertTrue(prefs().getBoolean("Solution", false));
        // Through the second network a tap plays the ad, unlocks the solution and sets
        // showSolution.
        assertTrue(hintAndSolution.showSolution);
        assertTrue(viaSecond.isFinishing());
        assertEquals(hintAndSolution.class.getName(), shadowOf(viaSecond).getNextStartedActivity().getComponent().getClassName());

        prefs().edit().putBoolean("Solution", false).apply();
        popup skipped = openPopup();
        // A skipped solution ad unlocks nothing and leaves the popup open.
        skipped.onAdFinished(skipped.solutionPlacementId, UnityAds.FinishState.SKIPPED);
        assertFalse(prefs().getBoolean("Solution", false));
        assertFalse(skipped.isFinishing());
        assertNull(shadowOf(skipped).getNextStartedActivity());
        // A hint ad unlocks even on ERROR, and clears showSolution before opening the hint.
        skipped.onAdFinished(skipped.hintPlacementId, UnityAds.FinishState.ERROR);
        assertTrue(prefs().getBoolean("Hint", false));
        assertFalse(hintAndSolution.showSolution);
        assertEquals(hintAndSolution.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoAdReadyItAsksForOneAndTheNextTapPlaysIt() {
        popup waiting = openWhileLoading();
        click(waiting, R.id.hintButton);
        // With no ad loaded, the tap only shows the loading message.
        assertEquals(View.VISIBLE, waiting.loadingText.getVisibility());
        assertEquals("Loading...TRY AGAIN in 5 seconds", waiting.loadingText.getText().toString());
        assertFalse(prefs().getBoolean("Hint", false));
        // After the posted loads run, the same button plays the ad and unlocks.
        idle(0);
        click(waiting, R.id.hintButton);
        assertTrue(prefs().getBoolean("Hint", false));
    }

    @Test
    public void withNoAdAndNoNetworkItAsksToCheckTheInternet() {
        // A null active network makes the device look offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        popup offline = openWhileLoading();
        click(offline, R.id.solutionButton);
        assertEquals("Please check your Internet", offline.loadingText.getText().toString());
        assertFalse(prefs().getBoolean("Solution", false));
    }

    @Test
    public void aCorrectAnswerLocksBothAgainAndClosePopupCloses() {
        prefs().edit().putBoolean("Hint", true).putBoolean("Solution", true).apply();
        GamePlay game = startAtLevel(2);
        // A correct answer saves both unlocks as false, so a new popup starts locked.
        submit(game, RiddleBank.answers[1]);
        popup locked = openPopup();
        assertFalse(locked.hintUnlocked);
        assertFalse(locked.solutionUnlocked);
        // closePopup is called with a null view, as no button is tapped.
        locked.closePopup(null);
        assertTrue(locked.isFinishing());
    }
}
