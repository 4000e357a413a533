/*
 * Lets the user choose how many players take part and who sits in each seat, then creates and
 * saves a new game and opens it. onCreate loads all stored player names, sorts them ignoring case,
 * sets up the player-count spinner and builds one spinner row per seat through MyAdapter. Changing
 * the count rebuilds the rows with a fresh adapter. The start button reads the visible rows in
 * order, rejects duplicates, saves a GameModel to a new file from StorageManager, and starts
 * MainActivity with that file's path before finishing.
 */
package com.jalbero.games.papayoo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CreationPartieActivity extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Current seat count; starts at 3, paired with spinner position 0, and also indexes infoGame
     * and sets the adapter's row count.
     */
    private int nbJoueur = 3;

    private TextView textViewInfoDistribution;
    private PlayerManager myPlayerManager;
    private ArrayList<String> allPlayerNames = new ArrayList<>();
    private MyAdapter myAdapter;
    private RecyclerView recyclerView;
    /**
     * Dealing and card-exchange text indexed directly by the player count; entries 0 to 2 are
     * empty so that counts from 3 upward land on their own index.
     */
    private static final CharSequence[] infoGame = {
            "",
            "",
            "",
            "Distributions: 6x3 + 1x2 cartes\r\n" + "Echange: 5 cartes",
            "Distributions: 5x3 cartes, \r\n" + "Echange: 5 cartes",
            "Distributions: 4x3 cartes, \r\n" + "Echange: 4 cartes",
            "Distributions: 3x3 + 1x1 cartes, \r\n" + "Echange: 3 cartes",
            "Distributions: 2x3 + 1x2 cartes, \r\n" + "Echange: 3 cartes",
            "Distributions: 2x3 + 1x1 cartes, \r\n" + "Echange: 3 cartes"
    };
    /**
     * Filled and saved only in the start button handler, once the seat choice passes the duplicate
     * check.
     */
    private GameModel gameModel = new GameModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        textViewInfoDistribution = findViewById(R.id.textViewInfoDistribution);
        allPlayerNames.clear();

        /*
        Récupération de la liste de l'ensemble des joueurs pour pouvoir les proposés dans le spinner
         */

        myPlayerManager = new PlayerManager(this);
        for (PlayerModel p : myPlayerManager.getAllPlayers()){
            allPlayerNames.add(p.getName());
        }

        // Sorted before any adapter is built, because row selections and hints are taken from
        // positions in this list.
        sortPlayersByName();

        /*
        Paramétrage du spinner de sélection du nombre de joueur
         */

        SmartMaterialSpinner spinnerNbJoueur = findViewById(R.id.spinnerSelNbJoueur);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(getApplicationContext(), R.array.nb_joueur, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNbJoueur.setAdapter(adapter);
        spinnerNbJoueur.setSelection(0);
        spinnerNbJoueur.setEnableFloatingLabel(true);
        spinnerNbJoueur.setOnItemSelectedListener(this);

        /*
        Gestion du click button "Commencer la partie:
         */

        findViewById(R.id.buttonStartGame).setOnClickListener(buttonStartGameOnClick);

        /*
        Affichage de la liste des joueurs
         */
        updateListOfPlayers();
    }

    private void sortPlayersByName() {
        // Case is ignored, so "alice" sorts before "Bob".
        Collections.sort(allPlayerNames, (s1, s2) -> s1.compareToIgnoreCase(s2));
    }

    /**
     * Affiche la liste de joueurs et rempli chaque ligne avec un spinner contenant la liste de tous les joueurs.
     */
    private void updateListOfPlayers() {
        // Called again on every count change; a new adapter is created so the row count follows
        // nbJoueur.
        recyclerView =  findViewById(R.id.listViewPlayerNames);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        myAdapter = new MyAdapter(allPlayerNames, nbJoueur);
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * Action du click du button "Commencer la partie" :
     * - vérifier qu'aucun joueur n'a été sélectionné deux fois
     * - lance la nouvelle partie
     */
    private View.OnClickListener buttonStartGameOnClick = v -> {
        // Names are collected in row order, row 0 being the dealer, and that order becomes the
        // seating order.
        ArrayList<String> selectedPlayerName = new ArrayList<>();
        ArrayList<PlayerGame> playersOfTheGame = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View myView = recyclerView.getChildAt(i);
            SmartMaterialSpinner sp = myView.findViewById(R.id.spinnerPlayerName);
            selectedPlayerName.add((String) sp.getSelectedItem());
        }
        // Duplicates collapse in the set: with four seats and names A, B, A, C the set holds three
        // entries, 3 is not 4, so the toast is shown and nothing is saved.
        Set<String> set = new HashSet<String>();
        set.addAll(selectedPlayerName);
        if(set.size() == nbJoueur){
            File gameFile = StorageManager.getNewGameModelFile(this);
            gameModel.setPlayersName(selectedPlayerName);
            // The loop index becomes each player's seat number, 0 for the dealer row.
            int i = 0;
            for (String name: selectedPlayerName
            ) {
                playersOfTheGame.add(new PlayerGame(name, i));
                i++;
            }
            gameModel.setPlayersOfTheGame(playersOfTheGame);
            // A new game starts with zero games played.
            gameModel.setNbGames(0);
            gameModel.saveGameToFile(getApplicationContext(), gameFile);

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // The game is handed over only as a file path, so the save above must come before this
            // start.
            intent.putExtra("fileName", gameFile.getPath());
            startActivity(intent);

            // Finishing removes this screen, so going back from the new game does not return here.
            CreationPartieActivity.this.finish();

        } else {
            Toast.makeText(getApplicationContext(), "Un joueur est présent deux fois dans la liste des joueurs", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Action du click de la combobox du nombre de joueurs :
     * - remplit la listView avec des combobox
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedNbPlayers = Integer.parseInt(parent.getItemAtPosition(position).toString());

        // When too few players are stored, the spinner is put back on the previous count at
        // position nbJoueur-3, following the pairing of count 3 with position 0; nbJoueur and the
        // rows stay as they were.
        if(selectedNbPlayers > myPlayerManager.getAllPlayers().size()){
            Toast.makeText(CreationPartieActivity.this, "Pas assez de joueurs enregistrés pour démarrer une partie à " + selectedNbPlayers, Toast.LENGTH_LONG).show();
            parent.setSelection(nbJoueur-3);
            return;
        }
        nbJoueur = selectedNbPlayers;
        textViewInfoDistribution.setText(infoGame[nbJoueur]);

        // Counts above 6 show a reminder dialog whose single button only closes it.
        if (nbJoueur > 6){
            AlertDialog.Builder builder = new AlertDialog.Builder(CreationPartieActivity.this);
            builder.setMessage("Pour jouer à " + nbJoueur + " joueurs, vous devez retirer les As du jeu")
                    .setNeutralButton("C'est compris", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        updateListOfPlayers();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Class de recycler view permettant d'afficher les comboboxes
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private ArrayList<String> listPlayerNames = new ArrayList<>();
        private int nbJoueur;

        /**
         * Keeps a reference to the activity's sorted name list, so the spinners and hints read the
         * same order.
         */
        MyAdapter(ArrayList<String> listPlayerNames, int nbJoueur) {
            this.listPlayerNames = listPlayerNames;
            this.nbJoueur = nbJoueur;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.combobox_for_adapter, parent, false);
            return new MyViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Définition du contenu du spinner
            final ArrayAdapter sp_array_adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.simple_spinner_textview_item, listPlayerNames);
            sp_array_adapter.setDropDownViewResource(R.layout.simple_spinner_textview_item);

            holder.comboboxPlayerName.setAdapter(sp_array_adapter);
            // Row N preselects the N-th sorted name, so the default seating is the first nbJoueur
            // names in order, and its hint names allPlayerNames at N-1, which is what row N-1
            // shows by default. Example with Ann, Ben, Cid: row 1 preselects Ben and reads "A
            // gauche de Ann :".
            holder.comboboxPlayerName.setSelection(position);
            if (position == 0) {
                holder.comboboxPlayerName.setHint("Distributeur :");
                holder.comboboxPlayerName.setFloatingLabelText("Distributeur :");
            } else {
                holder.comboboxPlayerName.setHint("A gauche de " + allPlayerNames.get(position - 1) + " :");
                holder.comboboxPlayerName.setFloatingLabelText("A gauche de " + allPlayerNames.get(position - 1) + " :");
            }
            // The holder itself listens, so a new choice in one row relabels the row after it.
            holder.comboboxPlayerName.setOnItemSelectedListener(holder);
        }

        @Override
        public int getItemCount() {
            return nbJoueur;

        }

        /**
         * Class de View liée à la recyclerview
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {

            SmartMaterialSpinner comboboxPlayerName;

            MyViewHolder(View itemView) {
                super(itemView);
                comboboxPlayerName = itemView.findViewById(R.id.spinnerPlayerName);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last seat has no next row to relabel, and a next row that is not currently
                // laid out returns null and is skipped.
                if (getAdapterPosition() == nbJoueur-1) return;
                View nextView = recyclerView.getChildAt(getAdapterPosition() + 1);
                if (nextView == null) return;

                SmartMaterialSpinner comboboxNextPlayerName = nextView.findViewById(R.id.spinnerPlayerName);
                // Here position is the chosen spinner item, which indexes listPlayerNames because
                // the spinner adapter wraps that same list.
                comboboxNextPlayerName.setHint("A gauche de " + listPlayerNames.get(position) + " :");
                comboboxNextPlayerName.setFloatingLabelText("A gauche de " + listPlayerNames.get(position) + " :");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }
    }
}
