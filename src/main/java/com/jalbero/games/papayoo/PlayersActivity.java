/*
 * Lists all players by name and lets the user add, delete or inspect them. The activity holds one
 * PlayerManager for its whole lifetime. Every add or delete edits that manager, saves it to
 * storage, then rebuilds the list through updatePlayerView, so the display mirrors the manager's
 * list. A tap opens PlayerStatsActivity with the chosen name, a long press asks for confirmation
 * before deleting, and the add button opens a dialog with a text field limited to 10 characters.
 */
package com.jalbero.games.papayoo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class PlayersActivity extends Activity {

    private PlayerManager playerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);

        playerManager = new PlayerManager(this);

        ListView listView = findViewById(R.id.ListViewPlayers);
        listView.setClickable(true);
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Items are plain name strings because the adapter is built from names only.
            final String playerName = (String) parent.getItemAtPosition(position);
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("Supprimer un joueur");
            ad.setMessage("Supprimer le joueur " + playerName + " ainsi que toutes ses statistiques ?");
            ad.setPositiveButton("Oui", (dialog, which) -> {
                // Looks the record up by name; if none is found, removal returns false and the
                // failure toast is shown.
                if(playerManager.removePlayer(playerManager.getModelFromName(playerName))){
                    // Saved before the view refresh so the list and storage agree.
                    playerManager.saveAllPlayers(PlayersActivity.this);
                    updatePlayerView();
                    Toast.makeText(PlayersActivity.this, "Joueur " +playerName+ " supprimé", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(PlayersActivity.this, "Impossible de supprimer le joueur "+playerName, Toast.LENGTH_LONG).show();
                }
            });
            ad.setNegativeButton("Non", null);
            ad.show();
            // Returning true consumes the long press so the regular item click does not also fire.
            return true;
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            String playerName = (String)parent.getItemAtPosition(position);
            // A name with no matching record opens nothing.
            if(playerManager.getModelFromName(playerName) == null) return;
            // Affichage des statistiques du joueur
            Intent intent = new Intent(getApplicationContext(), PlayerStatsActivity.class);
            intent.putExtra("playerName", playerName);
            startActivity(intent);
        });

        updatePlayerView();

        findViewById(R.id.buttonAddPlayer).setOnClickListener(view -> {
            AlertDialog.Builder ad = new AlertDialog.Builder(PlayersActivity.this);
            ad.setTitle("Nouveau Joueur");
            ad.setMessage("Nom du joueur :");

            final EditText input = new EditText(PlayersActivity.this);
            input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Names longer than 10 characters cannot be typed.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            ad.setView(input);
            ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    String playerName = input.getText().toString();
                    // Only an empty name is rejected; names made only of spaces, or matching an
                    // existing player, pass through.
                    if(playerName.isEmpty()){
                        Toast.makeText(getApplicationContext(),"Erreur, nom de joueur invalide", Toast.LENGTH_LONG).show();
                        return;
                    }
                    PlayerModel playerModel = new PlayerModel(playerName);
                    // On success the list is saved to storage first, then the view is redrawn from
                    // the manager.
                    if(playerManager.addPlayer(playerModel)){
                        Toast.makeText(getApplicationContext(),"Joueur "+playerName+" ajouté avec succès", Toast.LENGTH_LONG).show();
                        playerManager.saveAllPlayers(getApplicationContext());
                        updatePlayerView();
                    }else{
                        Toast.makeText(getApplicationContext(),"Erreur de l\'ajout du nouveau joueur", Toast.LENGTH_LONG).show();
                    }
                }
            });
            ad.show();
        });
    }

    /**
     * Builds a fresh adapter from the manager's current list on each call, keeping the manager's
     * order.
     */
    private void updatePlayerView(){
        ListView listView = findViewById(R.id.ListViewPlayers);
        ArrayList<String> playerList = new ArrayList<>();
        for (PlayerModel playerModel:playerManager.getAllPlayers()) {
            playerList.add(playerModel.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.text_for_adapter, playerList);
        listView.setAdapter(adapter);
    }
}
