/*
 * Robolectric tests for LookUpActivity's search: results while typing, the search button, the hot
 * list, and the query history. The history is kept as a JSON array in the "GameType" preferences
 * under "type". setUp resets Box, builds the activity and keeps the field, result list and history
 * list for every test. search() checks the row count after typing alone and again after pressing
 * the button, so both paths must agree.
 */
package com.quarizo.gamebox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarizo.gamebox.ui.LookUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private LookUpActivity activity;
    private EditText field;
    private RecyclerView results;
    private RecyclerView history;

    @Before
    public void setUp() {
        Box.reset();
        activity = Robolectric.buildActivity(LookUpActivity.class).setup().get();
        field = activity.findViewById(R.id.edit_gamename);
        results = activity.findViewById(R.id.game_list);
        history = activity.findViewById(R.id.rv_newserver);
    }

    private void search(String query, int rows) {
        field.setText(query);
        Box.settle();
        assertEquals(rows, results.getAdapter().getItemCount());
        activity.findViewById(R.id.lookup).performClick();
        // With rows expected, waiting for a bound first row keeps later clicks on real views. With
        // 0 rows only the count is awaited.
        Box.waitFor(() -> results.getAdapter().getItemCount() == rows && (rows == 0 || results.findViewHolderForAdapterPosition(0) != null));
        Box.settle();
        assertEquals(rows, results.getAdapter().getItemCount());
    }

    private String stored() {
        // Null when no history has been stored yet.
        return activity.getSharedPreferences("GameType", Context.MODE_PRIVATE).getString("type", null);
    }

    @Test
    public void hotListTypingAndHistory() {
        RecyclerView hot = activity.findViewById(R.id.allgame_rv_type);
        Box.waitFor(() -> hot.getAdapter().getItemCount() == 6);
        search("剑", 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li3).getVisibility());
        search("消除", 1);
        search("剑", 2);
        // Repeating the first query adds no second entry, so two distinct queries remain.
        assertEquals("[\"剑\",\"消除\"]", stored());
        // An empty query shows li1 and leaves the stored history as it was.
        field.setText("");
        activity.findViewById(R.id.lookup).performClick();
        Box.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li1).getVisibility());
        assertEquals("[\"剑\",\"消除\"]", stored());
        assertEquals(2, history.getAdapter().getItemCount());
        Box.waitFor(() -> history.findViewHolderForAdapterPosition(1) != null);
        // Position 1 holds the second stored query; clicking it runs that search, which has a
        // single game.
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        Box.waitFor(() -> results.getAdapter().getItemCount() == 1 && results.findViewHolderForAdapterPosition(0) != null);
        assertEquals("消除大师", ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_game_name)).getText().toString());
        // Clearing stores an empty string, not null, and empties the history list.
        activity.findViewById(R.id.delete_text).performClick();
        assertEquals("", stored());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void aFailedSearchLetsTypingSearchAgain() {
        // Only the first search request fails. The count taken next covers just the requests this
        // test sends.
        Box.SERVER.failNext("game/toSearch");
        int from = Box.SERVER.posts("game/toSearch").size();
        field.setText("剑");
        Box.settle();
        // Editing after the failed request must still send a new one: two requests in all, and the
        // second gives 1 row.
        field.setText("剑影");
        Box.waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(from + 2, Box.SERVER.posts("game/toSearch").size());
    }

    @Test
    public void aSearchSentWhileAnotherRunsKeepsOldRowsUntilItsOwnReplaceThem() {
        search("剑", 2);
        // Until the new query's answer arrives, the two old rows stay clickable, and row 1 opens
        // game "7".
        field.setText("消除");
        activity.findViewById(R.id.lookup).performClick();
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("gid"));
        Box.settle();
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void noMatchShowsNoRows() {
        search("不存在的游戏", 0);
        // A query with no match is still added to history.
        assertEquals("[\"不存在的游戏\"]", stored());
    }
}
