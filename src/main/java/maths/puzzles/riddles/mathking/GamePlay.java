/*
 * Runs one riddle level at a time on screen and moves the player from level to level. onCreate
 * binds the views, builds the three slide animations, decodes the unlock flags saved with
 * LevelCodec and calls loadLevel with either the "Level Number" extra or lastUnlockedLevel.
 * loadLevel fills the question, hint, solution and expectedAnswer from RiddleBank and redraws the
 * scene through setLevelTheme. Digits typed with keypad are checked in answerRelated: a match
 * plays the hero's shot and opens correct_answer for a result, and onActivityResult then unlocks,
 * saves and loads the next level. Wrong answers drive the fireball replay and the hint popup
 * through wrongCount and totalWrong. Every handler relies on the views, sounds and animations that
 * onCreate sets up.
 */
package maths.puzzles.riddles.mathking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class GamePlay extends AppCompatActivity {
    ImageView heroView, fireView, targetView,
            guardView, questionImage;

    EditText answerField;
    LinearLayout mainBackground;
    Button hintButton, submitButton;
    TextView levelView, questionView;

    /**
     * Counts wrong answers in a row on this level. It peaks at 2, where answerRelated plays the
     * fireball sequence and sets it back to 0; a correct answer also resets it.
     */
    int wrongCount;
    /**
     * Counts wrong answers toward the automatic hint popup. At 3 the popup opens and the count
     * becomes -2, so the next popup needs five more wrong answers (-2 + 5 = 3). A correct answer
     * or a new level does not reset it.
     */
    int totalWrong;
    /**
     * Static, so the "SoundOn" value read in onCreate is shared by every instance of this
     * activity. Each tap and correct-answer sound checks it before playing.
     */
    static boolean soundOn;

    /**
     * These are boxed values, so answerRelated compares them with equals. currentLevel is null
     * until the first loadLevel call.
     */
    Integer expectedAnswer, userAnswer, currentLevel;
    Animation runAnimation, reverseAnimation, fireAnimation;
    private InterstitialAd interstitialAd;
    correct_answer correctAnswerHelper;
    MediaPlayer correctSound, tapSound;
    /**
     * Loading any of these levels also opens the specialLevel screen. 126 is listed so that
     * reaching it shows the sixth special screen before loadLevel drops back to 125.
     */
    List<Integer> checkpoints = Arrays.asList(1, 26, 51, 76, 101, 126);
    // One entry per level: 1 = unlocked, 0 = locked. Entries for 126 and 127 follow the 125
    // levels: solving 125 unlocks 126, and 127 stays locked.
    Integer[] levelsUnlocked = new Integer[]{1,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0,
            0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0,
            0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0,
            0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0,
            0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0};

    /**
     * savedLevelsDefault holds the encoded form of the initial unlock array. It is the fallback
     * when no "Levels_key" string has been saved.
     */
    String hint, solution,savedLevelsDefault;
    SharedPreferences prefs;

    /**
     * Both counters start at zero for each new activity instance. The views are bound later, in
     * onCreate.
     */
    public GamePlay() {
        wrongCount = 0;
        totalWrong = 0;

    }
    /**
     * Called at the end of each loadLevel. Levels 3, 6, 9 and so on try the interstitial ad, which
     * appears only if it has finished loading.
     */
    public void maybeShowAd(Integer level) {
        if (level % 3 == 0) {
            showInterstitial();
        }
    }

    /**
     * Click handler shared by the delete and submit buttons, told apart by view id. Delete drops
     * the last character and does nothing on an empty field. Submit rejects an empty field. Text
     * that fails to parse, such as a long keypad entry past the int range, becomes -1 and is then
     * judged like any other answer.
     */
    public void answerRelated(View view) {
        switch (view.getId()) {
            case R.id.delete:
                if (soundOn) tapSound.start();
                int curr_len = answerField.getText().length();
                if (curr_len > 0) {
                    answerField.getText().delete(curr_len - 1, curr_len);
                }
                break;
            case R.id.submit:
                if (soundOn) tapSound.start();
                String userAnswerString = answerField.getText().toString();
                if (userAnswerString.isEmpty()) {
                    Toast.makeText(this, "Please enter an answer", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        userAnswer = Integer.parseInt(userAnswerString);

                    } catch (NumberFormatException e) {

                        Toast.makeText(this, "Please enter a valid Integer answer", Toast.LENGTH_LONG).show();
                        userAnswer = -1;
                    }
                    Log.i("userAnswer", Integer.toString(userAnswer));
                    Log.i("Answer", Integer.toString(expectedAnswer));
                    if (userAnswer.equals(expectedAnswer)) {
                        heroView.setImageResource(R.drawable.archer_shoot);
                        // The cast needs archer_shoot to be a frame-animation drawable, otherwise
                        // it throws ClassCastException. Every AnimationDrawable cast in this class
                        // has the same requirement.
                        AnimationDrawable frameAnimationHero = (AnimationDrawable) heroView.getDrawable();
                        wrongCount = 0;
                        // Submit stays disabled until the timer below finishes. This stops a
                        // second tap from starting a second timer and a second correct_answer
                        // screen.
                        submitButton.setEnabled(false);
                        // Both flags in the shared preference file go back to false as soon as the
                        // answer matches, before the timer runs.
                        prefs.edit().putBoolean("Hint", false).apply();
                        prefs.edit().putBoolean("Solution", false).apply();
                        if (soundOn) correctSound.start();
                        frameAnimationHero.start();

                        // Serves only as a one-second delay, so the shooting animation and sound
                        // play before the result screen opens. onTick is empty.
                        new CountDownTimer(1000, 2000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                Log.i("CorrectAnswer", Integer.toString(userAnswer) + Integer.toString(expectedAnswer));
                                submitButton.setEnabled(true);
                                // The solution text and the getLevelOffset count go to
                                // correct_answer before its screen starts. Request code 1 brings
                                // the player's choice back through onActivityResult.
                                correctAnswerHelper.setAnswerInfo(solution, getLevelOffset(currentLevel));
                                Intent intent = new Intent(GamePlay.this, correct_answer.class);
                                // Sent as false. onActivityResult advances the level only if the
                                // returned nextButton is true.
                                intent.putExtra("nextButton", false);
                                startActivityForResult(intent, 1);
                            }
                        }.start();

                    } else {
                        wrongCount++;
                        totalWrong++;
                        // On the second wrong answer in a row, the hero turns back and a fireball
                        // crosses the screen. When the retreat ends, both views are hidden, and
                        // two seconds later setLevelTheme replays the run-in.
                        if (wrongCount == 2) {
                            heroView.setImageResource(R.drawable.archer_reverse);
                            fireView.setImageResource(R.drawable.fireball);
                            fireView.setVisibility(View.VISIBLE);
                            AnimationDrawable heroFire = (AnimationDrawable) heroView.getDrawable();
                            AnimationDrawable fire = (AnimationDrawable) fireView.getDrawable();
                            fire.start();
                            fireView.startAnimation(fireAnimation);
                            heroFire.start();
                            heroView.startAnimation(reverseAnimation);
                            reverseAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    fireView.setVisibility(View.GONE);
                                    heroView.setVisibility(View.GONE);
                                    new CountDownTimer(2000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            setLevelTheme(currentLevel);
                                        }
                                    }.start();

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // Reset here so the next pair of wrong answers triggers the sequence
                            // again. Because of this, the odd-count branch below only ever sees 1,
                            // which pulses the hint button.
                            wrongCount = 0;
                        } else if (wrongCount % 2 == 1) {
                            Animation hintAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hint_animation);
                            hintButton.startAnimation(hintAnimation);
                        }
                        // For example, three wrong answers give wrongCount 1, 2 (fireball, reset
                        // to 0), 1 and totalWrong 1, 2, 3. The third opens the hint popup through
                        // the same method as the hint button.
                        if (totalWrong == 3) {
                            hintRelated(hintButton);
                            totalWrong = -2;

                        }
                        // Every wrong answer empties the field, so the next attempt starts blank.
                        answerField.getText().clear();
                        Toast.makeText(this, "Wrong Answer. Try Again!!", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

    /**
     * Maps each checkpoint level to special case 1 to 6 and starts specialLevel on top of this
     * activity. Any other level starts nothing, and the caller's loading continues underneath.
     */
    public void openSpecialLevel(Integer currentLevel) {
        Intent intentSpecialLevel = new Intent(GamePlay.this, specialLevel.class);
        switch (currentLevel) {
            case 1:
                intentSpecialLevel.putExtra("case", 1);
                startActivity(intentSpecialLevel);
                break;
            case 26:
                intentSpecialLevel.putExtra("case", 2);
                startActivity(intentSpecialLevel);
                break;
            case 51:
                intentSpecialLevel.putExtra("case", 3);
                startActivity(intentSpecialLevel);
                break;
            case 76:
                intentSpecialLevel.putExtra("case", 4);
                startActivity(intentSpecialLevel);
                break;
            case 101:
                intentSpecialLevel.putExtra("case", 5);
                startActivity(intentSpecialLevel);
                break;
            case 126:
                intentSpecialLevel.putExtra("case", 6);
                startActivity(intentSpecialLevel);
        }
    }

    public void backButton(View view) {
        finish();
    }

    /**
     * Returns the distance from level up to the next multiple of 25 strictly above it: 10 gives
     * 15, 26 gives 24, and 25 gives 25 because 25 / 25 is 1. Level 125 and above reach the default
     * case and return the level itself.
     */
    public int getLevelOffset(int level) {
        switch (level / 25) {
            case 0:
                return 25 - level;
            case 1:
                return 50 - level;
            case 2:
                return 75 - level;
            case 3:
                return 100 - level;
            case 4:
                return 125 - level;
            default:
                return level;
        }
    }

    public void setLevelTheme(int level) {

        // (level - 1) / 25 puts levels 1 to 25 in block 0, 26 to 50 in block 1, and so on up to
        // 101 to 125 in block 4. Each block sets its own background, guard and target and starts
        // their frame animations. Level 126 gives 5, matches no case and keeps the previous scene.
        switch ((level - 1) / 25) {
            case 0:
                mainBackground.setBackgroundResource(R.drawable.bg1);
                guardView.setImageResource(R.drawable.v_knight);
                targetView.setImageResource(R.drawable.treasure);
                AnimationDrawable knightFrameAnimation = (AnimationDrawable) guardView.getDrawable();
                AnimationDrawable treasureFrameAnimation = (AnimationDrawable) targetView.getDrawable();
                knightFrameAnimation.start();
                treasureFrameAnimation.start();
                break;
            case 1:
                mainBackground.setBackgroundResource(R.drawable.bg2);
                guardView.setImageResource(R.drawable.v_viking);
                targetView.setImageResource(R.drawable.babydino);
                AnimationDrawable vikingFrameAnimation = (AnimationDrawable) guardView.getDrawable();
                AnimationDrawable babyFrameAnimation = (AnimationDrawable) targetView.getDrawable();
                vikingFrameAnimation.start();
                babyFrameAnimation.start();
                break;
            case 2:
                mainBackground.setBackgroundResource(R.drawable.bg3);
                guardView.setImageResource(R.drawable.v_wizard);
                targetView.setImageResource(R.drawable.potion);
                AnimationDrawable wizardFrameAnimation = (AnimationDrawable) guardView.getDrawable();
                AnimationDrawable potionFrameAnimation = (AnimationDrawable) targetView.getDrawable();
                wizardFrameAnimation.start();
                potionFrameAnimation.start();
                break;
            case 3:
                mainBackground.setBackgroundResource(R.drawable.bg4);
                guardView.setImageResource(R.drawable.v_icemon);
                targetView.setImageResource(R.drawable.firetorch);
                AnimationDrawable icemonFrameAnimation = (AnimationDrawable) guardView.getDrawable();
                AnimationDrawable torchFrameAnimation = (AnimationDrawable) targetView.getDrawable();
                icemonFrameAnimation.start();
                torchFrameAnimation.start();
                break;
            case 4:
                mainBackground.setBackgroundResource(R.drawable.bg5);
                guardView.setImageResource(R.drawable.v_ork);
                targetView.setImageResource(R.drawable.genie);
                AnimationDrawable orkFrameAnimation = (AnimationDrawable) guardView.getDrawable();
                AnimationDrawable genieFrameAnimation = (AnimationDrawable) targetView.getDrawable();
                orkFrameAnimation.start();
                genieFrameAnimation.start();
                break;
        }
        // The hero is reset here for every level and also after the fireball sequence, which hid
        // it. That is why visibility is restored.
        heroView.setImageResource(R.drawable.archer_run);
        heroView.setVisibility(View.VISIBLE);
        AnimationDrawable frameAnimationHero = (AnimationDrawable) heroView.getDrawable();
        frameAnimationHero.start();
        // runAnimation slides the hero in from one parent width to the left. When it ends, the
        // still shooting frame replaces the running one.
        heroView.startAnimation(runAnimation);
        runAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                heroView.setImageResource(R.drawable.shoot16);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The checkpoint screen starts first. Then 126, which lastUnlockedLevel returns after level
     * 125 is solved, is clamped so level 125 replays behind the sixth special screen.
     */
    public void loadLevel(int level) {
        if (checkpoints.contains(level)) {
            openSpecialLevel(level);
            if (level == 126) {
                level = 125;
            }
        }
        currentLevel = level;
        levelView.setText("Level " + Integer.toString(currentLevel));
        setLevelTheme(currentLevel);
        answerField.getText().clear();
        // Levels listed in RiddleBank.numberSeries show text from questions. All others show a
        // drawable found by name at runtime; for example, level 7 needs a drawable named img7.
        int n = RiddleBank.numberSeries.indexOf(level);
        Log.i("Number", Integer.toString(level));
        Log.i("Number", Integer.toString(n));
        if (n>=0) {
            questionView.setVisibility(View.VISIBLE);
            questionImage.setVisibility(View.GONE);
            questionView.setText(RiddleBank.questions[level - 1]);
        }
        else {
            questionView.setVisibility(View.GONE);
            questionImage.setVisibility(View.VISIBLE);
            // getIdentifier returns 0 when no resource has that name.
            int resID = getResources().getIdentifier("drawable/img"+level, null, getPackageName());
            Drawable drawable = getResources().getDrawable(resID);
            questionImage.setImageDrawable(drawable);
        }
        // RiddleBank arrays are indexed by level - 1, so level 1 reads index 0.
        hint = RiddleBank.hints[level - 1];
        solution = RiddleBank.explanations[level - 1];
        expectedAnswer = RiddleBank.answers[level - 1];
        Log.i("Hint Count", Integer.toString(RiddleBank.hints.length));
        Log.i("Solution Count", Integer.toString(RiddleBank.explanations.length));
        Log.i("Questions Count", Integer.toString(RiddleBank.questions.length));
        // The text in hintAndSolution is replaced on every load so it matches the level on screen.
        hintAndSolution.hintText = hint;
        hintAndSolution.solutionText = solution;
        // Uses the clamped level, so a replay of 125 is checked as 125.
        maybeShowAd(currentLevel);
    }

    /**
     * Opens the popup screen. Both the hint button and answerRelated use it, the latter when
     * totalWrong reaches 3.
     */
    public void hintRelated(View view) {
        Intent hintIntent = new Intent(GamePlay.this, popup.class);
        startActivity(hintIntent);
    }

    /**
     * Each digit button appends its digit. There is no length cap, so a long entry can exceed the
     * int range and take the parse-failure path in answerRelated.
     */
    public void keypad(View view) {
        switch (view.getId()) {
            case R.id.num1:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "1");
                break;
            case R.id.num2:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "2");
                break;
            case R.id.num3:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "3");
                break;
            case R.id.num4:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "4");
                break;
            case R.id.num5:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "5");
                break;
            case R.id.num6:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "6");
                break;
            case R.id.num7:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "7");
                break;
            case R.id.num8:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "8");
                break;
            case R.id.num9:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "9");
                break;
            case R.id.num0:
                if (soundOn) tapSound.start();
                answerField.setText(answerField.getText() + "0");
                break;

        }
    }

    /**
     * Level L is stored at index L - 1, so the index of the first locked entry equals the number
     * of the last unlocked level. For example, {1,1,0,...} gives 2. Once 125 is solved this gives
     * 126, which replays the last level.
     */
    public Integer lastUnlockedLevel() {
        // Stays 0 when no entry is 0, and also when the entry at index 0 is 0.
        Integer level = 0;
        for (int i = 0; i < levelsUnlocked.length; i++) {
            if (levelsUnlocked[i].equals(0)) {
                level = i;
                break;
            }
        }
        return level;
    }

    /**
     * Nothing appears until the ad reports that it has loaded.
     */
    public void showInterstitial() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Boolean returnValue = false;
        if (data != null) {
            returnValue = data.getBooleanExtra("nextButton", false);
        }
        Log.i("Returned Value", Boolean.toString(returnValue));
        if (returnValue) {
            currentLevel += 1;
            levelsUnlocked[currentLevel - 1] = 1;
            // Saved under "Levels_key" in the same preference file that onCreate reads, so unlocks
            // survive restarts. "Last_key" holds the level just reached.
            getApplicationContext().getSharedPreferences("maths.puzzles.riddles.mathking", MODE_PRIVATE)
                    .edit().putString("Levels_key", LevelCodec.encode(levelsUnlocked)).apply();
            getApplicationContext().getSharedPreferences("maths.puzzles.riddles.mathking", MODE_PRIVATE)
                    .edit().putInt("Last_key", currentLevel).apply();
            loadLevel(currentLevel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);
        answerField = findViewById(R.id.editText);
        questionView = findViewById(R.id.textqstn);
        levelView = findViewById(R.id.levelNo);
        questionImage = findViewById(R.id.imgqstn);
        // Loading starts here. showInterstitial later shows the ad only once it has loaded.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
        correctAnswerHelper = new correct_answer();
        correctSound = MediaPlayer.create(this, R.raw.correct_answer);
        tapSound = MediaPlayer.create(this, R.raw.tap2);
        // runAnimation moves from one parent width left of the hero's place to that place, and
        // reverseAnimation goes the other way. fireAnimation starts one parent width to the right
        // and ends 1.5 widths to the left, crossing the whole screen. None of the three changes Y.
        runAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0f);
        reverseAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT,
                -1f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        fireAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                -1.5f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0f);
        fireView = findViewById(R.id.fireView);
        heroView = findViewById(R.id.heroView);
        hintButton = findViewById(R.id.hint);
        guardView = findViewById(R.id.guard);
        mainBackground = findViewById(R.id.mainbg);
        targetView = findViewById(R.id.target);
        submitButton = findViewById(R.id.submit);
        runAnimation.setDuration(2125);
        reverseAnimation.setDuration(1200);
        fireAnimation.setDuration(2200);
        prefs = getSharedPreferences("maths.puzzles.riddles.mathking", MODE_PRIVATE);
        savedLevelsDefault = LevelCodec.encode(levelsUnlocked);
        // The default is the encoding of the built-in array, so a first run starts with only level
        // 1 unlocked.
        levelsUnlocked = LevelCodec.decode(prefs.getString("Levels_key", savedLevelsDefault));
        soundOn = prefs.getBoolean("SoundOn", true);
        Intent intent = getIntent();
        int requestedLevel = intent.getIntExtra("Level Number", 0);
        // A missing or zero extra resumes at the last unlocked level, and a positive one loads
        // that level directly. A negative value loads nothing.
        if (requestedLevel == 0) {
            loadLevel(lastUnlockedLevel());
        }
        if (requestedLevel > 0) {
            loadLevel(requestedLevel);
            Log.i("Inside Levels Intent", Integer.toString(requestedLevel));
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        // The ad is released only if it was created. Both players are released before
        // super.onDestroy so their resources go with the activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        correctSound.release();
        tapSound.release();
        super.onDestroy();
    }
    /**
     * Passes the tapped view to ScreenshotHelper and writes the bitmap as images/image.png in the
     * cache directory, replacing any earlier file. It then offers the file to other apps.
     */
    public void shareImage(View view) {
        Bitmap bitmap = ScreenshotHelper.captureView(view);
        try {
            File file = new File(getApplicationContext().getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file+"/image.png");
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath = new File(getApplicationContext().getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        // The authority must match a FileProvider declared for this package, otherwise
        // getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "maths.puzzles.riddles.mathking", newFile);

        if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Lets the receiving app read the content URI for this share.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I challenge you to solve this puzzle from the app: MathKing - A Math Puzzles & Riddles game" + "\n" + "http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        }
}
