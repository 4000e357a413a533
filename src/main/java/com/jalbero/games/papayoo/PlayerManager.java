/*
 * Keeps the in-memory list of player records. The list is loaded from JSON storage when the
 * manager is constructed and written back only when saveAllPlayers is called. Screens each create
 * their own manager, edit the list through it, and save so the next manager sees the changes.
 */
package com.jalbero.games.papayoo;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class PlayerManager{
    private ArrayList<PlayerModel> myPlayerModels;
    private static final String TAG = PlayerManager.class.getSimpleName();

    public PlayerManager(Context context) {
        myPlayerModels = new ArrayList<>();
        // A failed load is only logged; the manager then works on an empty list.
        if (!loadAllPlayers(context)) Log.e(TAG, "Erreur lors du chargement des signatures");
    }

    /**
     * Appends without checking for an existing name.
     */
    public boolean addPlayer(PlayerModel playerModel){
        return myPlayerModels.add(playerModel);
    }

    public boolean removePlayer(PlayerModel playerModel){
        return myPlayerModels.remove(playerModel);
    }

    /**
     * Replaces the first record with the same name, or appends when none matches.
     */
    public void updatePlayer(PlayerModel playerModel){
        for(int i=0; i<myPlayerModels.size(); i++){
            if(myPlayerModels.get(i).getName().equals(playerModel.getName())){
                myPlayerModels.set(i,playerModel);
                return;
            }
        }
        myPlayerModels.add(playerModel);
    }

    /**
     * Returns the live list, so callers that filter or sort it change the manager's contents.
     */
    public ArrayList<PlayerModel> getAllPlayers(){
        return myPlayerModels;
    }

    /**
     * Returns null when no name matches; the comparison is exact and case-sensitive.
     */
    public PlayerModel getModelFromName(String name){
        for(PlayerModel playerModel:myPlayerModels){
            if(playerModel.getName().equals(name))return playerModel;
        }
        return null;
    }

    private boolean loadAllPlayers(Context context) {
        myPlayerModels = JsonFilesManager.getPlayersInfos(context);
        // A null result from storage is treated as a load failure.
        if(myPlayerModels == null){
            myPlayerModels = new ArrayList<>();
            return false;
        }
        return true;
    }

    public void saveAllPlayers(Context context) {
        JsonFilesManager.setPlayersInfos(context, myPlayerModels);
    }
}
