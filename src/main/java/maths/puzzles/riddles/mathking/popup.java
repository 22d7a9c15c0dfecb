/*
 * A small floating window that unlocks a puzzle's hint or solution through rewarded video ads.
 * onCreate reads the saved "Hint" and "Solution" flags, initializes Unity Monetization and starts
 * loading one Facebook rewarded ad for each. A button tap first tries the loaded Facebook ad, then
 * a ready Unity placement, and otherwise reloads and asks the user to retry. When an ad grants the
 * reward, the flag is saved, the shared static hintAndSolution.showSolution is set,
 * hintAndSolution is started and this window finishes. Once a flag is saved, later taps skip the
 * ads.
 */
package maths.puzzles.riddles.mathking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class popup extends AppCompatActivity implements IUnityServicesListener, IShowAdListener {

    Button hintButton;
    Button solutionButton;

    /**
     * These are read once in onCreate and not changed afterwards here, since each unlock path
     * finishes the activity right away.
     */
    Boolean hintUnlocked;
    Boolean solutionUnlocked;

    TextView loadingText;

    private RewardedVideoAd hintAd;
    private RewardedVideoAd solutionAd;

    SharedPreferences preferences;

    /**
     * These are Unity placement ids, and onAdFinished tells hint from solution only by comparing
     * against these two.
     */
    String hintPlacementId = "video";//unity
    String solutionPlacementId = "rewardedVideo";//unity

    /**
     * Receives Unity callbacks, all of them empty, so readiness is checked by polling
     * UnityMonetization.isReady when a button is tapped.
     */
    MonetizationListener monetizationListener = new MonetizationListener();

    private class MonetizationListener implements IUnityMonetizationListener {

        @Override
        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {

        }

        @Override
        public void onPlacementContentStateChange(String s, PlacementContent placementContent, UnityMonetization.PlacementContentState placementContentState, UnityMonetization.PlacementContentState placementContentState1) {

        }

        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String s) {

        }
    }


    /**
     * Skip has no case in loadAdForType, so passing it only shows the loading text.
     */
    enum AdType {
        Hint,
        Solution,
        Skip;
    }

    /**
     * Re-initializes Unity and reloads the matching Facebook ad. The load callbacks do nothing on
     * success, so nothing is shown automatically; the user must tap again, which the loading text
     * asks for.
     */
    public void loadAdForType(AdType adType) {

        UnityMonetization.initialize(this, "YOUR_UNITY_GAME_ID", monetizationListener, false);

        switch (adType) {

            case Hint:

                hintAd.loadAd();
                break;

            case Solution:

                solutionAd.loadAd();
                break;

        }

        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("Loading...TRY AGAIN in 5 seconds");
    }

    public void closePopup(View v) {
        finish();
    }

    /**
     * Returns false both when there is no active network and when the active one is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Unity calls this once a placement shown with this activity as its listener ends. A completed
     * ad unlocks either reward. For the hint placement, any other finish state, such as skipped or
     * error, still unlocks the hint, while the solution placement needs COMPLETED.
     */
    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState unityAdsFinishState) {

        if (unityAdsFinishState == UnityAds.FinishState.COMPLETED) {

            if (placementId.equals(solutionPlacementId)) {

                // The static flag is set before startActivity so it is already in place when
                // hintAndSolution starts.
                hintAndSolution.showSolution = true;

                // The saved flag makes later popups treat the solution as unlocked and go straight
                // to it.
                preferences.edit().putBoolean("Solution", true).apply();

                Intent solutionIntent = new Intent(this, hintAndSolution.class);
                startActivity(solutionIntent);

                finish();
            }


            if (placementId.equals(hintPlacementId)) {

                hintAndSolution.showSolution = false;

                preferences.edit().putBoolean("Hint", true).apply();

                Intent hintIntent = new Intent(this, hintAndSolution.class);
                startActivity(hintIntent);

                finish();
            }

        } else {

            if (placementId.equals(hintPlacementId)) {

                hintAndSolution.showSolution = false;

                preferences.edit().putBoolean("Hint", true).apply();

                Intent hintIntent = new Intent(this, hintAndSolution.class);
                startActivity(hintIntent);

                finish();
            }

            if (placementId.equals(solutionPlacementId)) {
                // An unfinished solution ad unlocks nothing.
            }

        }

    }


    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String s) {

    }

    @Override
    public void onAdStarted(String s) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);

        hintButton = findViewById(R.id.hintButton);
        solutionButton = findViewById(R.id.solutionButton);

        loadingText = findViewById(R.id.loading);

        // This is the same preferences file ReminderNotifier reads, so both see one set of saved
        // values.
        preferences = getSharedPreferences("maths.puzzles.riddles.mathking", MODE_PRIVATE);

        hintUnlocked = preferences.getBoolean("Hint", false);
        solutionUnlocked = preferences.getBoolean("Solution", false);

        if (hintUnlocked)
            hintButton.setText("SHOW HINT");

        if (solutionUnlocked)
            solutionButton.setText("SHOW SOLUTION");


        UnityMonetization.initialize(this, "YOUR_UNITY_GAME_ID", monetizationListener, false);

        // Loading starts here so the first tap can show the ad at once. The error and load
        // callbacks are empty, so a failed load shows up only when a tap falls through to the
        // loading text.
        hintAd = new RewardedVideoAd(this, "YOUR_FB_HINT_PLACEMENT_ID");

        RewardedVideoAdListener hintAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // The reward is given only when the video plays to the end; closing it early calls
            // onRewardedVideoClosed, which does nothing.
            @Override
            public void onRewardedVideoCompleted() {

                hintAndSolution.showSolution = false;

                preferences.edit().putBoolean("Hint", true).apply();

                Intent hintIntent = new Intent(getApplicationContext(), hintAndSolution.class);
                startActivity(hintIntent);

                finish();


            }

            @Override
            public void onRewardedVideoClosed() {

            }
        };

        hintAd.setAdListener(hintAdListener);
        hintAd.loadAd();

        solutionAd = new RewardedVideoAd(this, "YOUR_FB_SOLUTION_PLACEMENT_ID");

        RewardedVideoAdListener solutionAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Same unlock path as the hint listener, but it sets showSolution to true and saves
            // "Solution".
            @Override
            public void onRewardedVideoCompleted() {

                hintAndSolution.showSolution = true;

                preferences.edit().putBoolean("Solution", true).apply();

                Intent solutionIntent = new Intent(getApplicationContext(), hintAndSolution.class);
                startActivity(solutionIntent);

                finish();

            }

            @Override
            public void onRewardedVideoClosed() {

            }
        };

        solutionAd.setAdListener(solutionAdListener);
        solutionAd.loadAd();


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window is 80% of screen width and 50% of height; for example, 1080 x 1920 gives 864
        // x 960 pixels. It is then centred and offset by 20 pixels on the y axis.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.5));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = -20;

        getWindow().setAttributes(params);


        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHintAd(v);

            }
        });

        solutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSolutionAd(v);

            }
        });


    }


    /**
     * Releases both Facebook ads and nulls the fields, so the null checks in showHintAd and
     * showSolutionAd pass over them.
     */
    @Override
    protected void onDestroy() {

        if (hintAd != null) {
            hintAd.destroy();
            hintAd = null;
        }

        if (solutionAd != null) {
            solutionAd.destroy();
            solutionAd = null;
        }

        super.onDestroy();
    }


    /**
     * Tries, in order, a loaded and still valid Facebook ad, then a ready Unity placement, then a
     * reload.
     */
    public void showHintAd(View v) {

        if (!hintUnlocked) {

            if (hintAd != null && hintAd.isAdLoaded() && !hintAd.isAdInvalidated()) {
                hintAd.show();
            } else if (UnityMonetization.isReady(hintPlacementId)) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent(hintPlacementId);
                // The cast holds only for SHOW_AD content, so any other ready content type is
                // ignored and the tap does nothing. show passes this activity as the listener, so
                // the result arrives in onAdFinished.
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                    showAdPlacementContent.show(this, this);
                }
            } else {
                loadingText.setVisibility(View.VISIBLE);

                // With no network the loader is not called, and only the message changes.
                if (isNetworkAvailable()) {
                    loadAdForType(AdType.Hint);
                } else {
                    loadingText.setText("Please check your Internet");
                }

            }
        } else {

            // The hint is already unlocked, so it opens directly with no ad.
            hintAndSolution.showSolution = false;

            Intent hintIntent = new Intent(this, hintAndSolution.class);
            startActivity(hintIntent);

            finish();
        }

    }

    /**
     * Same order of tries as showHintAd, but for the solution ad and placement.
     */
    public void showSolutionAd(View v) {

        if (!solutionUnlocked) {

            if (solutionAd != null && solutionAd.isAdLoaded() && !solutionAd.isAdInvalidated()) {
                solutionAd.show();
            } else if (UnityMonetization.isReady(solutionPlacementId)) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent(solutionPlacementId);
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                    showAdPlacementContent.show(this, this);
                }
            } else {
                loadingText.setVisibility(View.VISIBLE);

                if (isNetworkAvailable()) {
                    loadAdForType(AdType.Solution);
                } else {
                    loadingText.setText("Please check your Internet");
                }

            }

        } else {

            hintAndSolution.showSolution = true;

            Intent solutionIntent = new Intent(this, hintAndSolution.class);
            startActivity(solutionIntent);

            finish();
        }

    }


}
