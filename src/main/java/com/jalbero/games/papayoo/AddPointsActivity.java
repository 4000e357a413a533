/*
 * Collects one round's points for each player and returns the updated player list to the calling
 * activity. onCreate reads the PlayerGame list from the "players list" extra, shows one row per
 * name through the inner adapter, and wires two buttons. Every edit in a row reruns
 * updateAutoCalculLastPlayerPoints, which keeps emptyEditText and
 * emptyEditTextPointsAutoCalculated in step with the rows so the auto-complete button can fill the
 * single empty field. The validate button adds each row's text to the matching player and finishes
 * with RESULT_OK and the list under "points".
 */
package com.jalbero.games.papayoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class AddPointsActivity extends Activity {

    private ArrayList<String> playerNames = new ArrayList<>();
    /**
     * Row position, among the list's current children, of the one empty field; -1 unless exactly
     * one is empty.
     */
    private int emptyEditText = -1;
    /**
     * Points proposed for the empty field, computed as 250 minus the sum of the other fields
     * whenever exactly one field is empty.
     */
    private int emptyEditTextPointsAutoCalculated=0;
    /**
     * Number of players received; updateAutoCalculLastPlayerPoints compares the count of filled
     * fields against it.
     */
    private int nbPlayers;
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_points);



        /*
        Affichage de la liste des joueurs à ajouter leurs points
         */
        ArrayList<PlayerGame> playersOfTheGame = (ArrayList<PlayerGame>) getIntent().getSerializableExtra("players list");

        nbPlayers = playersOfTheGame.size();

        recyclerView =  findViewById(R.id.listViewAddPointsPlayerNames);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Row order follows the order of the received players, because the adapter binds names by
        // position.
        for(PlayerGame p : playersOfTheGame){
            playerNames.add(p.getPlayerName());
        }

        PlayerpointLineAdapter myAdapter = new PlayerpointLineAdapter(playerNames);
        recyclerView.setAdapter(myAdapter);


        findViewById(R.id.buttonAutoCompletePlayerPoints).setOnClickListener(view->{
            // Nothing to fill unless exactly one field is empty.
            if(emptyEditText<0) return;

            // On remplit le champs du joueur resté vide avec les points calculés
            EditText myEdit = recyclerView.getChildAt(emptyEditText).findViewById(R.id.editTextPlayerPoint);
            // Setting the text fires that row's TextWatcher, which reruns
            // updateAutoCalculLastPlayerPoints; with no empty field left, the button label returns
            // to its default and emptyEditText to -1.
            myEdit.setText(String.valueOf(emptyEditTextPointsAutoCalculated));
        });

        // Values are read straight from the list's current child views, since the points live only
        // in the EditTexts and not in the adapter.
        findViewById(R.id.buttonValidatePoints).setOnClickListener(view->{
            // On s'assure que tous les joueurs ont rentré leurs points
            for(int i=0 ; i<recyclerView.getChildCount() ; i++){
                View myView = recyclerView.getChildAt(i);

                EditText myEdit = myView.findViewById(R.id.editTextPlayerPoint);
                if(myEdit.getText().toString().equals("")) return;
            }

            // On ajout ses points à chaque joueurs
            for(int i=0 ; i<recyclerView.getChildCount() ; i++){
                View myView = recyclerView.getChildAt(i);
                EditText myEdit = myView.findViewById(R.id.editTextPlayerPoint);
                TextView myTextViewPlayerName = myView.findViewById(R.id.textViewAddPointPlayerName);
                // Each row's text goes to every player whose name equals the row's label, and the
                // string is passed unparsed to addPoint.
                for (PlayerGame p: playersOfTheGame) {
                    if(myTextViewPlayerName.getText().equals(p.getPlayerName())){
                        p.addPoint(myEdit.getText().toString());
                    }
                }
            }
            /*
             Renvoie la liste des joueurs et de leurs points vers l'activité appelante
              */
            Intent intent = new Intent();
            // The caller receives the same PlayerGame objects it sent, now carrying the added
            // points.
            intent.putExtra("points", playersOfTheGame);
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    /**
     * Class de recycler view permettant d'afficher les lignes de points des joueurs
     */
    private class PlayerpointLineAdapter extends RecyclerView.Adapter<PlayerpointLineAdapter.MyViewHolder> {

        private ArrayList<String> listPlayerNames = new ArrayList<>();
        private int nbJoueur;

        PlayerpointLineAdapter(ArrayList<String> listPlayerNames) {
            this.listPlayerNames = listPlayerNames;
            this.nbJoueur = listPlayerNames.size();

        }

        @Override
        public PlayerpointLineAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_players_points_for_adapter, parent, false);
            return new PlayerpointLineAdapter.MyViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final PlayerpointLineAdapter.MyViewHolder holder, final int position) {
            // Setting "0" already fires the TextWatcher; the explicit call recomputes the
            // auto-complete state once more.
            holder.buttonSetToZero.setOnClickListener(view->{
                holder.editTextPlayerPoint.setText("0");
                updateAutoCalculLastPlayerPoints();
            });
            // A long press sets every visible row to 250 and then this row to 0; each setText
            // fires the TextWatcher, so the auto-complete label is recomputed after every change.
            holder.buttonSetToZero.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View myView = recyclerView.getChildAt(i);
                        final EditText myEdit = myView.findViewById(R.id.editTextPlayerPoint);
                        myEdit.setText("250");
                    }
                    holder.editTextPlayerPoint.setText("0");
                    return true;
                }
            });


            // The name comes from the shared playerNames list by position, so row N always shows
            // the N-th received player.
            holder.textViewPlayerName.setText(listPlayerNames.get(position));

            // Programmatic setText calls pass through this watcher too, so the auto-complete state
            // also follows the buttons, not only typing.
            holder.editTextPlayerPoint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateAutoCalculLastPlayerPoints();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is fixed when the adapter is built, one row per received player.
            return nbJoueur;

        }

        /**
         * Class de View liée à la recyclerview
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            FancyButton buttonSetToZero;
            TextView textViewPlayerName;
            EditText editTextPlayerPoint;
            MyViewHolder(View itemView) {
                super(itemView);
                buttonSetToZero = itemView.findViewById(R.id.buttonAutoCompleteZeros);
                textViewPlayerName = itemView.findViewById(R.id.textViewAddPointPlayerName);
                editTextPlayerPoint = itemView.findViewById(R.id.editTextPlayerPoint);

            }
        }
    }

    /**
     * Scans the visible rows: each non-empty field is parsed into listPointsJoueur, and an empty
     * one records its position in emptyEditText, the last empty row winning when there are
     * several. The button offers a value only when exactly nbPlayers-1 fields are filled. Example
     * with four players at 100, 50, 60 and one empty: the total is 210, so 250 - 210 = 40 and the
     * label reads "Mettre 40 à" followed by that row's name.
     */
    private void updateAutoCalculLastPlayerPoints() {

        ArrayList<Integer> listPointsJoueur = new ArrayList<>();
        for(int i=0 ; i<recyclerView.getChildCount() ; i++){
            View myView = recyclerView.getChildAt(i);
            EditText myEdit = myView.findViewById(R.id.editTextPlayerPoint);
            String text = myEdit.getText().toString();
            if(!text.isEmpty()){
                listPointsJoueur.add(Integer.parseInt(text));
            }else{
                this.emptyEditText = i;
            }
        }
        if(listPointsJoueur.size()==nbPlayers-1 && this.emptyEditText!=-1){
            TextView myTextViewPlayerName = recyclerView.getChildAt(emptyEditText).findViewById(R.id.textViewAddPointPlayerName);
            int totalPoints = 0;
            for (Integer points : listPointsJoueur) {
                totalPoints += points;
            }
            FancyButton autoCompletePlayerPoints = findViewById(R.id.buttonAutoCompletePlayerPoints);
            // Le total des points d'une donne vaut 250
            emptyEditTextPointsAutoCalculated = 250 - totalPoints;
            autoCompletePlayerPoints.setText(
                    "Mettre "
                            + emptyEditTextPointsAutoCalculated
                            + " à "
                            + myTextViewPlayerName.getText());
        } else {
            FancyButton autoCompletePlayerPoints = findViewById(R.id.buttonAutoCompletePlayerPoints);
            // With zero or several empty fields, the default label comes back and there is nothing to fill.
            autoCompletePlayerPoints.setText(getString(R.string.autoCalculPointDefault));
            emptyEditText = -1;
        }
    }
}
