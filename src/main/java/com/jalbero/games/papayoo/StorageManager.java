/*
 * Builds paths in the app's internal files directory for saved players and saved games, and lists
 * existing files of each kind by matching their names against a pattern. Each public method
 * returns null when context is null, after isStorageReady logs an error. The "new" methods only
 * make File objects and create nothing on disk.
 */
package com.jalbero.games.papayoo;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageManager {
    private static final String TAG = "com.jalbero.games.papayoo.StorageManager";

    private static boolean isStorageReady(Context context) {
        if (getPapayooDir(context) == null) {
            Log.e(TAG, "L'espace de stockage n'est pas prêt pour utilisation");
            return false;
        }
        return true;
    }

    private static File getPapayooDir(Context context) {
        // A null context is the only case shown that yields no directory.
        if (context == null) return null;

        return context.getFilesDir();
    }


    static File[] getPlayerModelFiles(Context context) {
        if (!isStorageReady(context)) return null;

        File papayooDir = getPapayooDir(context);
        if (papayooDir == null) return null;

        // listFiles returns null if the directory cannot be read, and matches() tests the whole
        // file name.
        return papayooDir.listFiles(new FileFilter() {
            // JOUEUR_ must be followed by at least two characters before json, so JOUEUR_Ana.json
            // matches and JOUEUR_.json does not.
            Pattern pattern = Pattern.compile("JOUEUR_.+.json");
            @Override
            public boolean accept(File file) {
                Matcher m = pattern.matcher(file.getName());
                return m.matches();
            }
        });
    }

    static File getNewPlayerModelFile(Context context, String playerName){
        if (!isStorageReady(context)) return null;

        File papayooDir = getPapayooDir(context);
        if (papayooDir == null) return null;

        // The name is used as given, so two players with the same name map to the same file.
        return new File(papayooDir, "JOUEUR_"+playerName+".json");
    }

    static File[] getGameModelFiles(Context context) {
        if (!isStorageReady(context)) return null;

        File papayooDir = getPapayooDir(context);
        if (papayooDir == null) return null;

        return papayooDir.listFiles(new FileFilter() {
            // Same rule as the player pattern, with the GAME_SAVED_ prefix.
            Pattern pattern = Pattern.compile("GAME_SAVED_.+.json");
            @Override
            public boolean accept(File file) {
                Matcher m = pattern.matcher(file.getName());
                return m.matches();
            }
        });
    }


    static File getNewGameModelFile(Context context){
        if (!isStorageReady(context)) return null;

        File papayooDir = getPapayooDir(context);
        if (papayooDir == null) return null;

        // The stamp is a two-digit year, day, month, 24-hour hour, minutes and seconds, so two
        // calls in the same second return the same path.
        DateFormat df = new SimpleDateFormat("yyddMMHHmmss", Locale.getDefault());
        return new File(papayooDir, "GAME_SAVED_"+df.format(new Date())+".json");
    }
}
