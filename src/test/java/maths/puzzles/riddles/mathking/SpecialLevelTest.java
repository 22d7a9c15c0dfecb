/*
 * Robolectric tests of the story screen: the int "case" extra picks its message and button label,
 * and GamePlay opens it when a stage begins.
 */
package maths.puzzles.riddles.mathking;

import static maths.puzzles.riddles.mathking.GamePlayTest.text;
import static maths.puzzles.riddles.mathking.PlayHelper.app;
import static maths.puzzles.riddles.mathking.PlayHelper.click;
import static maths.puzzles.riddles.mathking.PlayHelper.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialLevelTest {

    private static specialLevel openCase(int number) {
        // Opens the screen directly with a given case, without GamePlay.
        return open(specialLevel.class, new Intent(app(), specialLevel.class).putExtra("case", number));
    }

    @Test
    public void reachingLevel26TellsTheSecondStagesStory() {
        GamePlay game = PlayHelper.startAtLevel(25);
        // Solving level 25 and tapping Next moves to level 26, the second stage's first level,
        // which opens case 2.
        PlayHelper.solveAndGoOn(game);
        Intent story = shadowOf(game).getNextStartedActivity();
        assertEquals(2, story.getIntExtra("case", 0));
        assertEquals(app().getString(R.string.case26), text(open(specialLevel.class, story), R.id.textMessage));
    }

    @Test
    public void theLastCasesRelabelTheButtonAndLetsdoitCloses() {
        specialLevel last = openCase(6);
        assertEquals(app().getString(R.string.case125), text(last, R.id.textMessage));
        assertEquals("LET'S TRY !", text(last, R.id.letsgo));
        specialLevel first = openCase(7);
        assertEquals(app().getString(R.string.prestage), text(first, R.id.textMessage));
        assertEquals("LET'S BEGIN !", text(first, R.id.letsgo));
        // A case with no story, such as 9, shows empty text and the default label.
        specialLevel unknown = openCase(9);
        assertEquals("", text(unknown, R.id.textMessage));
        assertEquals("LET'S GO !", text(unknown, R.id.letsgo));

        // Tapping the button finishes the screen.
        click(first, R.id.letsgo);
        assertTrue(first.isFinishing());
    }
}
