/*
 * Drives the points-entry screen with three seated players. The auto-fill button proposes the
 * value that brings the hand to 250 once only one field is empty. Each row's zero button clears or
 * fills rows, and Validate refuses to close while any field is empty. Rows are reached through the
 * recycler's laid-out children, so row indexes follow the order of the intent's player list.
 */
package com.jalbero.games.papayoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddPointsActivityTest {

    private AddPointsActivity addPoints;

    @Before
    public void open() {
        ArrayList<PlayerGame> players = new ArrayList<>();
        players.add(new PlayerGame("Ana", 0));
        players.add(new PlayerGame("Bob", 1));
        players.add(new PlayerGame("Cid", 2));
        // setup() runs the activity through create, start and resume, so the recycler rows exist
        // before any test looks them up.
        addPoints = Robolectric.buildActivity(AddPointsActivity.class, new Intent().putExtra("players list", players)).setup().get();
    }

    @Test
    public void autoFillOffersTheOneEmptyFieldWhatMakes250() {
        TextView autoFill = addPoints.findViewById(R.id.buttonAutoCompletePlayerPoints);
        field(0).setText("100");
        assertEquals(addPoints.getString(R.string.autoCalculPointDefault), autoFill.getText().toString());

        field(2).setText("-30");
        // 100 + (-30) + 180 = 250: the offer names the player of the only empty row and the value
        // that completes the hand.
        assertEquals("Mettre 180 à Bob", autoFill.getText().toString());
        Fixtures.click(autoFill);
        assertEquals("180", field(1).getText().toString());
        // Once no field is left empty, the button falls back to its default text.
        assertEquals(addPoints.getString(R.string.autoCalculPointDefault), autoFill.getText().toString());
    }

    @Test
    public void zeroButtonAndItsLongPress() {
        Fixtures.click(zero(1));
        assertEquals("0", field(1).getText().toString());
        assertEquals("", field(0).getText().toString());

        // A long press zeroes its own row and puts 250 in every other row, overwriting the 0 that
        // the short click just set.
        zero(2).performLongClick();
        assertEquals("250", field(0).getText().toString());
        assertEquals("250", field(1).getText().toString());
        assertEquals("0", field(2).getText().toString());
    }

    @Test
    public void anEmptyFieldCancelsValidate() {
        field(0).setText("100");
        field(1).setText("150");

        Fixtures.click(addPoints.findViewById(R.id.buttonValidatePoints));

        assertFalse(addPoints.isFinishing());
        assertNull(shadowOf(addPoints).getResultIntent());
    }

    private EditText field(int row) {
        return row(row).findViewById(R.id.editTextPlayerPoint);
    }

    private TextView zero(int row) {
        return row(row).findViewById(R.id.buttonAutoCompleteZeros);
    }

    private android.view.View row(int row) {
        return ((RecyclerView) addPoints.findViewById(R.id.listViewAddPointsPlayerNames)).getChildAt(row);
    }
}
