/*
 * Checks that PlayerManager and GameModel survive a write and read through the app's files
 * directory. Players go to one JSON file each, named after the player. A game goes to a
 * GAME_SAVED_ file with a twelve-digit stamp. StorageManager lists both kinds of file back.
 */
package com.jalbero.games.papayoo;

import static com.jalbero.games.papayoo.Fixtures.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void playersAreWrittenOneFileEachAndReadBackWhole() {
        PlayerManager playerManager = new PlayerManager(app());
        PlayerModel ana = new PlayerModel("Ana");
        // Each counter gets a distinct value (7, 3, 2, 41, 120, 4), so two swapped fields on the
        // way through JSON would fail the comparison.
        ana.setNbGames(7);
        ana.setNbWins(3);
        ana.setNbLooses(2);
        ana.setPointsAverage(41);
        ana.setMaxPoint(120);
        ana.setNbNbMaxZeroPointQueuing(4);
        playerManager.addPlayer(ana);
        playerManager.addPlayer(new PlayerModel("Bob"));
        // Nothing is on disk until saveAllPlayers runs; addPlayer alone only changes the manager.
        playerManager.saveAllPlayers(app());

        assertTrue(new File(app().getFilesDir(), "JOUEUR_Ana.json").exists());
        PlayerModel read = Fixtures.player("Ana");
        assertEquals(Arrays.asList(7, 3, 2, 41, 120, 4), Arrays.asList(read.getNbGames(), read.getNbWins(),
                read.getNbLooses(), read.getPointsAverage(), read.getMaxPoint(), read.getNbNbMaxZeroPointQueuing()));

        // Saving again replaces the stored players: a removed one leaves no file behind.
        playerManager.removePlayer(ana);
        playerManager.saveAllPlayers(app());
        // Only Bob's file may remain after Ana is removed and the players are saved again.
        assertEquals(1, StorageManager.getPlayerModelFiles(app()).length);
        assertNull(Fixtures.player("Ana"));
    }

    @Test
    public void gameIsWrittenAndReadBackWhole() {
        File file = StorageManager.getNewGameModelFile(app());
        // Twelve digits follow the prefix, so any other name format breaks this match.
        assertTrue(file.getName().matches("GAME_SAVED_\\d{12}\\.json"));
        GameModel game = new GameModel();
        game.setPlayersName(new ArrayList<>(Arrays.asList("Ana", "Bob", "Cid")));
        ArrayList<PlayerGame> seats = new ArrayList<>();
        for (String name : game.getPlayersName())
            seats.add(new PlayerGame(name, seats.size()));
        // Points are kept as strings; 40 plus -10 gives the total of 30 checked below.
        seats.get(1).addPoint("40");
        seats.get(1).addPoint("-10");
        game.setPlayersOfTheGame(seats);
        game.setNbGames(2);
        game.setIndexDistributionPlayer(2);
        game.setIndexDonne(1);
        game.saveGameToFile(app(), file);

        // The result comes from loadGameFromFile's return value, so the empty GameModel it is
        // called on is only the receiver.
        GameModel read = new GameModel().loadGameFromFile(app(), file);

        assertEquals(Arrays.asList("Ana", "Bob", "Cid"), read.getPlayersName());
        // The three values are, in order: 2 games, dealer index 2 and donne index 1.
        assertEquals(Arrays.asList(2, 2, 1), Arrays.asList(read.getNbGames(), read.getIndexDistributionPlayer(), read.getIndexDonne()));
        PlayerGame bob = read.getPlayersOfTheGame().get(1);
        assertEquals("Bob", bob.getPlayerName());
        assertEquals(1, bob.getGamePlayerId());
        assertArrayEquals(new String[]{"40", "-10"}, bob.getPoints());
        assertEquals(30, bob.calculTotalPoints());
        // The saved file must be the only game file that StorageManager lists.
        assertArrayEquals(new File[]{file}, StorageManager.getGameModelFiles(app()));
    }
}
