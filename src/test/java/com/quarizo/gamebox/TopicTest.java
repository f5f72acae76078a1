/*
 * Robolectric tests for topic comments: TopicActivity's list, the header and paged replies of
 * TopicCommentDetailActivity, and the login-gated reply path through WriteCommentsActivity.
 * Replies are requested on the path in LIST with pid and page fields. pagesAsked filters the
 * requests after a given index by pid to show which pages were asked. detail() passes the ids as
 * intent extras, and tests wait on Box before reading views.
 */
package com.quarizo.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarizo.gamebox.ui.LoginActivity;
import com.quarizo.gamebox.ui.TopicActivity;
import com.quarizo.gamebox.ui.TopicCommentDetailActivity;
import com.quarizo.gamebox.ui.WriteCommentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    private static final String LIST = "topic/listscomments";

    @Before
    public void setUp() {
        Box.reset();
    }

    private static TopicCommentDetailActivity detail(String pid, String topicId) {
        Intent intent = new Intent();
        // With a null pid the intent carries neither extra, which the missing-comment case relies
        // on.
        if (pid != null) intent.putExtra("pid", pid).putExtra("topicId", topicId);
        return Robolectric.buildActivity(TopicCommentDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView rv, int i) {
        // Fails if row i has no bound view holder, so callers wait or settle first.
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_reply_content)).getText().toString();
    }

    private static List<String> pagesAsked(int from, String pid) {
        List<Map<String, String>> p = Box.SERVER.posts(LIST);
        // Drops the first from requests, keeps those for pid, and returns their page values in
        // order.
        return p.subList(from, p.size()).stream().filter(m -> pid.equals(m.get("pid"))).map(m -> m.get("page")).collect(Collectors.toList());
    }

    private static int res(Activity a, int id) {
        // Resource id the image's drawable was made from, so icons can be compared with R.mipmap
        // ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void commentShowsHeaderAndPagesRepliesToTheEndAskingAgainForAFailedPage() {
        int before = Box.SERVER.posts(LIST).size();
        TopicCommentDetailActivity a = detail("1", "1");
        RecyclerView rv = a.findViewById(R.id.rv_reply);
        Box.waitFor(() -> rv.getAdapter().getItemCount() >= 5);
        assertEquals("江湖客", text(a, R.id.user_name));
        assertEquals("剑影江湖的首充1折太香了！", text(a, R.id.comment_content));
        assertEquals("7", text(a, R.id.reply_num));
        assertEquals("12", text(a, R.id.like_num));
        assertEquals(R.mipmap.ic_new_game_comment_like, res(a, R.id.iv_like));
        assertEquals(R.mipmap.wan_vip_4, res(a, R.id.user_vip));
        // Only the next replies request fails, which is the load of page 2.
        Box.SERVER.failNext(LIST);
        rv.scrollToPosition(4);
        // Two requests for this pid so far: page 1 at start and the failed page 2.
        Box.waitFor(() -> pagesAsked(before, "1").size() == 2);
        Box.settle();
        rv.getAdapter().notifyDataSetChanged(); // a redraw binds the last row again
        // Page 2 is asked once more after the redraw and brings the total to 7, leaving the pages
        // 1, 2, 2.
        Box.waitFor(() -> rv.getAdapter().getItemCount() == 7);
        Box.settle();
        assertEquals(List.of("1", "2", "2"), pagesAsked(before, "1"));
    }

    @Test
    public void emptyUnknownAndMissingCommentsFailQuietly() {
        int before = Box.SERVER.posts(LIST).size();
        TopicCommentDetailActivity empty = detail("3", "1");
        RecyclerView rv = empty.findViewById(R.id.rv_reply);
        Box.settle();
        // A comment without replies shows one row with placeholder text, after a single page-1
        // request.
        assertEquals("暂无回复", row(rv, 0));
        assertEquals(List.of("1"), pagesAsked(before, "3"));

        TopicCommentDetailActivity unknown = detail("99", "1");
        Box.waitFor(() -> pagesAsked(before, "99").size() == 1);
        Box.settle();
        // An unknown pid gets one request, an empty user name and no rows.
        assertEquals("", text(unknown, R.id.user_name));
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.rv_reply)).getAdapter().getItemCount());

        int asked = Box.SERVER.posts(LIST).size();
        TopicCommentDetailActivity none = detail(null, null);
        Box.settle();
        // Without ids no replies request is sent, and tapping the reply area starts nothing.
        assertEquals(asked, Box.SERVER.posts(LIST).size());
        none.findViewById(R.id.cl_comment).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void replyNeedsLoginThenShowsAmongReplies() {
        TopicCommentDetailActivity a = detail("4", "1");
        a.findViewById(R.id.cl_comment).performClick();
        // Without a login, tapping the reply area opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Box.login();
        a.findViewById(R.id.cl_comment).performClick();
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteCommentsActivity.class.getName(), write.getComponent().getClassName());
        // The writer gets the same pid and topicId the detail screen was opened with.
        assertEquals("4", write.getStringExtra("pid"));
        assertEquals("1", write.getStringExtra("topicId"));

        WriteCommentsActivity w = Robolectric.buildActivity(WriteCommentsActivity.class, write).setup().get();
        ((EditText) w.findViewById(R.id.et_content)).setText("我也来说两句");
        w.findViewById(R.id.btn_commit).performClick();
        // The writer finishing marks the reply as submitted.
        Box.waitFor(w::isFinishing);

        // A new detail screen for the same comment must list the posted reply as its only row.
        RecyclerView rv = detail("4", "1").findViewById(R.id.rv_reply);
        Box.waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("我也来说两句", row(rv, 0));
    }

    @Test
    public void topicFillsAndCommentOpensItsReplies() {
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        Box.waitFor(() -> rv.getAdapter().getItemCount() >= 5 && rv.findViewHolderForAdapterPosition(0) != null);
        // The topic title fills in along with at least 5 comment rows.
        assertEquals("夏日福利季", text(a, R.id.tv_topic_title));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicCommentDetailActivity.class.getName(), i.getComponent().getClassName());
        // The first comment row opens its replies with pid "1" under topic "1".
        assertEquals("1", i.getStringExtra("pid"));
        assertEquals("1", i.getStringExtra("topicId"));
    }
}
