/*
 * Picks one of two static strings by the static showSolution flag and shows it in a single text
 * view; the choice is made once in onCreate, so later changes do not update an open screen.
 */
package maths.puzzles.riddles.mathking;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the current level's hint, or its solution when popup has set showSolution. GamePlay.loadLevel
 * fills hintText and solutionText.
 */
public class hintAndSolution extends AppCompatActivity {

    static String hintText;
    static String solutionText;
    static boolean showSolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_and_solution);
        ((TextView) findViewById(R.id.hintOrSolution)).setText(showSolution ? solutionText : hintText);
    }
}
