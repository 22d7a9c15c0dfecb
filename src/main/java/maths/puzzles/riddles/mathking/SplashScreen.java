/*
 * Launcher activity that schedules a daily repeating broadcast to NotificationReceiver, first due
 * one day from now. After two seconds it starts GamePlay and finishes itself, so back does not
 * return to it.
 */
package maths.puzzles.riddles.mathking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen: sets the daily reminder, then opens GamePlay, which resumes at the last
 * unlocked level.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // ReminderNotifier cancels this same PendingIntent once the last level is reached.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Setting an alarm with an equal PendingIntent replaces the earlier one, so each launch
        // reschedules rather than stacking reminders.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, reminder);

        // The interval equals the total, so onTick has no work; only onFinish matters.
        new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startActivity(new Intent(SplashScreen.this, GamePlay.class));
                finish();
            }
        }.start();
    }
}
