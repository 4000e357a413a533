/*
 * Stores a player's lifetime statistics: games, wins, losses, average points, maximum points and a
 * further counter. It orders players by average points. MenuActivity uses that ordering to pick
 * the podium and uses nbGames to decide who qualifies, and PlayerStatsActivity reads the counts
 * for its chart.
 */
package com.jalbero.games.papayoo;

public class PlayerModel implements Comparable<PlayerModel>{
    private String name;
    private int nbWins;
    private int nbLooses;
    /**
     * Integer average, rounded to the nearest point.
     */
    private int pointsAverage;
    private int nbGames ;
    private int nbNbMaxZeroPointQueuing;
    private int maxPoint;

    /**
     * Leaves the name null and all counters at zero.
     */
    public PlayerModel(){
    }

    public PlayerModel(String name){
        this.name = name;
        this.nbWins = 0;
        this.nbLooses = 0;
        this.pointsAverage = 0;
        this.nbGames = 0;
        this.nbNbMaxZeroPointQueuing = 0;
        this.maxPoint = 0;
    }

    public int getMaxPoint() {
        return maxPoint;
    }

    public void setMaxPoint(int maxPoint) {
        this.maxPoint = maxPoint;
    }

    public int getNbNbMaxZeroPointQueuing() {
        return nbNbMaxZeroPointQueuing;
    }

    public void setNbNbMaxZeroPointQueuing(int nbNbMaxZeroPointQueuing) {
        this.nbNbMaxZeroPointQueuing = nbNbMaxZeroPointQueuing;
    }

    public int getNbGames() {
        return nbGames;
    }

    public void setNbGames(int nbGames) {
        this.nbGames = nbGames;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNbWins() {
        return nbWins;
    }

    public void setNbWins(int nbWins) {
        this.nbWins = nbWins;
    }

    public int getNbLooses() {
        return nbLooses;
    }

    public void setNbLooses(int nbLooses) {
        this.nbLooses = nbLooses;
    }

    public int getPointsAverage() {
        return pointsAverage;
    }

    public void setPointsAverage(int pointsAverage) {
        this.pointsAverage = pointsAverage;
    }

    /**
     * Sorts in ascending order of average: a player with 31 comes before one with 48. Equal
     * averages compare as 0, so a stable sort such as Collections.sort keeps their existing order.
     */
    @Override
    public int compareTo(PlayerModel playerModel) {
        if (playerModel.pointsAverage > this.pointsAverage) return -1;
        if (this.pointsAverage > playerModel.pointsAverage) return 1;
        return 0;
    }
}
