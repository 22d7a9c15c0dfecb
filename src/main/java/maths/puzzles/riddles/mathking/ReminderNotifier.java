/*
 * Builds and posts one reminder notification whose title and text depend on the player's saved
 * progress key. showNotification draws a random index and flag, fills the five tip strings and
 * reads "Last_key" from shared preferences. It passes that key to getTitle and getStatusMessage,
 * which both split keys into stages of 25. getStatusMessage then picks either a stage text with
 * the count from getLevelsRemaining or a tip from getMessage, so it and getMessage need
 * showNotification to have set the random fields and tip strings first. From key 125 on,
 * getStatusMessage also cancels the reminder alarm.
 */
package maths.puzzles.riddles.mathking;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import java.util.Random;

class ReminderNotifier {


    private Context context;

    private String title;
    private String message;

    private String stuckMessage;
    private String hintMessage;
    private String freshMindMessage;
    private String challengeMessage;
    private String mathoManMessage;

    /**
     * Both are set on each showNotification call. randomIndex is 0 to 4, and randomFlag chooses
     * between stage text (true) and a tip from getMessage (false). Both stay null until
     * showNotification runs, and getStatusMessage unboxes randomFlag for keys below 125.
     */
    Integer randomIndex;
    Boolean randomFlag;

    private SharedPreferences preferences;
    private Integer lastKey;

    ReminderNotifier(Context c) {
        context = c;
    }

    void showNotification() {

        // Tapping the notification opens SplashScreen in a fresh task; CLEAR_TASK drops any
        // activities left from an earlier session.
        Intent intent = new Intent(context, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // This uses request code 0 and no flags, so a repeated call gets back the matching
        // PendingIntent that already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        Random rand = new Random();
        // nextInt(5) yields 0 to 4, exactly the five named tips in getMessage, so its default line
        // is never picked from here.
        randomIndex = rand.nextInt(5);
        randomFlag = rand.nextBoolean();


        // These must be filled before getStatusMessage runs, because getMessage returns whichever
        // of them the index picks.
        stuckMessage = "Got stuck? Keep trying again. Because giving up is not an option for SUCCESS";
        hintMessage = "Sometimes it's ok to get a little help. Try the hint incase if you're stuck";
        freshMindMessage = "Fresh Mind & Fun Mode. What's going to stop your puzzle solving quest now. Go ahead - PLAY & CONQUER.";
        challengeMessage = "There's no stopping you in this puzzle-quest. Now, challenge your friends to see if they can outmatch you";
        mathoManMessage = "Try our new game MathoMan game from playstore. It is even more fun & challenging with 125 more amazing puzzles";


        preferences = context.getApplicationContext().getSharedPreferences("maths.puzzles.riddles.mathking", Context.MODE_PRIVATE);

        // "Last_key" defaults to 1 when nothing is saved yet, which falls in the first stage.
        lastKey = preferences.getInt("Last_key",1);

        title = getTitle(lastKey);
        message = getStatusMessage(lastKey);


        // Auto-cancel removes the notification once it is tapped, and BigTextStyle lets the longer
        // messages expand past one line.
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message).setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8.0 a notification posts only through a channel, so the channel is created
        // before notify. Creating it again with id "10001" on later calls keeps the importance,
        // light and vibration settings the channel first got.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mNotificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", importance);
            mNotificationChannel.enableLights(true);
            mNotificationChannel.setLightColor(Color.RED);
            mNotificationChannel.enableVibration(true);
            mNotificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notifyBuilder.setChannelId("10001");
            notificationManager.createNotificationChannel(mNotificationChannel);

        }

