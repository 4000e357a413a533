/*
 * Serves as the app's home screen. It wires buttons to the saved-games screen, the players screen
 * and the online rules document, and loads a banner ad. It also shows a podium of the three
 * players with the lowest point average among those with at least 3 games. Player data is read
 * through a fresh PlayerManager in both onResume and checkForTooltip, so each visit reflects the
 * latest saved players. checkForTooltip runs on every window focus change, keeping the new-game
 * button disabled and a hint visible until at least 3 players exist.
 */
package com.jalbero.games.papayoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import java.util.ArrayList;
import java.util.Collections;

public class MenuActivity extends Activity {

    private static final String TAG = MenuActivity.class.getSimpleName();
    //Tooltips
    ToolTipsManager mToolTipsManager = new ToolTipsManager();

    /**
     * With fewer than 3 players the new-game button is disabled and a hint is anchored below the
     * players button. With 3 or more the button is re-enabled, so adding players on another screen
     * unlocks it on return.
     */
    private void checkForTooltip() {
        // Clearing first keeps repeated focus changes from stacking several copies of the same
        // tooltip.
        mToolTipsManager.clear();
        PlayerManager pm = new PlayerManager(this);
        if(pm.getAllPlayers().size()<3){
            findViewById(R.id.buttonNewGamee).setEnabled(false);
            ToolTip.Builder builder = new ToolTip.Builder(this, findViewById(R.id.buttonPlayers), findViewById(R.id.layoutPlayers), "Pour démarrer une partie, commencez par ajouter au moins 3 joueurs", ToolTip.POSITION_BELOW);
            builder.setBackgroundColor(getResources().getColor(R.color.colorBackground));
            builder.setAlign(ToolTip.ALIGN_CENTER);
            mToolTipsManager.show(builder.build());
        }else{
            findViewById(R.id.buttonNewGamee).setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu);

        // Painting the root view colours the whole window, not just the menu layout.
        findViewById(R.id.layoutMenu).getRootView().setBackgroundColor(getResources().getColor(android.R.color.white));

        //Admob init
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Starting a game goes through the saved-games screen rather than straight into a game.
        findViewById(R.id.buttonNewGamee).setOnClickListener(view ->
            startActivity(new Intent(getApplicationContext(), GamesSavedActivity.class))
        );

        findViewById(R.id.buttonPlayers).setOnClickListener(view ->
            startActivity(new Intent(getApplicationContext(), PlayersActivity.class))
        );

        findViewById(R.id.buttonRegles).setOnClickListener(view -> {
            // The rules open in an external viewer only when a network is reported connected;
            // otherwise a short toast explains why nothing opened.
            if(isNetworkConnected()) {
                Intent regles_i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gigamic.com/files/catalog/products/rules/papayo0_rule-fr.pdf"));
                startActivity(regles_i);
            }else{
                Toast.makeText(getApplicationContext(), "You need an internet connection", Toast.LENGTH_SHORT).show();
            }
        });

        //AdMob parameters
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener only logs ad lifecycle events, so a failed load leaves the menu usable.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "Ad loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, "Ad failed to loaded");
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "Ad opened");
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "Ad clicked");
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "Ad closed");
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Recomputed on every resume so statistics changed on other screens show up when returning
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Actualiser le podium
        PlayerManager playerManager = new PlayerManager(this);
        PodiumPainter podium = findViewById(R.id.podiumView);
        // This is the manager's live list; the filtering and sorting below change only this local
        // manager, which is never saved.
        ArrayList<PlayerModel> players = playerManager.getAllPlayers();

        // Suppression des joueurs n'ayant pas fait au moins 3 parties
        players.removeIf(player -> player.getNbGames()<3);
        // Tri dans l'ordre croissant selon la moyenne des points

        Collections.sort(players);

        // Affichage
        if(players.size()>=3){
            // After the ascending sort on point average, index 0 holds the lowest average. For
            // example, qualified averages 48, 31, 55 and 40 put 31, 40 and 48 on the podium and
            // leave 55 off.
            podium.setPlayersOnPodium(players.get(0), players.get(1), players.get(2));
            podium.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the podium's space in the layout.
            podium.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs both when focus is gained and when it is lost, so the tooltip check also fires when a
     * dialog or another screen takes focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        checkForTooltip();
    }

    /*
     * PERMISSION MANAGER
     */
    private boolean isPermissionsGranted(String... permissions)
    {
        // Returns false at the first permission not granted; with no arguments it returns true.
        for(String p : permissions)
        {
            if(ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        else return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void grantPermissions(String... permissions)
    {
        // A null array is ignored; an empty one falls through and requests nothing.
        if(permissions==null)
            return;

        // Only permissions not yet granted are collected, so ones already held are not asked for
        // again.
        ArrayList<String> toGrants = new ArrayList<>();

        for(String p : permissions)
        {
            if(ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED)
                toGrants.add(p);
        }

        if(toGrants.size() > 0)
        {
            int i = 0;
            String[] permsToRequest = new String[toGrants.size()];
            for(String perm : toGrants)
                permsToRequest[i++] = perm;

            // The request code depends on whether one or several permissions are pending, so
            // results for the two cases arrive under different codes.
            if(permsToRequest.length > 1)
                ActivityCompat.requestPermissions(this, permsToRequest, 123);
            else
                ActivityCompat.requestPermissions(this, permsToRequest, 1);
        }
    }
}
