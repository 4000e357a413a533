/*
 * Drives PlayersActivity under Robolectric through its add-player dialog, a long press on a list
 * row and a tap on a row. Each test then checks the shown ListView, what Fixtures and
 * PlayerManager read back, the per-player JSON file, the toast for an empty name and the Intent
 * recorded for the stats screen. Tests that need existing players seed them through Fixtures
 * before building the activity.
 */
package com.jalbero.games.papayoo;

import static com.jalbero.games.papayoo.Fixtures.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlayersActivityTest {

    @Test
    public void addPlayerThroughTheDialog() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the button is clicked.
        PlayersActivity players = Robolectric.buildActivity(PlayersActivity.class).setup().get();

        typeNewPlayer(players, "Eve");

        assertEquals("Eve", list(players).getItemAtPosition(0));
        assertNotNull(Fixtures.player("Eve"));
        // A player is stored as "JOUEUR_" plus the name plus ".json" in the app's files directory.
        assertTrue(new File(app().getFilesDir(), "JOUEUR_Eve.json").exists());
    }

    @Test
    public void emptyNameIsRefused() {
        PlayersActivity players = Robolectric.buildActivity(PlayersActivity.class).setup().get();

        typeNewPlayer(players, "");

        // The toast text is compared word for word, so rewording that message breaks this test.
        assertEquals("Erreur, nom de joueur invalide", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(players).getCount());
        assertTrue(new PlayerManager(app()).getAllPlayers().isEmpty());
    }

    @Test
    public void longPressThenYesDeletesThePlayer() {
        Fixtures.players("Ana", "Bob");
        PlayersActivity players = Robolectric.buildActivity(PlayersActivity.class).setup().get();
        ListView list = list(players);

        // The listener is called directly with a null view; position 0 is "Ana", the first seeded
        // player.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The positive button is the confirmation; after it, both the list and the store must have
        // lost Ana.
        Fixtures.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(1, list.getCount());
        assertEquals("Bob", list.getItemAtPosition(0));
        assertNull(Fixtures.player("Ana"));
        assertEquals(1, new PlayerManager(app()).getAllPlayers().size());
    }

    @Test
    public void tapOpensThePlayersStats() {
        Fixtures.players("Ana", "Bob");
        PlayersActivity players = Robolectric.buildActivity(PlayersActivity.class).setup().get();

        // Position 1 is "Bob", so the Intent must carry "Bob" under the "playerName" extra.
        list(players).performItemClick(null, 1, 1);

        // Robolectric records the started Intent instead of launching the activity.
        Intent stats = shadowOf(players).getNextStartedActivity();
        assertEquals(PlayerStatsActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals("Bob", stats.getStringExtra("playerName"));
    }

    private static ListView list(PlayersActivity players) {
        return players.findViewById(R.id.ListViewPlayers);
    }

    private static void typeNewPlayer(PlayersActivity players, String name) {
        players.findViewById(R.id.buttonAddPlayer).performClick();
        // The click must have shown the dialog before this call returns, or the latest dialog
        // would be the wrong one or null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        Fixtures.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
