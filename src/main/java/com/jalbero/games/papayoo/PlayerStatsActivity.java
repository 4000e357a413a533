/*
 * Shows one player's statistics, found by the name passed in the "playerName" extra. It displays
 * text lines for games, wins, losses and average, plus a pie chart splitting games into other
 * results, wins and losses. onCreate copies the counts into fields and configures the chart, then
 * setData builds the slices from those fields. Because of this, the fields and the chart must be
 * set before setData runs.
 */
package com.jalbero.games.papayoo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;

public class PlayerStatsActivity extends Activity {

    private int nbGames;
    private int nbWins;
    private int nbLooses;
    private int pointsAverage;
    private PieChart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_stats);

        // On récupère le nom du joueur à afficher
        Intent i = getIntent();
        // This key must match the one PlayersActivity puts in the intent.
        String playerName = i.getStringExtra("playerName");

        // On récupère ses statistiques
        PlayerManager pm = new PlayerManager(this);
        PlayerModel player = pm.getModelFromName(playerName);
        // An unknown name ends the screen early; the return keeps the code below from using a null
        // player.
        if(player == null){
            Toast.makeText(getApplicationContext(), "Joueur introuvable", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        nbGames = player.getNbGames();
        nbWins = player.getNbWins();
        nbLooses = player.getNbLooses();
        pointsAverage = player.getPointsAverage();

        // On affiche ses infos
        ((TextView)findViewById(R.id.textViewInfoPlayerName)).setText(playerName+" ("+nbGames+" parties jouées)");
        ((TextView)findViewById(R.id.textViewInfoGreen)).setText("Nombre de parties gagnées: "+nbWins);
        ((TextView) findViewById(R.id.textViewInfoRed)).setText("Nombre de parties perdues: " + nbLooses);
        ((TextView) findViewById(R.id.textViewInfoGrey)).setText("Moyenne du joueur: " + pointsAverage);
        chart = findViewById(R.id.pieChartNbLooseNbWin);
        // On créé le graphiques
        chart.setUsePercentValues(true);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawCenterText(true);
        chart.setDrawEntryLabels(false);
        chart.setDrawHoleEnabled(true);
        chart.setDrawMarkers(false);
        chart.setDrawEntryLabels(false);

        // Enlever le titre
        chart.setDescription(null);
        // On l'initialise avec les statistiques
        setData();

    }


    /**
     * The grey slice holds games that are neither wins nor losses. For example, 10 games with 3
     * wins and 2 losses give slices of 5, 3 and 2, shown as 50%, 30% and 20%.
     */
    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(nbGames-nbLooses-nbWins));
        entries.add(new PieEntry(nbWins));
        entries.add(new PieEntry(nbLooses));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Couleurs des parts : autres, victoires, défaites
        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are applied by position, so their order must follow the order of the entries
        // above.
        colors.add(getColor(R.color.myGrey));
        colors.add(getColor(R.color.myGreen));
        colors.add(getColor(R.color.myRed));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // The formatter is given the chart so values read as percentages, matching
        // setUsePercentValues.
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(getResources().getDimension(R.dimen._8sdp));
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Forces a redraw with the new data.
        chart.invalidate();
    }
}
