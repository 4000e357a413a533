/*
 * Row record for one saved game: its file path, the joined player names and whether it is
 * selected.
 */
package com.jalbero.games.papayoo;

public class GamesSavedHolder {

    public GamesSavedHolder(String gameFilePath, String namesInfo) {
        this.gameFilePath = gameFilePath;
        this.namesInfo = namesInfo;
        isSelected = false;
    }

    boolean isSelected;
    String gameFilePath;
    String namesInfo;
}
