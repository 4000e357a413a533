/*
 * Exercises the new-game screen with players stored beforehand. The count spinner decides how many
 * seat rows exist, and each seat after the first is prompted as the player to the left of the one
 * above. Start saves a game file and opens it in MainActivity. A count above the stored roster is
 * refused with a toast, a count above six brings a dialog about the aces, and a name seated twice
 * blocks Start without saving anything.
 */
package com.jalbero.games.papayoo;

import static com.jalbero.games.papayoo.Fixtures.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreationPartieActivityTest {

    @Test
    public void startSavesANewGameInSeatOrderAndOpensIt() {
        Fixtures.players("Dan", "cid", "Ana", "Bob");
        CreationPartieActivity creation = Robolectric.buildActivity(CreationPartieActivity.class).setup().get();
        // The default count is three, so Dan is left out; each prompt names the player picked in
        // the seat above it.
        assertEquals("Distributeur :", seat(creation, 0).getPrompt());
        assertEquals("A gauche de Ana :", seat(creation, 1).getPrompt());
        assertEquals("A gauche de Bob :", seat(creation, 2).getPrompt());

        Fixtures.click(creation.findViewById(R.id.buttonStartGame));

        Intent main = shadowOf(creation).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        File file = new File(main.getStringExtra("fileName"));
        // New game files are named GAME_SAVED_ followed by twelve digits and .json.
        assertTrue(file.getName().matches("GAME_SAVED_\\d{12}\\.json"));
        GameModel game = JsonFilesManager.getGame(app(), file);
        assertEquals(Arrays.asList("Ana", "Bob", "cid"), game.getPlayersName());
        // Each PlayerGame's id is its seat index, here 2 for the third seat.
        assertEquals(2, game.getPlayersOfTheGame().get(2).getGamePlayerId());
        assertTrue(creation.isFinishing());
    }

    @Test
    public void countAboveTheRosterIsRefusedAndTheCurrentCountKept() {
        Fixtures.players("Ana", "Bob", "Cid", "Dan");
        CreationPartieActivity creation = Robolectric.buildActivity(CreationPartieActivity.class).setup().get();

        pickCount(creation, "8");
        assertEquals(1, ShadowToast.shownToastCount());
        // Picking 8 with only four stored players shows a toast and puts the spinner back on 3,
        // and the seat list keeps three rows.
        assertCount(creation, "3");

        pickCount(creation, "4");
        pickCount(creation, "8");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Pas assez de joueurs enregistrés pour démarrer une partie à 8", ShadowToast.getTextOfLatestToast());
        // A refusal restores whichever count was in force, here 4, not the initial 3.
        assertCount(creation, "4");
    }

    @Test
    public void aboveSixPlayersTheAcesMustBeRemoved() {
        Fixtures.players("Ana", "Bob", "Cid", "Dan", "Eve", "Fay", "Gus");
        CreationPartieActivity creation = Robolectric.buildActivity(CreationPartieActivity.class).setup().get();

        pickCount(creation, "7");

        assertEquals("Pour jouer à 7 joueurs, vous devez retirer les As du jeu",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Distributions: 2x3 + 1x2 cartes, \r\nEchange: 3 cartes",
                Fixtures.texts(creation.findViewById(R.id.textViewInfoDistribution)).get(0));
        // Seven is accepted because seven players are stored; only the dialog and the distribution
        // text come with it.
        assertCount(creation, "7");
    }

    @Test
    public void aNamePickedTwiceIsRefused() {
        Fixtures.players("Ana", "Bob", "Cid");
        CreationPartieActivity creation = Robolectric.buildActivity(CreationPartieActivity.class).setup().get();

        // The spinner's first entry is already seated in seat 0, as the duplicate toast below
        // shows.
        seat(creation, 1).setSelection(0);
        ShadowLooper.idleMainLooper();
        Fixtures.click(creation.findViewById(R.id.buttonStartGame));

        assertEquals("Un joueur est présent deux fois dans la liste des joueurs", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(creation).getNextStartedActivity());
        // No game file is written when Start is refused.
        assertEquals(0, StorageManager.getGameModelFiles(app()).length);
    }

    private static Spinner seat(CreationPartieActivity creation, int row) {
        RecyclerView seats = creation.findViewById(R.id.listViewPlayerNames);
        return seats.getChildAt(row).findViewById(R.id.spinnerPlayerName);
    }

    /**
     * Count spinner positions start at 3 players, so position = count - 3.
     */
    private static void pickCount(CreationPartieActivity creation, String count) {
        ((Spinner) creation.findViewById(R.id.spinnerSelNbJoueur)).setSelection(Integer.parseInt(count) - 3);
        // Idling lets the posted selection callback run before any assertion reads the screen.
        ShadowLooper.idleMainLooper();
    }

    private static void assertCount(CreationPartieActivity creation, String count) {
        assertEquals(count, ((Spinner) creation.findViewById(R.id.spinnerSelNbJoueur)).getSelectedItem());
        // The seat recycler must hold one row per player of the chosen count.
        assertEquals(Integer.parseInt(count), ((RecyclerView) creation.findViewById(R.id.listViewPlayerNames)).getAdapter().getItemCount());
    }
}
