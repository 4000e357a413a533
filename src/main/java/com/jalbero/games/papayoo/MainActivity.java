/*
 * Runs one game in progress: it loads the game file named in the launching intent into a
 * GameModel, shows the per-hand scores as a ranked table or a cumulative line graph, and lets the
 * user draw a random suit for the hand. Each "add points" round trip to AddPointsActivity replaces
 * the players' scores, counts one more hand, rotates the dealer and the card-passing offset, and
 * saves the file again. Ending the game folds every player's results into the stored statistics
 * through PlayerManager and deletes the game file. Rotation, configuration changes and three back
 * presses all keep the state in the same model, either through the instance bundle or through the
 * file.
 */
package com.jalbero.games.papayoo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import de.codecrafters.tableview.TableView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

/**
 * Holds a single GameModel as the source of truth; the table, graph and info text are rebuilt from
 * it by updateTable and updateGraph and never hold state of their own.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    private TextView textViewInfoGame;
    private GraphView myGraphViewPoints;
    private TableView mytableView;


    //this variables needs to be restore
    private int nbPlayers;
    /**
     * Suit drawn for the current hand, one of the COLOR_* values; it only means something while
     * papayooColorLock is true.
     */
    private int randomColor;
    /**
     * True once a suit has been drawn, so further taps are ignored until a long press or a
     * recorded hand clears it.
     */
    private boolean papayooColorLock = false;
    /**
     * Replaced in onCreate by the model loaded from the file, so this first instance is only used
     * to call loadGameFromFile.
     */
    private GameModel gameModel = new GameModel();
    /**
     * Which of PAPAYOO_VIEW_TAB or PAPAYOO_VIEW_GRAPH is shown; saved in the bundle so the choice
     * survives a rotation.
     */
    private int currentView;

    /**
     * Never reset, so the three back presses that save and close the screen do not need to be
     * consecutive.
     */
    private int nbBackPressed = 0;
    /**
     * Kept so the previous countdown toast can be cancelled before a new one is shown, which stops
     * the messages from queueing.
     */
    private Toast currentToast = null;

    /**
     * These values must stay 0 to 3, because the suit is picked with nextInt(4) and compared
     * against them directly.
     */
    private static final int COLOR_TREFLE = 0;
    private static final int COLOR_COEUR = 1;
    private static final int COLOR_PIQUE = 2;
    private static final int COLOR_CARREAU = 3;

    // GESTION DE LA VUE
    private static final int PAPAYOO_VIEW_GRAPH = 0;
    private static final int PAPAYOO_VIEW_TAB = 1;

    //nom du fichier papayoo sur la memoire du terminal
    private File fileGame;

    /*
        Sauvegarde d'une partie en cours
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key here must match the one read back in onRestoreInstanceState, or that field
        // comes back as null or 0.
        outState.putSerializable("playersOfTheGame", gameModel.getPlayersOfTheGame());
        outState.putStringArrayList("playersName", gameModel.getPlayersName());
        outState.putInt("nbGames", gameModel.getNbGames());
        outState.putInt("indexDistributionPlayer", gameModel.getIndexDistributionPlayer());
        outState.putInt("indexDonne", gameModel.getIndexDonne());
        outState.putBoolean("papayooColorLock", papayooColorLock);
        outState.putInt("randomColor", randomColor);
        outState.putInt("currentView", currentView);
    }

    /*
        Restoration d'une partie en cours
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The unchecked cast holds only because the same key was written from getPlayersOfTheGame
        // in onSaveInstanceState.
        gameModel.setPlayersOfTheGame((ArrayList<PlayerGame>) savedInstanceState.getSerializable("playersOfTheGame"));
        gameModel.setNbGames(savedInstanceState.getInt("nbGames"));
        gameModel.setIndexDistributionPlayer(savedInstanceState.getInt("indexDistributionPlayer"));
        gameModel.setIndexDonne(savedInstanceState.getInt("indexDonne"));
        gameModel.setPlayersName(savedInstanceState.getStringArrayList("playersName"));
        randomColor = savedInstanceState.getInt("randomColor");


        papayooColorLock = savedInstanceState.getBoolean("papayooColorLock");
        currentView = savedInstanceState.getInt("currentView");
        // The views were found in onCreate, which runs before onRestoreInstanceState, so the graph
        // and table fields are already set when this toggles their visibility.
        setCurrentView(currentView);

        // The button's picture is not kept across recreation, so a drawn suit is painted again
        // from randomColor; with no suit drawn the layout's default picture stays.
        if(papayooColorLock){
            ImageButton papayooButtonColor = findViewById(R.id.imageButtonPapayooColor);
            switch(randomColor){
                case COLOR_COEUR:
                    papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes_coeur ));
                    break;
                case COLOR_PIQUE:
                    papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes_pique ));
                    break;
                case COLOR_TREFLE:
                    papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes_trefle ));
                    break;
                case COLOR_CARREAU:
                    papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes_carreau ));
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.activity_main );

        //Addpoints
        findViewById(R.id.buttonAddPoints).setOnClickListener(addPointsOnClick);

        //end of game
        findViewById(R.id.buttonEndOfGame).setOnClickListener(endOfGameOnClick);

        //layout elements
        textViewInfoGame = findViewById(R.id.textViewInfoGame);

        //tableView
        myGraphViewPoints = findViewById(R.id.graphPoints);
        mytableView = findViewById(R.id.tableView);

        //graphique new
        myGraphViewPoints.getLegendRenderer().setVisible(true);
        // Pins the legend near the top-left corner instead of letting it follow the plotted lines.
        myGraphViewPoints.getLegendRenderer().setFixedPosition(10, 0);
        myGraphViewPoints.getGridLabelRenderer().setHighlightZeroLines(false);
        // Only index 0, the theme background, is read below; the text color attribute is requested
        // but not used.
        int attributes [] = new int[] {android.R.attr.colorBackground, android.R.attr.textColorPrimary};
        TypedArray a = getTheme().obtainStyledAttributes(attributes);
        myGraphViewPoints.setBackground(a.getDrawable(0));
        // The TypedArray must be recycled after use so the theme's attribute storage can be
        // reused.
        a.recycle();
        myGraphViewPoints.getGridLabelRenderer().setGridColor(getColor(R.color.colorPrimary));
        // Manual X bounds let updateGraph widen the axis to one step past the last hand.
        myGraphViewPoints.getViewport().setXAxisBoundsManual(true);


        // Recuperation des joueurs de la partie
        String fileName= getIntent().getExtras().getString( "fileName" );

        fileGame = new File(fileName);


        // Every count and index used later (hand count, dealer, offset, names) comes from this
        // loaded model, so the file must exist and be readable before the screen can draw.
        gameModel = gameModel.loadGameFromFile(this, fileGame);
        // nbPlayers is fixed here from the name list and sizes every loop and array in the table,
        // rank and info code.
        nbPlayers = gameModel.getPlayersName().size();

        //Regles du jeu
        findViewById(R.id.buttonReglesInGame).setOnClickListener(v -> {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.gigamic.com/files/catalog/products/rules/papayo0_rule-fr.pdf"));
            startActivity( myIntent );
        });


        //addOn Click Listener for imageButtonPapayo
        findViewById(R.id.imageButtonPapayooColor).setOnClickListener(v -> {

            // Once a suit is shown, taps do nothing; only the long-press listener or a newly
            // recorded hand unlocks it.
            if(papayooColorLock)
                return;

            ImageButton papayooButtonColor = findViewById(R.id.imageButtonPapayooColor);
            Random rand = new Random();
            // nextInt(4) gives 0 to 3, so every result hits one of the four cases below.
            randomColor = rand.nextInt(4);
            switch(randomColor){
                case COLOR_COEUR:
                    papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes_coeur ));
                    break;
                case COLOR_PIQUE:
                    papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes_pique ));
                    break;
                case COLOR_TREFLE:
                    papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes_trefle ));
                    break;
                case COLOR_CARREAU:
                    papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes_carreau ));
                    break;
            }
            // Locking after the draw makes the suit stay for the whole hand even if the button is
            // tapped again.
            papayooColorLock = true;
        });
        // A long press clears the drawn suit so it can be drawn again.
        findViewById(R.id.imageButtonPapayooColor).setOnLongClickListener(papayooColorOnLongClick);


        //changement en graph ou de tableau
        findViewById(R.id.buttonSwitchView).setOnClickListener(v -> {
            // Any state other than the table, including the graph, switches to the table; the
            // table switches to the graph.
            if(currentView == PAPAYOO_VIEW_TAB)
                setCurrentView(PAPAYOO_VIEW_GRAPH);
            else
                setCurrentView(PAPAYOO_VIEW_TAB);
        });

        //publicité
        AdView adViewInGame = findViewById(R.id.adViewInGame);
        // A default request with no targeting; the listener below only writes each ad event to the
        // log.
        AdRequest adRequest = new AdRequest.Builder().build();


        adViewInGame.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i(TAG, "Ad loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.i(TAG, "Ad failed to loaded");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i(TAG, "Ad opened");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.i(TAG, "Ad clicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.i(TAG, "Ad closed");
            }
        });

        adViewInGame.loadAd(adRequest);

        // The table is the default view on a fresh start; a restored bundle later switches to the
        // saved view.
        setCurrentView(PAPAYOO_VIEW_TAB);

    }

    @Override
    protected void onResume() {
        super.onResume();
       // Both views are rebuilt each time the screen comes back to the front, so they match the
       // model after a restore or a return from another screen.
       updateTable();
       updateGraph();
    }

    private void setCurrentView(int view){
        currentView = view;
       // Exactly one of the two views is visible at a time; a value matching neither case leaves
       // both as they were.
       switch(currentView){
           case PAPAYOO_VIEW_TAB:
               myGraphViewPoints.setVisibility(View.GONE);
               mytableView.setVisibility(View.VISIBLE);
               break;
           case PAPAYOO_VIEW_GRAPH:
               myGraphViewPoints.setVisibility(View.VISIBLE);
               mytableView.setVisibility(View.GONE);
               break;
       }
    }

    @Override
    public void onBackPressed() {

        nbBackPressed++;
        // On the third press the game is written to its file before finishing, so it can be
        // reopened later.
        if(nbBackPressed >= 3){

            processSaveGame();

            finish();

        }
        else{
            if(currentToast != null){
                currentToast.cancel();
            }
            // The text shows the presses still needed: after the first press it reads 2, after the
            // second it reads 1.
            currentToast = Toast.makeText( getApplicationContext(),
                    "Encore " + (3 -nbBackPressed) + " appuie pour revenir en arrière",
                    Toast.LENGTH_SHORT);
            currentToast.show();
        }

    }

    private View.OnLongClickListener papayooColorOnLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Unlocks the draw and puts back the plain card picture, so the next tap draws a new
            // suit.
            papayooColorLock = false;
            ImageButton papayooButtonColor = findViewById(R.id.imageButtonPapayooColor);
            papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes ));
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire and draw a suit right away.
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        // Clears the two listeners that are held in fields before the activity is torn down.
        findViewById(R.id.buttonAddPoints).setOnClickListener(null);
        findViewById(R.id.buttonEndOfGame).setOnClickListener(null);
        super.onDestroy();
    }

    /**
     * Return the player from the gameModel with a specific rank
     * @param rank the rank of the player in the game, the first has rank = 1
     * @return PlayerGame object, if the rank doesn't exist a PlayerGame named "error" is returned
     */
    private PlayerGame getFromRank(int rank){
        // Ranks are only correct after updatePlayerRanks has run; updateTable calls it first
        // whenever at least one hand has been played.
        for(PlayerGame pg: gameModel.getPlayersOfTheGame()){
            if(pg.getRank() == rank)
                return pg;
        }

        //todo manage exception
        return new PlayerGame( "error", -1);

    }

    /**
     * Linear lookup by game player id, with the same placeholder result as getFromRank when no id
     * matches.
     */
    private PlayerGame getFromId(int id){
        for(PlayerGame pg: gameModel.getPlayersOfTheGame()){
            if(pg.getGamePlayerId() == id)
                return pg;
        }

        //todo manage exception
        return new PlayerGame( "error", -1);

    }

    private void updatePlayerRanks(){
        // A copy is searched so that removing ranked players does not alter the model's own list;
        // it holds the same objects, so setRank still updates the model.
        ArrayList<PlayerGame> toSearchIn = new ArrayList<>(gameModel.getPlayersOfTheGame());

        // Selection sort by total: the lowest remaining total gets rank 1, then 2, and so on.
        // Example: totals 40, 12, 25 give ranks 3, 1, 2.
        for (int i = 0; i < nbPlayers; i++) {
            PlayerGame best = getFromId(findBest(toSearchIn));
            best.setRank(i+1);
            // Removing the player just ranked makes findBest return the next lowest total on the
            // next pass.
            toSearchIn.remove(best);
        }
    }

    private int findBest(ArrayList<PlayerGame> arrayList){
        // Returns 0 if the list is empty, because the loop never runs.
        int bestId = 0;
        int bestPointsMinimum = Integer.MAX_VALUE;

        for(PlayerGame pg: arrayList){
            // A strict less-than means that on equal totals the player met first keeps the better
            // rank.
            if(pg.calculTotalPoints() < bestPointsMinimum){
                bestPointsMinimum = pg.calculTotalPoints();
                bestId = pg.getGamePlayerId();
            }
        }

        return bestId;
    }

    private void updateGraph(){
        // Every series is removed and rebuilt, so a changed score never leaves an old line behind.
        myGraphViewPoints.removeAllSeries();
        // Eight colors, one per player in list order; a player beyond the eighth would run past
        // the end of this array.
        int colors[] = {Color.BLACK, getColor(R.color.myRed), getColor(R.color.colorPrimary),
                getColor(R.color.myPurpple), getColor(R.color.myBlue), getColor(R.color.myOrange),
                getColor(R.color.myGrey), getColor(R.color.myBrown)};

        int indexColor = 0;
        for(PlayerGame pg: gameModel.getPlayersOfTheGame()){
            // One point per hand plus a starting point at (0,0), so each player's points list is
            // expected to hold exactly getNbGames entries.
            DataPoint currentPlayerPoints[] = new DataPoint[gameModel.getNbGames()+1];
            currentPlayerPoints[0] = new DataPoint(0,0);
            double pointsFromBeginning = 0;
            int handIndex = 0;
            for(String point: pg.getPoints()){
                pointsFromBeginning += Integer.valueOf(point);
                // Running sum: per-hand points 5, 0, 20 plot as (1,5), (2,5), (3,25).
                currentPlayerPoints[handIndex+1] = new DataPoint(handIndex+1, pointsFromBeginning);
                handIndex++;
            }
            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(currentPlayerPoints);
            // The color follows the player's position in the model list, not the rank, so each
            // player keeps the same line color as the ranks change.
            series.setColor(colors[indexColor]);
            indexColor++;
            series.setTitle(pg.getPlayerName());
            myGraphViewPoints.addSeries(series);
        }

        //maximum X value
        myGraphViewPoints.getViewport().setMaxX(gameModel.getNbGames()+1);

    }

    /**
     * update the table with the score of the game
     */
    private void updateTable(){
        // One column per player; the columns are filled in rank order, best total first.
        mytableView.setColumnCount(nbPlayers);
        mytableView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

        // With no hands recorded, no ranks exist yet, so the header lists players in loaded order
        // with zero totals and no data rows.
        if(gameModel.getNbGames() > 0) {

            //Adding header
            updatePlayerRanks();

            // Header index i holds the player of rank i+1, so the leftmost column is the lowest
            // total.
            String headerPlayerName[] = new String[nbPlayers];
            String headerPlayerPoints[] = new String[nbPlayers];

            for (int i = 0; i<nbPlayers; i++){
                // If ranking left any rank empty, this returns the "error" placeholder and its
                // name shows in the header.
                PlayerGame pgRank = getFromRank(i+1);
                headerPlayerName[i] = pgRank.getPlayerName();
                headerPlayerPoints[i] = pgRank.getTotal();

            }



            HeaderTableDataAdapter headerAdapter = new HeaderTableDataAdapter(this, headerPlayerName, headerPlayerPoints);
            mytableView.setHeaderAdapter(headerAdapter);

            //Points dans la table
            String[][] myTable = new String[gameModel.getNbGames()][nbPlayers];

            // Rows are hands and columns follow rank, so each column keeps the same player as the
            // header above it.
            for (int j=0; j<gameModel.getNbGames(); j++){
                for(int i=0; i<nbPlayers; i++){
                    // Reads hand j from the player in column i; a points list shorter than the
                    // hand count would throw here.
                    myTable[j][i] = getFromRank(i + 1).getPoints()[j];
                }
            }

            PointTableDataAdapter pointAdapter = new PointTableDataAdapter(this, myTable);
            mytableView.setDataAdapter(pointAdapter);
        }
        else{
            // Zero-hand case: every total shows as the string "0".
            String headerPlayerPoints[] = new String[nbPlayers];
            for (int i=0; i<nbPlayers; i++){
                headerPlayerPoints[i] = "0";
            }
            HeaderTableDataAdapter headerAdapter = new HeaderTableDataAdapter(this, gameModel.getPlayersName().toArray(new String[0]), headerPlayerPoints);
            mytableView.setHeaderAdapter(headerAdapter);
        }

        //Texte d'information sur la partie en cours (distribution et echange)
        // The receiver is the dealer shifted by indexDonne seats, wrapped to stay below nbPlayers.
        // Example with 4 players: dealer 3, offset 2 gives 5, wrapped to 1.
        int indexDonnePlayer = gameModel.getIndexDistributionPlayer() + gameModel.getIndexDonne();
        // Subtracting nbPlayers until the value is below it is the same as taking the remainder;
        // the inputs are never negative because both indices only count up from 0 or 1.
        while(indexDonnePlayer >= nbPlayers)
            indexDonnePlayer -= nbPlayers;

        // infoGame is indexed directly by player count, so only counts covered by that table
        // produce text; counts 0 to 2 map to empty strings.
        String info = infoGame[nbPlayers] + "\n" + gameModel.getPlayersName().get( gameModel.getIndexDistributionPlayer() ) +
                " distribue et donne ses cartes à " + gameModel.getPlayersName().get(indexDonnePlayer) + " (+" + gameModel.getIndexDonne() + ")";
        textViewInfoGame.setText(info);
    }

    /**
     * recuperation du resultat de AddPointsActivity
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Only RESULT_OK records a hand; a cancelled or other result leaves the model untouched,
        // and the request code is not checked.
        switch (resultCode) {
            case RESULT_OK:
                //Add points to players
                gameModel.setPlayersOfTheGame( (ArrayList<PlayerGame>) data.getSerializableExtra( "points" ) );
                // The hand count must go up before the refresh, since updateTable and updateGraph
                // size their rows and points arrays from it.
                gameModel.setNbGames(gameModel.getNbGames() + 1);
                //Mettre a jour la table

                updateTable();
                // The dealer and offset are advanced only after this refresh, so the info text
                // written just above still names the previous dealer until the next refresh.
                updateGraph();

                //joueur suivant pour la distribution des cartes
                gameModel.setIndexDistributionPlayer(gameModel.getIndexDistributionPlayer()+1);
                // The dealer index cycles 0 to nbPlayers-1. Example with 4 players: 3 becomes 4,
                // which wraps back to 0.
                if(gameModel.getIndexDistributionPlayer() == nbPlayers)
                    gameModel.setIndexDistributionPlayer(0);

                // The offset cycles 1 to nbPlayers-1 and skips 0, so the dealer never passes cards
                // to themselves. Example with 4 players: 3 becomes 4, which wraps to 1.
                gameModel.setIndexDonne(gameModel.getIndexDonne()+1);
                if(gameModel.getIndexDonne() == nbPlayers)
                    gameModel.setIndexDonne(1);

                //reset du bouton de la couleur
                ImageButton papayooButtonColor = findViewById(R.id.imageButtonPapayooColor);
                // A new hand starts with no suit drawn, so the picture and the lock are both
                // reset.
                papayooButtonColor.setImageDrawable(getDrawable( R.drawable.cartes ));
                papayooColorLock = false;
                // Saving after every recorded hand means a crash or forced close loses at most the
                // hand in progress.
                processSaveGame();

                break;
        }

    }

    /*
       action lors du click du bouton add points
     */
    private View.OnClickListener addPointsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The current players are sent under "players list", and the result is expected back
            // under "points" in onActivityResult.
            Intent myIntent = new Intent( getApplicationContext(), AddPointsActivity.class );
            myIntent.putExtra( "players list", gameModel.getPlayersOfTheGame() );
            startActivityForResult( myIntent, 1 );

        }
    };

    private void processSaveGame(){
        // Writes the whole model to the same file it was loaded from, so it replaces the previous
        // save.
        gameModel.saveGameToFile( this, fileGame );
    }

    /**
     * Folds the finished game into each player's stored statistics, then removes the game file; it
     * depends on ranks set by the last updatePlayerRanks.
     */
    private void processEndOfGame(){

        //ne pas enregistrer la partie si il n'y a eu aucun coup
        if(gameModel.getNbGames() == 0)
            return;

        // Players are matched to stored models by name, so the names in the game must match the
        // saved player names.
        PlayerManager playerManager = new PlayerManager(getApplicationContext());
        for(PlayerGame pg: gameModel.getPlayersOfTheGame() ){

            PlayerModel playerModel = playerManager.getModelFromName(pg.getPlayerName());

            // A win goes to every player whose total equals the rank-1 total, so tied leaders all
            // get a win.
            if(getFromRank(1).calculTotalPoints() == pg.calculTotalPoints())
                playerModel.setNbWins(playerModel.getNbWins()+1);

            // Likewise, every player tied with the last-ranked total gets a loss; with all totals
            // equal, every player gets both a win and a loss.
            if(getFromRank(nbPlayers).calculTotalPoints() == pg.calculTotalPoints())
                playerModel.setNbLooses(playerModel.getNbLooses()+1);

            //moyenne des points
            if(playerModel.getNbGames() != 0)
                playerModel.setPointsAverage( Math.round( ( playerModel.getPointsAverage()*playerModel.getNbGames() +  (float) pg.calculTotalPoints() / gameModel.getNbGames() )
                        / (playerModel.getNbGames() +1)));
            else
                playerModel.setPointsAverage(Math.round((float) pg.calculTotalPoints() / gameModel.getNbGames()));

            //point max obtenu
            int pointMax = 0, pointValue;
            // pointMax starts at 0, so a hand scoring 0 or less never raises the stored maximum.
            for(String point: pg.getPoints()){
                pointValue = Integer.parseInt(point);
                if(pointValue > pointMax)
                    pointMax = pointValue;
            }

            // The stored maximum only ever rises, so it keeps the best single hand across all
            // games.
            if(pointMax > playerModel.getMaxPoint())
                playerModel.setMaxPoint(pointMax);


            // Counts zero-point hands at the start of the game. Example: hands 0, 0, 5, 0 give 2,
            // because once a non-zero hand is seen firstZero stays false and every later hand
            // resets the count.
            int maxZeroContinue = 0, maxZeroTemp = 0;
            boolean firstZero = true; //pour les zero continue du debut

            for(String point: pg.getPoints()){

                if(!point.equals( "0" ) || !firstZero){
                    firstZero = false;
                    maxZeroTemp = 0;
                    continue;
                }

                maxZeroTemp++;
                if(maxZeroTemp > maxZeroContinue)
                    maxZeroContinue = maxZeroTemp;

            }

            // Like the maximum, the stored streak is only replaced by a longer one.
            if(maxZeroContinue > playerModel.getNbNbMaxZeroPointQueuing())
                playerModel.setNbNbMaxZeroPointQueuing(maxZeroContinue);


            // The game count goes up after the average is computed, because the average formula
            // above weights the old average by the old count.
            playerModel.setNbGames(playerModel.getNbGames()+1);


            playerManager.updatePlayer(playerModel);

        }

        // Each updatePlayer call only changes the manager; nothing is written until this single
        // save of all players.
        playerManager.saveAllPlayers(getApplicationContext());

        //delete the saved file
        Objects.requireNonNull(fileGame).delete();
    }

    /*
        Action lors du click du bouton End of Game
     */
    private View.OnClickListener endOfGameOnClick = v -> {

        // Action when yes or no leave the game
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {

            // Three outcomes: Oui records the statistics and closes, Non only closes the dialog,
            // and Sauvegarder keeps the game file for later and closes.
            switch (which){
                case DialogInterface.BUTTON_POSITIVE: //oui
                    // Returns early when no hand was played, so nothing is recorded and the file
                    // is kept, yet the screen still closes below.
                    processEndOfGame();
                    dialog.dismiss();
                    // The close is delayed by 1000 ms through a Handler on the main thread, after
                    // the dialog has been dismissed.
                    new Handler().postDelayed(MainActivity.this::finish, 1000);
                    break;

                case DialogInterface.BUTTON_NEGATIVE: //non
                    dialog.dismiss();
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    // Writes the file instead of recording statistics, so the game can be resumed
                    // rather than counted.
                    processSaveGame();
                    dialog.dismiss();
                    new Handler().postDelayed(MainActivity.this::finish, 1000);
                    break;

            }

        };

        // All three buttons share one listener, which tells them apart by the button value passed
        // in.
        AlertDialog.Builder exitGameBuilder = new AlertDialog.Builder( this );
        exitGameBuilder.setMessage( "Terminer la partie ?\r\n" +
                "Si oui, enregistrement des scores pour les statistiques et retour au menu").setPositiveButton( "Oui", dialogClickListener )
                .setNegativeButton( "Non", dialogClickListener )
                .setNeutralButton( "Sauvegarder", dialogClickListener );

        AlertDialog dialog = exitGameBuilder.create();
        dialog.show();

    };



    /**
     * description des phases de jeu en fonction du nombre de joueur
     */
    private static final CharSequence[] infoGame = {
        "",
        "",
        "",
            "Distributions: 6x3 + 1x2 cartes, échange: 5 cartes",
            "Distributions: 5x3 cartes, échange: 5 cartes",
            "Distributions: 4x3 cartes, échange: 4 cartes",
            "Distributions: 3x3 + 1x1 cartes, échange: 3 cartes",
            "Distributions: 2x3 + 1x2 cartes, échange: 3 cartes",
            "Distributions: 2x3 + 1x1 cartes, échange: 3 cartes"
    };
}
