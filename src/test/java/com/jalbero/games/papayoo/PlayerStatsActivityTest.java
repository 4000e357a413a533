/*
 * Opens a player's statistics screen by name and checks the text lines and the pie chart built
 * from the stored counts. An unknown name must instead show a toast and close the screen.
 */
package com.jalbero.games.papayoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerStatsActivityTest {

    @Test
    public void showsGamesWinsLossesAverageAndPie() {
        PlayerModel ana = new PlayerModel("Ana");
        ana.setNbGames(10);
        ana.setNbWins(3);
        ana.setNbLooses(2);
        ana.setPointsAverage(42);
        Fixtures.save(ana);

        PlayerStatsActivity stats = Robolectric.buildActivity(PlayerStatsActivity.class,
                new Intent().putExtra("playerName", "Ana")).setup().get();

        // Texts are read from the whole content view and compared as an exact list, so no other
        // visible text may appear.
        assertEquals(Arrays.asList("Ana (10 parties jouées)", "Nombre de parties gagnées: 3",
                        "Nombre de parties perdues: 2", "Moyenne du joueur: 42"),
                Fixtures.texts(stats.getWindow().getDecorView().findViewById(android.R.id.content)));
        PieDataSet slices = ((PieChart) stats.findViewById(R.id.pieChartNbLooseNbWin)).getData().getDataSet();
        // The first slice counts games neither won nor lost: 10 - 3 - 2 = 5.
        assertEquals(5f, slices.getEntries().get(0).getValue(), 0);
        assertEquals(3f, slices.getEntries().get(1).getValue(), 0);
        assertEquals(2f, slices.getEntries().get(2).getValue(), 0);
        // Slice colors follow the same order: grey, then green for wins, then red for losses.
        assertEquals(stats.getColor(R.color.myGrey), slices.getColor(0));
        assertEquals(stats.getColor(R.color.myGreen), slices.getColor(1));
        assertEquals(stats.getColor(R.color.myRed), slices.getColor(2));
    }

    @Test
    public void unknownPlayerShowsAToastAndCloses() {
        PlayerStatsActivity stats = Robolectric.buildActivity(PlayerStatsActivity.class,
                new Intent().putExtra("playerName", "Nobody")).setup().get();

        assertEquals("Joueur introuvable", ShadowToast.getTextOfLatestToast());
        // The screen finishes right after creation.
        assertTrue(stats.isFinishing());
    }
}
