/*
 * Saves player and game models as JSON files with Jackson and reads them back. Saving serializes
 * the object into memory first and then writes the bytes over the target file; loading reads the
 * whole file into a byte array and parses it into the requested class. setPlayersInfos deletes
 * every existing player file before writing one new file per player, so the stored set follows the
 * list passed in. Read and write errors are printed and swallowed, so callers see null, a shorter
 * list or a save that did not happen.
 */
package com.jalbero.games.papayoo;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class JsonFilesManager {

    /**
     * A null list leaves the existing files untouched; an empty list deletes them all and writes
     * none.
     */
    public static void setPlayersInfos(Context c, ArrayList<PlayerModel> players) {
        if (players == null)
            return;
        File filePlayersCreated[] = StorageManager.getPlayerModelFiles(c);
        if (filePlayersCreated != null) {
            for (File f : filePlayersCreated) {
                if (!f.delete())
                    Log.e(TAG, "impossible de supprimer les joueurs existants");
            }
        }
        for (PlayerModel p : players) {
            // A null file from StorageManager skips that player instead of stopping the rest.
            File fIntern = StorageManager.getNewPlayerModelFile(c, p.getName());
            if (fIntern == null)
                continue;
            performObjectSaving(fIntern, c, p);
        }
    }

    public static ArrayList<PlayerModel> getPlayersInfos(Context c) {
        File filePlayersCreated[] = StorageManager.getPlayerModelFiles(c);
        if (filePlayersCreated == null)
            return new ArrayList<>();
        ArrayList<PlayerModel> players = new ArrayList<>();
        for (File f : filePlayersCreated) {
            // A file that fails to read or parse is skipped, and the remaining players are still
            // returned.
            try {
                PlayerModel p = (PlayerModel) performObjectLoading(f, PlayerModel.class);
                players.add(p);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return players;
    }

    public static void setGame(Context c, GameModel gm, File f) {
        if (gm == null)
            return;
        performObjectSaving(f, c, gm);
        Log.i(TAG, "enregistrement de la partie terminée");
    }

    /**
     * Returns null for a null file or for any read or parse failure; GamesSavedActivity leaves
     * such files out of its list.
     */
    public static GameModel getGame(Context c, File f) {
        if (f == null)
            return null;
        try {
            return (GameModel) performObjectLoading(f, GameModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void writeToFile(File f, byte[] content) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(content);
            fos.flush();
        }
    }

    private static byte[] readFromFile(File f) throws IOException {
        try (FileInputStream fis = new FileInputStream(f)) {
            // The buffer is sized from the byte count the stream reports, and the whole buffer is
            // then handed to the parser.
            int size = fis.available();
            byte[] content = new byte[size];
            fis.read(content);
            return content;
        }
    }

    private static void performObjectSaving(File fFile, Context c, Object obj) {
        if (fFile == null)
            return;

        try {
            // Serializing to memory first means a mapping error is thrown before the file is
            // opened, so a failed serialization does not truncate the existing file.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectMapper mapper = new ObjectMapper();
            mapper.writeValue(baos, obj);
            baos.flush();
            writeToFile(fFile, baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Object performObjectLoading(File fFile, Class<?> c) throws IOException {
        if (fFile == null)
            return null;
        JsonFactory factory = new MappingJsonFactory();
        ObjectMapper mapper = new ObjectMapper();
        byte[] b = readFromFile(fFile);
        JsonParser parser = factory.createParser(b);
        // Callers cast the result, so c must be the model class they expect.
        return mapper.readValue(parser, c);
    }

    private static final String TAG = JsonFilesManager.class.getName();

}
