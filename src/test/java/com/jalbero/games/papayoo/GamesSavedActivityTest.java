/*
 * Covers the saved-games screen, which reads the GAME_SAVED_ files in the app's files directory.
 * It lists readable games, toggles selection on tap, and resumes the selected game in
 * MainActivity. A long-press menu deletes a game, and a button opens the creation screen for a new
 * one. Each test stores one real game through the fixtures under a fixed file name, so the first
 * recycler child is that game.
 */
package com.jalbero.games.papayoo;

import static com.jalbero.games.papayoo.Fixtures.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GamesSavedActivityTest {

    @Test
    public void listsReadableGamesWithTheirDateAndPlayers() throws IOException {
        savedGame();
        // A file with the right name pattern but no game inside must be skipped rather than
        // listed, leaving one row.
        try (FileWriter broken = new FileWriter(new File(app().getFilesDir(), "GAME_SAVED_240101000000.json"))) {
            broken.write("not a game");
        }
        GamesSavedActivity saved = Robolectric.buildActivity(GamesSavedActivity.class).setup().get();

        RecyclerView list = saved.findViewById(R.id.listViewGamesSaved);
        assertEquals(1, list.getChildCount());
        // Each row shows the creation line, then the player names joined by a comma and a space.
        assertEquals(Arrays.asList("Partie créée le 15 mars 2024", "Ana, Bob, Cid"), Fixtures.texts(list.getChildAt(0)));
    }

    @Test
    public void tapSelectsAndDeselectsThenStartResumesTheGame() {
        File game = savedGame();
        GamesSavedActivity saved = Robolectric.buildActivity(GamesSavedActivity.class).setup().get();
        View start = saved.findViewById(R.id.buttonStartSavedGame);
        // Start stays invisible until a game is selected.
        assertEquals(View.INVISIBLE, start.getVisibility());

        Fixtures.click(line(saved));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(R.drawable.layouts_border_clicked, shadowOf(line(saved).getBackground()).getCreatedFromResId());
        Fixtures.click(line(saved));
        assertEquals(View.INVISIBLE, start.getVisibility());
        // A second tap on the same row deselects it, hiding Start and restoring the plain border.
        assertEquals(R.drawable.layouts_border, shadowOf(line(saved).getBackground()).getCreatedFromResId());

        Fixtures.click(line(saved));
        Fixtures.click(start);
        Intent main = shadowOf(saved).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The selected game is passed by its path in the fileName extra, the same key
        // MainActivityTest opens games with.
        assertEquals(game.getPath(), main.getStringExtra("fileName"));
        assertTrue(saved.isFinishing());
    }

    @Test
    public void longPressThenSupprimerDeletesTheFile() {
        File game = savedGame();
        GamesSavedActivity saved = Robolectric.buildActivity(GamesSavedActivity.class).setup().get();

        line(saved).performLongClick();
        // Item 0 of the long-press menu is the delete entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();

        assertFalse(game.exists());
        // The row leaves the list as well as the file leaving the disk.
        assertEquals(0, ((RecyclerView) saved.findViewById(R.id.listViewGamesSaved)).getChildCount());
        assertEquals("Partie supprimée", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newGameOpensTheCreationScreen() {
        GamesSavedActivity saved = Robolectric.buildActivity(GamesSavedActivity.class).setup().get();

        Fixtures.click(saved.findViewById(R.id.buttonNewGame));

        assertEquals(CreationPartieActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }

    private static File savedGame() {
        File named = new File(app().getFilesDir(), "GAME_SAVED_241503101500.json");
        // Fixtures.game writes under a fresh name; renaming gives a fixed file, and the assert
        // stops the test if the rename fails.
        assertTrue(Fixtures.game("Ana", "Bob", "Cid").renameTo(named));
        return named;
    }

    private static View line(GamesSavedActivity saved) {
        // Each test keeps a single game saved, so the first child is its row.
        return ((RecyclerView) saved.findViewById(R.id.listViewGamesSaved)).getChildAt(0);
    }
}
