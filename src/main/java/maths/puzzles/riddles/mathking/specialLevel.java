/*
 * A floating window that shows one stage message chosen by the integer extra "case" and closes
 * when its button is tapped. Cases 1 to 5 use the string resources case1, case26, case51, case76
 * and case101; cases 6 and 7 also relabel the button.
 */
package maths.puzzles.riddles.mathking;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class specialLevel extends AppCompatActivity {

    TextView messageView;
    Button letsGoButton;

    /**
     * Any number outside 1 to 7, including the 0 used when the extra is missing, leaves the
     * layout's own text unchanged.
     */
    public void showCaseMessage(int caseNumber) {

        switch (caseNumber) {

            case 1:
                messageView.setText(getResources().getString(R.string.case1));
                break;
            case 2:
                messageView.setText(getResources().getString(R.string.case26));
                break;
            case 3:
                messageView.setText(getResources().getString(R.string.case51));
                break;
            case 4:
                messageView.setText(getResources().getString(R.string.case76));
                break;
            case 5:
                messageView.setText(getResources().getString(R.string.case101));
                break;
            case 6:
                messageView.setText(getResources().getString(R.string.case125));
                letsGoButton.setText("LET'S TRY !");
                break;
            case 7:
                messageView.setText(getResources().getString(R.string.prestage));
                letsGoButton.setText("LET'S BEGIN !");
                break;
        }

    }

    /**
     * It takes a View so it can serve as a click handler; closing the window is all it does.
     */
    public void letsdoit(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_level);

        messageView = findViewById(R.id.textMessage);
        letsGoButton = findViewById(R.id.letsgo);

        Intent i = getIntent();
        // getIntExtra falls back to 0 when the intent carries no "case" extra.
        showCaseMessage(i.getIntExtra("case", 0));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window is 80% of width and 60% of height; for example, 1080 x 1920 gives 864 x 1152
        // pixels, then it is centred and offset by 20 pixels on the y axis.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.6));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = -20;

        getWindow().setAttributes(params);

    }
}
