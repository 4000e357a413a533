package com.jalbero.games.papayoo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Players and games stored as the app stores them, and what a screen shows. */
final class Fixtures {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void players(String... names) {
        for (String name : names)
            save(new PlayerModel(name));
    }

    static void save(PlayerModel... players) {
        PlayerManager playerManager = new PlayerManager(app());
        for (PlayerModel player : players)
            playerManager.addPlayer(player);
        playerManager.saveAllPlayers(app());
    }

    static PlayerModel player(String name) {
        return new PlayerManager(app()).getModelFromName(name);
    }

    /** A saved game with these players seated in this order and no hand played. */
    static File game(String... names) {
        GameModel gameModel = new GameModel();
        ArrayList<PlayerGame> seats = new ArrayList<>();
        for (int i = 0; i < names.length; i++)
            seats.add(new PlayerGame(names[i], i));
        gameModel.setPlayersName(new ArrayList<>(Arrays.asList(names)));
        gameModel.setPlayersOfTheGame(seats);
        File file = StorageManager.getNewGameModelFile(app());
        gameModel.saveGameToFile(app(), file);
        return file;
    }

    /** Clicks as a person does, then lets the main thread run what the click posted. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
