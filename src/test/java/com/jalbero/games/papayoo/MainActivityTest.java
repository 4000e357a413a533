/*
 * Plays whole games on MainActivity through the real screens. Each hand is typed into
 * AddPointsActivity and its result handed back, with intents parceled both ways as on a device.
 * The checks cover the ranked score table, the graph, dealer rotation, the suit card, and the
 * table/graph switch. They also cover survival across recreation, the three end-of-game choices
 * with their effect on stored player statistics, and the back-press save. The controller and game
 * file live in fields so the helpers and assertions share one lifecycle and one saved file.
 */
package com.jalbero.games.papayoo;

import static com.jalbero.games.papayoo.Fixtures.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Lets the helpers move the same activity through pause, stop, restart and recreate.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The game the activity was opened with; assertions re-read saved state from it.
     */
    private File gameFile;

    @Test
    public void handsShowRankedHeaderTheirPointsAndTheGraph() {
        MainActivity main = open("Ana", "Bob", "Cid");
        // Before any hand, every player shows a total of 0 in the header.
        assertEquals(Arrays.asList("Ana", "0", "Bob", "0", "Cid", "0"), Fixtures.texts(main.findViewById(R.id.tableView)));

        playHand("100", "0", "150");
        playHand("50", "30", "20");

        // Lowest total first, and each hand's points stay under their player's name.
        assertEquals(Arrays.asList("Bob", "30", "Ana", "150", "Cid", "170", "0", "100", "150", "30", "50", "20"),
                Fixtures.texts(main.findViewById(R.id.tableView)));
        GraphView graph = main.findViewById(R.id.graphPoints);
        // There is one series per player, plotted as running totals: Cid's peak is 150 + 20 = 170.
        assertEquals(3, graph.getSeries().size());
        Series<?> cid = graph.getSeries().get(2);
        assertEquals("Cid", cid.getTitle());
        assertEquals(170, cid.getHighestValueY(), 0);
        // The hand count is written to the file as hands are recorded.
        assertEquals(2, JsonFilesManager.getGame(app(), gameFile).getNbGames());
    }

    @Test
    public void dealerAndReceiverRotateAfterEachHand() {
        MainActivity main = open("Ana", "Bob", "Cid", "Dan");
        // Seat 0 deals and gives to the seat one step ahead.
        assertTrue(info(main).endsWith("\nAna distribue et donne ses cartes à Bob (+1)"));

        playHand("100", "50", "50", "50");
        // Bob, seat 1, deals with offset 2, which lands on seat 3, Dan.
        assertTrue(info(main).endsWith("\nBob distribue et donne ses cartes à Dan (+2)"));
        playHand("100", "50", "50", "50");
        playHand("100", "50", "50", "50");
        // The offset never reaches the player count: it comes back to 1.
        assertTrue(info(main).endsWith("\nDan distribue et donne ses cartes à Ana (+1)"));
        playHand("100", "50", "50", "50");
        // Ana, seat 0, deals with offset 2 and gives to seat 2, Cid.
        assertTrue(info(main).endsWith("\nAna distribue et donne ses cartes à Cid (+2)"));
        GameModel saved = JsonFilesManager.getGame(app(), gameFile);
        // Both the dealer's seat and the give offset are stored in the game file.
        assertEquals(0, saved.getIndexDistributionPlayer());
        assertEquals(2, saved.getIndexDonne());
    }

    @Test
    public void suitDrawLocksUntilLongPressAndANewHandResetsIt() {
        MainActivity main = open("Ana", "Bob", "Cid");
        ImageButton card = main.findViewById(R.id.imageButtonPapayooColor);

        Fixtures.click(card);
        // The first click draws one of the four suit images.
        int suit = drawable(card);
        assertTrue(Arrays.asList(R.drawable.cartes_coeur, R.drawable.cartes_pique, R.drawable.cartes_trefle,
                R.drawable.cartes_carreau).contains(suit));
        // Twenty more clicks must not draw again: the suit stays locked.
        for (int i = 0; i < 20; i++)
            Fixtures.click(card);
        assertEquals(suit, drawable(card));
        card.performLongClick();
        // A long press unlocks it and shows the plain cards image again.
        assertEquals(R.drawable.cartes, drawable(card));

        Fixtures.click(card);
        playHand("100", "0", "150");
        // A drawn suit is cleared when a hand is recorded.
        assertEquals(R.drawable.cartes, drawable(card));
    }

    @Test
    public void switchesBetweenTableAndGraphAndOpensTheRules() {
        MainActivity main = open("Ana", "Bob", "Cid");
        View table = main.findViewById(R.id.tableView), graph = main.findViewById(R.id.graphPoints);
        assertEquals(View.VISIBLE, table.getVisibility());
        // The table shows first and the graph is GONE, taking no space.
        assertEquals(View.GONE, graph.getVisibility());

        Fixtures.click(main.findViewById(R.id.buttonSwitchView));
        assertEquals(View.GONE, table.getVisibility());
        assertEquals(View.VISIBLE, graph.getVisibility());
        Fixtures.click(main.findViewById(R.id.buttonSwitchView));
        assertEquals(View.VISIBLE, table.getVisibility());

        Fixtures.click(main.findViewById(R.id.buttonReglesInGame));
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        // Rules start an ACTION_VIEW intent on a PDF address.
        assertTrue(rules.getData().toString().endsWith(".pdf"));
    }

    @Test
    public void rotationKeepsHandsViewSuitAndDealer() {
        MainActivity main = open("Ana", "Bob", "Cid");
        playHand("100", "0", "150");
        Fixtures.click(main.findViewById(R.id.buttonSwitchView));
        Fixtures.click(main.findViewById(R.id.imageButtonPapayooColor));
        int suit = drawable(main.findViewById(R.id.imageButtonPapayooColor));
        // These capture what must survive recreation: graph mode, the drawn suit, the dealer text
        // and the table.
        String info = info(main);

        // recreate() destroys and rebuilds the activity as a configuration change does, passing
        // its saved instance state.
        main = controller.recreate().get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.graphPoints).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tableView).getVisibility());
        assertEquals(suit, drawable(main.findViewById(R.id.imageButtonPapayooColor)));
        assertEquals(info, info(main));
        // Header totals after one hand of 100, 0 and 150 are ranked Bob, Ana, Cid, followed by
        // that hand's row.
        assertEquals(Arrays.asList("Bob", "0", "Ana", "100", "Cid", "150", "0", "100", "150"),
                Fixtures.texts(main.findViewById(R.id.tableView)));
    }

    @Test
    public void endOfGameYesRecordsEachPlayersStatisticsAndDeletesTheGame() {
        PlayerModel ana = new PlayerModel("Ana");
        ana.setNbGames(2);
        ana.setPointsAverage(10);
        ana.setMaxPoint(50);
        // Ana starts with 2 games, average 10, highest hand 50 and a longest zero run of 1, to
        // show how new results merge.
        ana.setNbNbMaxZeroPointQueuing(1);
        Fixtures.save(ana, new PlayerModel("Bob"), new PlayerModel("Cid"));
        open("Ana", "Bob", "Cid");
        playHand("0", "100", "150");
        playHand("0", "50", "200");
        // Totals: Ana 0 + 0 + 60 = 60, Bob 100 + 50 + 100 = 250, Cid 150 + 200 + 90 = 440.
        playHand("60", "100", "90");

        // The positive button ends the game; Ana's maximum then rises from 50 to 60, and her zero
        // run from 1 to her two 0 hands in a row.
        endOfGame(DialogInterface.BUTTON_POSITIVE);

        // Ana: 60 points over 3 hands, weighted with her 2 earlier games: (10 * 2 + 20) / 3.
        assertStats("Ana", 3, 1, 0, 13, 60, 2);
        // Bob's average is 250 / 3 = 83.3, kept as 83, and the max is the largest single hand,
        // 100, not the total.
        assertStats("Bob", 1, 0, 0, 83, 100, 0);
        // Cid's 440 / 3 = 146.7 becomes 147, so averages round to the nearest integer; the highest
        // total takes the loss.
        assertStats("Cid", 1, 0, 1, 147, 200, 0);
        assertFalse(gameFile.exists());
        // The activity finishes once the statistics are written.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void endOfGameTiesGiveEveryTiedFirstAWinAndEveryTiedLastALoss() {
        Fixtures.players("Ana", "Bob", "Cid", "Dan");
        open("Ana", "Bob", "Cid", "Dan");
        // Two players tie at the lowest total, 0, and two at the highest, 125.
        playHand("0", "125", "0", "125");

        endOfGame(DialogInterface.BUTTON_POSITIVE);

        // Ana's single 0 hand also counts as a zero run of 1.
        assertStats("Ana", 1, 1, 0, 0, 0, 1);
        assertStats("Bob", 1, 0, 1, 125, 125, 0);
        assertStats("Cid", 1, 1, 0, 0, 0, 1);
        assertStats("Dan", 1, 0, 1, 125, 125, 0);
    }

    @Test
    public void endOfGameWithNoHandRecordsNothing() {
        Fixtures.players("Ana", "Bob", "Cid");
        open("Ana", "Bob", "Cid");

        endOfGame(DialogInterface.BUTTON_POSITIVE);

        // With no hand played, no stored statistic moves, not even the games count.
        assertStats("Ana", 0, 0, 0, 0, 0, 0);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void endOfGameNoStaysInTheGame() {
        open("Ana", "Bob", "Cid");
        playHand("0", "100", "150");

        endOfGame(DialogInterface.BUTTON_NEGATIVE);

        assertFalse(controller.get().isFinishing());
        // Negative only dismisses the dialog; the game stays open and its file remains.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(gameFile.exists());
    }

    @Test
    public void endOfGameSaveKeepsTheGameForLater() {
        Fixtures.players("Ana", "Bob", "Cid");
        open("Ana", "Bob", "Cid");
        playHand("0", "100", "150");

        // Neutral keeps the game and leaves without touching player statistics.
        endOfGame(DialogInterface.BUTTON_NEUTRAL);

        assertTrue(controller.get().isFinishing());
        GameModel saved = JsonFilesManager.getGame(app(), gameFile);
        assertEquals(1, saved.getNbGames());
        // Totals are stored as strings.
        assertEquals("150", saved.getPlayersOfTheGame().get(2).getTotal());
        assertStats("Ana", 0, 0, 0, 0, 0, 0);
        GamesSavedActivity games = Robolectric.buildActivity(GamesSavedActivity.class).setup().get();
        // The kept game is listed by the saved-games screen.
        assertEquals(1, ((RecyclerView) games.findViewById(R.id.listViewGamesSaved)).getChildCount());
    }

    @Test
    public void backThreeTimesSavesAndLeaves() {
        MainActivity main = open("Ana", "Bob", "Cid");
        // Deleting the file first proves that the third back press writes it again.
        assertTrue(gameFile.delete());

        main.onBackPressed();
        main.onBackPressed();
        // After two presses the activity stays and warns that one more press is needed.
        assertEquals("Encore 1 appuie pour revenir en arrière", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();

        assertTrue(main.isFinishing());
        assertEquals(Arrays.asList("Ana", "Bob", "Cid"), JsonFilesManager.getGame(app(), gameFile).getPlayersName());
    }

    private MainActivity open(String... names) {
        gameFile = Fixtures.game(names);
        // The game's path goes in the fileName extra, and setup() brings the activity to resumed.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fileName", gameFile.getPath())).setup();
        return controller.get();
    }

    /** Add points, type each player's points in AddPointsActivity, Validate, and back to the game. */
    private void playHand(String... points) {
        MainActivity main = controller.get();
        // Add points starts AddPointsActivity for a result; the shadow records that intent instead
        // of launching it.
        Fixtures.click(main.findViewById(R.id.buttonAddPoints));
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // MainActivity is paused and stopped, as when it is covered, so the restart and resume
        // below replay the return path.
        controller.pause().stop();
        // The screen is built from a parceled copy, so only extras that survive marshalling reach
        // it.
        AddPointsActivity addPoints = Robolectric.buildActivity(AddPointsActivity.class, parceled(request)).setup().get();
        RecyclerView rows = addPoints.findViewById(R.id.listViewAddPointsPlayerNames);
        // Points are typed in row order, which matches the seat order of the game.
        for (int i = 0; i < points.length; i++)
            ((EditText) rows.getChildAt(i).findViewById(R.id.editTextPlayerPoint)).setText(points[i]);
        Fixtures.click(addPoints.findViewById(R.id.buttonValidatePoints));
        // Validate must succeed when every field is filled.
        assertEquals(Activity.RESULT_OK, shadowOf(addPoints).getResultCode());
        // The result goes back as onActivityResult would receive it, again parceled.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, parceled(shadowOf(addPoints).getResultIntent()));
        // Resume comes after the result, the order in which a device delivers them.
        controller.restart().resume();
    }

    /** An intent as it crosses between activities on a device: written out and read back. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is rewound before reading; otherwise createFromParcel would start past the
        // written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // createFromParcel built a new Intent, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    private void endOfGame(int button) {
        Fixtures.click(controller.get().findViewById(R.id.buttonEndOfGame));
        // Presses the requested dialog button: positive, negative or neutral.
        Fixtures.click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
        // Also runs tasks posted up to one second ahead on the main looper.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String info(MainActivity main) {
        return ((TextView) main.findViewById(R.id.textViewInfoGame)).getText().toString();
    }

    private static int drawable(ImageButton button) {
        // Compares by the resource id the drawable was created from.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static void assertStats(String name, int games, int wins, int losses, int average, int maxPoint, int zeroRun) {
        PlayerModel player = Fixtures.player(name);
        // The player's name is the failure message, and values compare in the order games, wins,
        // losses, average, highest hand, longest zero run.
        assertEquals(name, Arrays.asList(games, wins, losses, average, maxPoint, zeroRun),
                Arrays.asList(player.getNbGames(), player.getNbWins(), player.getNbLooses(), player.getPointsAverage(),
                        player.getMaxPoint(), player.getNbNbMaxZeroPointQueuing()));
    }
}
