/*
 * Holds the state of one game: the players with their point history, their names, the number of
 * games played, and two indices that start at 0 and 1. The whole object is written and read
 * through JsonFilesManager, and loadGameFromFile copies every field of the loaded copy into this
 * instance.
 */
package com.jalbero.games.papayoo;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Model de gestion d'une partie
 *
 */
public class GameModel {

    // Liste contenant les joueurs et leurs historique de points
    private ArrayList<PlayerGame> playersOfTheGame = new ArrayList<>();
    private ArrayList<String> playersName = new ArrayList<>();
    private int nbGames = 0;

    private int indexDistributionPlayer = 0;
    private int indexDonne = 1;

    public GameModel() {}

    /**
     * Returns null and leaves this instance unchanged when JsonFilesManager yields nothing;
     * otherwise returns this, now sharing the loaded lists.
     */
    public GameModel loadGameFromFile(Context context, File file) {
        GameModel gameModel = JsonFilesManager.getGame(context, file);
        if(gameModel == null) return null;

        this.indexDistributionPlayer = gameModel.indexDistributionPlayer;
        this.indexDonne = gameModel.indexDonne;
        this.nbGames = gameModel.nbGames;
        this.playersName = gameModel.playersName;
        this.playersOfTheGame = gameModel.playersOfTheGame;

        return this;
    }

    /**
     * Writes the whole current state, so the players and counters must be set before calling, as
     * the creation screen does.
     */
    public void saveGameToFile(Context context, File file) {
        JsonFilesManager.setGame(context, this, file);
    }

    public ArrayList<PlayerGame> getPlayersOfTheGame() {
        return playersOfTheGame;
    }

    public void setPlayersOfTheGame(ArrayList<PlayerGame> playersOfTheGame) {
        this.playersOfTheGame = playersOfTheGame;
    }

    public ArrayList<String> getPlayersName() {
        return playersName;
    }

    public void setPlayersName(ArrayList<String> playersName) {
        this.playersName = playersName;
    }

    public int getNbGames() {
        return nbGames;
    }

    public void setNbGames(int nbGames) {
        this.nbGames = nbGames;
    }

    public int getIndexDistributionPlayer() {
        return indexDistributionPlayer;
    }

    public void setIndexDistributionPlayer(int indexDistributionPlayer) {
        this.indexDistributionPlayer = indexDistributionPlayer;
    }

    public int getIndexDonne() {
        return indexDonne;
    }

    public void setIndexDonne(int indexDonne) {
        this.indexDonne = indexDonne;
    }
}
