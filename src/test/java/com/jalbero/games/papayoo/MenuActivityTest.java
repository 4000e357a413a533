/*
 * Starts the menu screen against stored players and checks what it enables and opens. New game
 * needs at least three players, and the players and new-game buttons open their screens. The rules
 * button opens a PDF only while a network is active. A podium shows the three lowest averages
 * among players with at least three games, and its places are read from the view's private fields
 * by reflection.
 */
package com.jalbero.games.papayoo;

import static com.jalbero.games.papayoo.Fixtures.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void launcherOpensMenu() throws Exception {
        // The launcher activity is resolved from the package's launch intent, so the test follows
        // the manifest rather than a hard-coded class.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // windowFocusChanged(true) also delivers window focus, as a shown window gets on a device.
        Activity menu = Robolectric.buildActivity(launcher, launch).setup().windowFocusChanged(true).get();

        assertSame(MenuActivity.class, menu.getClass());
        // Fewer than three players: new game is off and a tooltip stands beside the players button.
        assertFalse(menu.findViewById(R.id.buttonNewGamee).isEnabled());
        assertEquals(2, ((ViewGroup) menu.findViewById(R.id.layoutPlayers)).getChildCount());
    }

    @Test
    public void threePlayersEnableNewGameAndButtonsOpenTheirScreens() {
        Fixtures.players("Ana", "Bob", "Cid");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().windowFocusChanged(true).get();

        assertTrue(menu.findViewById(R.id.buttonNewGamee).isEnabled());
        // With three players the tooltip is gone and a single child remains.
        assertEquals(1, ((ViewGroup) menu.findViewById(R.id.layoutPlayers)).getChildCount());
        menu.findViewById(R.id.buttonPlayers).performClick();
        assertEquals(PlayersActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.buttonNewGamee).performClick();
        // New game goes through the saved-games list, not straight to game creation.
        assertEquals(GamesSavedActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rulesOpenThePdfOnlyWithANetwork() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.buttonRegles).performClick();
        Intent rules = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        assertTrue(rules.getData().toString().endsWith(".pdf"));

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info means offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        menu.findViewById(R.id.buttonRegles).performClick();
        // Offline, nothing starts and a toast explains why.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        assertEquals("You need an internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void podiumShowsTheThreeLowestAveragesOfPlayersWithThreeGames() throws Exception {
        stored("Ana", 3, 10);
        stored("Bob", 4, 5);
        stored("Cid", 3, 30);
        // Dan has the lowest average but only 2 games, so is left off the podium.
        stored("Dan", 2, 1);
        stored("Eve", 5, 20);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        PodiumPainter podium = menu.findViewById(R.id.podiumView);

        assertEquals(View.VISIBLE, podium.getVisibility());
        assertEquals("Bob", onPodium(podium, "one"));
        assertEquals("Ana", onPodium(podium, "two"));
        // Among Ana 10, Bob 5, Cid 30 and Eve 20, the three lowest are Bob, Ana and Eve; Cid
        // misses out.
        assertEquals("Eve", onPodium(podium, "three"));
    }

    @Test
    public void podiumIsHiddenWithFewerThanThreeQualifiedPlayers() {
        stored("Ana", 3, 10);
        stored("Bob", 4, 5);
        // Only Ana and Bob have three or more games.
        stored("Dan", 2, 1);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // INVISIBLE rather than GONE, so the podium still takes its space.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.podiumView).getVisibility());
    }

    private static void stored(String name, int nbGames, int pointsAverage) {
        PlayerModel player = new PlayerModel(name);
        player.setNbGames(nbGames);
        player.setPointsAverage(pointsAverage);
        Fixtures.save(player);
    }

    private static String onPodium(PodiumPainter podium, String place) throws Exception {
        // one, two and three are private PodiumPainter fields holding the player on each step.
        Field field = PodiumPainter.class.getDeclaredField(place);
        field.setAccessible(true);
        return ((PlayerModel) field.get(podium)).getName();
    }
}