        // The id is always 0, so each reminder replaces the previous one instead of stacking. For
        // keys of 125 and above the text is empty, but the notification is still posted with its
        // title.
        notificationManager.notify(0, notifyBuilder.build());
    }

    public String getTitle(Integer key) {

        String title;

        // Integer division groups keys into stages of 25. Key 25 gives 24 / 25 = 0, key 26 gives
        // 1, key 125 gives 4 ("The Genie Quest"), and key 126 gives 5, which falls to "MathoMan".
        int pos = (key - 1) / 25;

        switch (pos) {

            case 0:
                title = "MathKing: Treasure Hunt";
                break;

            case 1:
                title = "MathKing: The Viking War";
                break;

            case 2:
                title = "MathKing: Wizard Land";
                break;

            case 3:
                title = "MathKing: Goblet of Fire";
                break;

            case 4:
                title = "MathKing: The Genie Quest";
                break;

            default:
                title = "MathoMan";
        }

        return title;
    }

    /**
     * Positions 0 to 4 map onto the tip strings set in showNotification; any other position
     * returns the fixed daily-play line.
     */
    public String getMessage(int position) {

        String message;

        switch (position) {

            case 0:
                message = stuckMessage;
                break;

            case 1:
                message = hintMessage;
                break;

            case 2:
                message = freshMindMessage;
                break;

            case 3:
                message = challengeMessage;
                break;

            case 4:
                message = mathoManMessage;
                break;

            default:
                message = "Play MathKing daily to enhance your logical skills";
        }

        return message;

    }

    /**
     * Uses the same stage grouping as getTitle, with keys above 125 (126 is saved once 125 is
     * solved) counted as 125. Besides building text, this method cancels the reminder alarm from
     * key 125 on. It returns "" for 125 and for any key above it.
     */
    public String getStatusMessage(Integer key) {

        // Example: key 30 gives 29 / 25 = 1. With randomFlag true, the text says 50 - 30 = 20 more
        // levels; otherwise the tip at randomIndex is used. Key 200 is clamped to 125 and lands in
        // case 4.
        int position = (Math.min(key, 125) - 1) / 25;

        switch (position) {

            case 0:

                if(randomFlag) {

                    return "Easy yet Tricky. Begin your quest for your crown & treasure.\nJust " + Integer.toString(getLevelsRemaining(key)) + " more levels till next stage. Long live the King";
                }
                else
                    return getMessage(randomIndex);


            case 1:

                if(randomFlag) {

                    return "Oh merciful King! Please save this cute dino from savagery. Defeat the barbaric viking with your logical skills.\n" + Integer.toString(getLevelsRemaining(key)) + " more levels to go.";
                }
                else
                    return getMessage(randomIndex);


            case 2:

                if(randomFlag) {

                    return "Get the magic potion and save your kingdom from drought.\nJust " + Integer.toString(getLevelsRemaining(key)) + " more levels till next stage. TRUE KINGS DO NOT GIVEUP";
                }
                else
                    return getMessage(randomIndex);


            case 3:

                if(randomFlag) {

                    return "Dark Times are ahead! But, \"Where there's Math, There's a way\". Use your puzzle solving skills & defeat the Ice Monster.\nJust " + Integer.toString(getLevelsRemaining(key)) + " more levels till the final stage.";
                }
                else
                    return getMessage(randomIndex);


            case 4:

                // Within case 4, keys 101 to 124 take the else branch, while 125 and every larger
                // key, clamped above, take this one.
                if (key >= 125) {

                    // Last level reached: stop the reminder alarm
                    Intent alarmIntent = new Intent(context.getApplicationContext(), NotificationReceiver.class);
                    // AlarmManager.cancel removes alarms whose PendingIntent matches this one, so
                    // the receiver class and request code 0 must match those used when the
                    // reminder was scheduled.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    if (alarm != null)
                        alarm.cancel(pendingIntent);

                    return "";
                } else {

                    if(randomFlag)
                        return "Finally, it's time to be \"The Unstoppable\" by winning a genie which fulfills everything your kingdom needs.\nJust " + Integer.toString(getLevelsRemaining(key)) + " more levels to go. Let's fight one last time...";
                    else
                        return getMessage(randomIndex);
                }


            default:
        }

        // This is reached only when the stage index is negative, which happens for key -24 and
        // below; for example, key -30 gives -31 / 25 = -1.
        return "";


    }

    public int getLevelsRemaining(int key) {

        // The same stage grouping as getStatusMessage: key 24 gives 25 - 24 = 1, and key 25 gives
        // 25 - 25 = 0.
        int pos = (key - 1) / 25;

        switch (pos) {

            case 0:
                return 25 - key;


            case 1:

                return 50 - key;


            case 2:

                return 75 - key;


            case 3:

                return 100 - key;


            case 4:
               // Key 101 gives 24 remaining.
               return 125 - key;


            // Reached for key 126 and above, and returns the key itself. getStatusMessage handles
            // those before calling here.
            default:

                return key;
        }

    }


}
