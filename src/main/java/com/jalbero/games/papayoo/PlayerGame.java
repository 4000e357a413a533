/*
 * Holds one player's scores within a single game: a name, a rank, a per-game player id, the list
 * of round scores and their running total, all serializable. Scores and the total are kept as
 * strings. addPoint appends a score and updates the total together, and toPlayerModel turns the
 * entry into a fresh long-term player record.
 */
package com.jalbero.games.papayoo;

import java.io.Serializable;

class PlayerGame implements Serializable {
    private String playerName;
    private int rank;
    private int gamePlayerId;
    private String[] points;
    private String total;

    /**
     * Leaves points and total null, so setPoints and setTotal must run before addPoint or
     * calculTotalPoints.
     */
    public PlayerGame(){
    }

    public PlayerGame(String playerName, int gamePlayerId){
        this.playerName = playerName;
        this. gamePlayerId = gamePlayerId;
        this.points = new String[]{};
        this.rank = 0;
        this.total = "0";
    }

    public String[] getPoints() {
        return points;
    }

    public void setPoints(String[] points) {
        this.points = points;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getGamePlayerId() {
        return gamePlayerId;
    }

    public void setGamePlayerId(int gamePlayerId) {
        this.gamePlayerId = gamePlayerId;
    }

    /**
     * The total is computed first, so a non-numeric score throws there and leaves both total and
     * points unchanged. For example, a total of "12" plus "-3" gives "9", and points gains "-3".
     */
    public void addPoint(String newPoint)throws NumberFormatException {
        total = strAddition(total, newPoint);
        String[] newPointsList = new String[points.length+1];
        System.arraycopy(points, 0, newPointsList, 0, points.length);
        newPointsList[newPointsList.length-1] = newPoint;
        points = newPointsList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int calculTotalPoints(){
        return Integer.parseInt(total);
    }

    private String strAddition(String str1, String str2) throws NumberFormatException{
        int res = Integer.parseInt(str1) + Integer.parseInt(str2);
        return String.valueOf(res);
    }

    /**
     * Only the name carries over; all statistics start at zero.
     */
    public PlayerModel toPlayerModel(){
        return new PlayerModel(getPlayerName());
    }
}
