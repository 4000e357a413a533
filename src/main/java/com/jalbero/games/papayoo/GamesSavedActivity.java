/*
 * Lists saved games so the user can resume one, delete one or start a new game. onCreate loads
 * each saved game file and turns it into a row holder with a comma-joined list of player names. It
 * then hands the rows to an inner RecyclerView adapter. The adapter keeps at most one row selected
 * and stores that row's path in filePathSelected; the start button is shown only while a row is
 * selected, and pressing it passes the path to MainActivity under the "fileName" extra. A long
 * press on a row offers to delete its file, and the adapter changes the start button's visibility
 * only through the notify methods.
 */
package com.jalbero.games.papayoo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

public class GamesSavedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_selector);

        // récupérer les parties save
        File filesGameSaved[] = StorageManager.getGameModelFiles(this);
        // Without a file array nothing else is set up: no list, no adapter and no button
        // listeners.
        if (filesGameSaved == null)
            return;

        // Set au recycler view un LinearLayoutManager
        recyclerView = findViewById(R.id.listViewGamesSaved);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // associe les files à un adapteur
        ArrayList<GamesSavedHolder> myDataset = new ArrayList<>();
        for (File f : filesGameSaved) {
            GameModel g = JsonFilesManager.getGame(this, f);
            // Files that fail to load are left out, so there can be fewer rows than files.
            if (g == null)
                continue;
            String names = "";
            if (!g.getPlayersName().isEmpty()) {
                for (String s : g.getPlayersName()) {
                    names += (s + ", ");
                }
                // Drops the trailing ", " left by the loop: two names A and B build "A, B, " and
                // become "A, B"; the isEmpty check keeps substring away from an empty string.
                names = names.substring(0, names.length() - 2);
            }
            // The full path is the row's key: it is what the start button passes on, what the
            // adapter parses the date from and what deletion removes.
            myDataset.add(new GamesSavedHolder(f.getPath(), names));
        }
        final GamesSavedLineAdapter myAdapter = new GamesSavedLineAdapter(myDataset);
        recyclerView.setAdapter(myAdapter);

        // bouton
        beginGameBtn = findViewById(R.id.buttonStartSavedGame);
        beginGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's field directly; it is "" whenever no row is selected, so a
                // press then does nothing.
                String fileSelected = myAdapter.filePathSelected;
                if (fileSelected.isEmpty())
                    return;
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("fileName", fileSelected);
                startActivity(intent);
                // finish removes this screen, so going back from the next screen does not return
                // to the list.
                finish();
            }
        });
        // Starts with the button hidden, since the adapter begins with no selection.
        notifyUnselection();

        findViewById(R.id.buttonNewGame).setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), CreationPartieActivity.class);
            startActivity(intent);
            finish();
        });

    }

    /**
     * Selection is held both in each holder's isSelected flag and in filePathSelected, and the
     * click and delete handlers keep the two in step.
     */
    private class GamesSavedLineAdapter extends RecyclerView.Adapter<GamesSavedLineAdapter.MyViewHolder> {

        private ArrayList<GamesSavedHolder> mDataset;
        /**
         * "" means no row is selected; otherwise it holds the selected row's gameFilePath.
         */
        private String filePathSelected;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textViewDate;
            TextView textViewInfos;
            View layout;

            MyViewHolder(View v) {
                super(v);
                this.textViewDate = v.findViewById(R.id.textViewGameSavedDate);
                this.textViewInfos = v.findViewById(R.id.textViewGameSavedinfos);
                this.layout = v;
            }
        }

        GamesSavedLineAdapter(ArrayList<GamesSavedHolder> dataset) {
            mDataset = dataset;
            filePathSelected = "";
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.games_saved_for_adapter, parent, false);
            // The listener is attached once per created view, which is reused for other rows, so
            // it looks up the view's current position at click time instead of capturing one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the activity's recyclerView field to turn the clicked view into its
                    // index in mDataset.
                    int positionItemClick = recyclerView.getChildLayoutPosition(view);
                    // Clicking the selected row deselects it; clicking any other row moves the
                    // selection there.
                    if (mDataset.get(positionItemClick).isSelected) {
                        mDataset.get(positionItemClick).isSelected = false;
                        notifyUnselection();
                        filePathSelected = "";
                    } else {
                        // Clearing every flag first keeps at most one row selected.
                        for (GamesSavedHolder g : mDataset)
                            g.isSelected = false;
                        mDataset.get(positionItemClick).isSelected = true;
                        filePathSelected = mDataset.get(positionItemClick).gameFilePath;
                        notifySelection();
                    }
                    // Rebinds all rows so each background matches its new flag.
                    notifyDataSetChanged();
                }
            });
            return new MyViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            GamesSavedHolder data = mDataset.get(position);

            // date extraction
            String file = mDataset.get(position).gameFilePath;
            // The last path segment is the file name; stripping its prefix and ".json" leaves
            // digits read with the pattern yyddMMHHmmss, that is a two-digit year, then day,
            // month, hour, minute and second.
            String[] gameFileSegments = file.split("/");
            String date = gameFileSegments[gameFileSegments.length - 1];
            String onlyDate = date.replace("GAME_SAVED_", "").replace(".json", "");
            SimpleDateFormat sdfdate = new SimpleDateFormat("yyddMMHHmmss", Locale.FRANCE);
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            // On a parse failure the calendar keeps the current time, so the row shows today's
            // date.
            try {
                calendar.setTime(sdfdate.parse(onlyDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dateString = "Partie créée le " + calendar.get(Calendar.DATE) + " "
                    + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRANCE) + " "
                    + calendar.get(Calendar.YEAR);

            holder.textViewDate.setText(dateString);
            holder.textViewInfos.setText(mDataset.get(position).namesInfo);
            if (data.isSelected)
                holder.layout.setBackground(getResources().getDrawable(R.drawable.layouts_border_clicked));
            else
                holder.layout.setBackground(getResources().getDrawable(R.drawable.layouts_border));

            // A new listener is set on every bind, replacing the one left from the row this view
            // showed before.
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder b = new AlertDialog.Builder(holder.itemView.getContext());
                    b.setTitle("Supprimer la partie ?");

                    CharSequence[] options = new CharSequence[2];
                    options[0] = "Supprimer";
                    options[1] = "Annuler";

                    // which is the index in options: 0 deletes, while 1 ("Annuler") falls to
                    // default and only closes the dialog.
                    b.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // The position is read when the option is chosen, not when the
                                    // row was bound, so it follows rows shifted by earlier
                                    // deletions.
                                    int pos = holder.getAdapterPosition();
                                    File fileToDelete = new File(mDataset.get(pos).gameFilePath);
                                    // The list and selection change only if the file was actually
                                    // deleted; otherwise the row stays and no message appears.
                                    if (fileToDelete.delete()) {
                                        // Clears the selection before removing the row, so the
                                        // start button cannot point at the deleted file.
                                        if (mDataset.get(pos).isSelected) {
                                            filePathSelected = "";
                                            notifyUnselection();
                                        }
                                        mDataset.remove(pos);
                                        // Hides the start button once no rows are left.
                                        if (mDataset.isEmpty())
                                            notifyNoGame();
                                        notifyDataSetChanged();
                                        Toast.makeText(holder.itemView.getContext(), "Partie supprimée", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                    b.show();
                    // The long press is consumed, so releasing the finger does not also click the line.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    public void notifyNoGame() {
        beginGameBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by the adapter after a row becomes selected; the button stays visible until that row
     * is deselected or deleted.
     */
    public void notifySelection() {
        beginGameBtn.setVisibility(View.VISIBLE);
    }

    public void notifyUnselection() {
        beginGameBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Read by the adapter's row click listener to map a clicked view to its position.
     */
    private RecyclerView recyclerView;
    /**
     * Shown while a row is selected and hidden otherwise, only through the notify methods.
     */
    private FancyButton beginGameBtn;

}
