/*
 * Supplies the table with one new centred TextView per cell, reading the cell text from the row
 * arrays given to the constructor.
 */
package com.jalbero.games.papayoo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableDataAdapter;

public class PointTableDataAdapter extends TableDataAdapter {
    public PointTableDataAdapter(Context context, Object[] data) {
        super(context, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        // Each row must be a String[], or the cast throws, and columnIndex must be below its
        // length.
        String[] rowData = (String[]) getRowData(rowIndex);
        String tableData = rowData[columnIndex];

        // Création du TextView, comportant à chaque itération les données d'une cellule,
        TextView textView = new TextView(getContext());
        textView.setText(tableData);
        // The single-argument setTextSize uses sp units.
        textView.setTextSize(20);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return textView;
    }
}
