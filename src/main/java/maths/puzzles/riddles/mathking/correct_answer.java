/*
 * Shows the explanation and remaining-level count that GamePlay stored. On Next it returns
 * RESULT_OK carrying the "nextButton" extra, and GamePlay advances on that result.
 */
package maths.puzzles.riddles.mathking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after a correct answer: the riddle's explanation and how many levels are left. GamePlay
 * sets both through setAnswerInfo before it starts this screen, so they are kept in static fields.
 */
public class correct_answer extends AppCompatActivity {

    static String explanation;
    static int levelsLeft;

    /**
     * An instance method that writes static fields, so it must run before this screen's onCreate
     * reads them; later calls do not refresh a screen already shown.
     */
    public void setAnswerInfo(String solution, int levelOffset) {
        explanation = solution;
        levelsLeft = levelOffset;
    }

    /**
     * Next tells GamePlay to advance. Leaving with back sets no result, so GamePlay stays.
     */
    public void nextLevel(View view) {
        Intent data = new Intent();
        data.putExtra("nextButton", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_answer);
        ((TextView) findViewById(R.id.explanation)).setText(explanation);
        ((TextView) findViewById(R.id.levelsLeft)).setText(levelsLeft + " more levels to go");
    }
}
