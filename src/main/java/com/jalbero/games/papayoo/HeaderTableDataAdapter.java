/*
 * Builds each header cell of a score table from two parallel arrays indexed by column. The table
 * library asks getHeaderView for column i, and renderTotalPoint inflates a cell that shows the
 * player name and total points at that index.
 */
package com.jalbero.games.papayoo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableHeaderAdapter;

public class HeaderTableDataAdapter extends TableHeaderAdapter {

    /**
     * Both arrays are read at the same column index, so they must share one ordering and be at
     * least as long as the table's column count.
     */
    private String[] playerSortedByRank, totalPointsSortedByRank;

    HeaderTableDataAdapter(Context context, String[] playerSortedByRank, String[] totalPointsSortedByRank) {
        super(context);
        this.playerSortedByRank = playerSortedByRank;
        this.totalPointsSortedByRank = totalPointsSortedByRank;
    }

    private View renderTotalPoint(final int columnIndex, final ViewGroup parentView) {
        final View playTotalPoint = getLayoutInflater().inflate(R.layout.table_cell_header, parentView, false);
        TextView playerName, totalPoints;

        playerName = playTotalPoint.findViewById(R.id.playerName);
        totalPoints = playTotalPoint.findViewById(R.id.playerTotalPoint);

        playerName.setText(playerSortedByRank[columnIndex]);
        totalPoints.setText(totalPointsSortedByRank[columnIndex]);

        return playTotalPoint;
    }

    @Override
    public View getHeaderView(int i, ViewGroup viewGroup) {
        return renderTotalPoint(i, viewGroup);
    }
}
