/*
 * Drives the comment screen through Robolectric: opening it from a spot's detail screen,
 * validating and posting a comment, the placeholder text in both fields, a refused post, and the
 * three ways out. Every test begins with Host.start(). The send helper taps the send button and
 * returns the message of the dialog that follows, so each validation step can be checked as a
 * single string. The first test keeps the detail controller alive across the post, so the resumed
 * detail screen's comment list can be checked for the new entry.
 */
package melvevo.com.guiadeskate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import melvevo.com.guiadeskate.Host;
import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Before
    public void start() throws Exception {
        Host.start();
    }

    /** Taps send and returns the message of the dialog that shows, closing it with Ok. */
    private static String send(commentActivity comment) throws Exception {
        comment.findViewById(R.id.button_send_id).performClick();
        // The message is read only after Host.settle() returns, and it comes from whichever alert
        // dialog was shown last.
        Host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Closing the dialog with its positive button before returning leaves nothing open for the
        // next send in the same test.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        return message;
    }

    @Test
    public void postedCommentShowsInTheSpotsComments() throws Exception {
        ActivityController<detailActivity> detail = DetailActivityTest.detail("boavista");
        detail.get().findViewById(R.id.post_comment_btn_id).performClick();
        // The detail screen is paused and stopped by hand, as it would be when covered. The later
        // restart().resume() brings it back so its comment list can show the new post.
        detail.pause().stop();
        commentActivity comment = Host.follow(detail.get(), commentActivity.class).get();
        EditText name = (EditText) comment.findViewById(R.id.enter_name_id);
        EditText message = (EditText) comment.findViewById(R.id.enter_comment_id);
        // Both fields open holding placeholder text rather than being empty.
        assertEquals("Your name", name.getText().toString());
        assertEquals("Your comment", message.getText().toString());

        // Validation runs in order. While the name still holds its placeholder, the name is
        // refused first. Once a name is set, the comment is refused. Only with both filled does
        // the post succeed and the screen finish.
        assertEquals("Please enter your name.", send(comment));
        name.setText("Tess");
        assertEquals("Please write a comment.", send(comment));
        message.setText("Long rail, bring wax");
        assertEquals("Your comment has been posted.", send(comment));
        assertTrue(comment.isFinishing());

        detail.restart().resume();
        Host.settle();
        LinearLayout comments = (LinearLayout) detail.get().findViewById(R.id.comments_list_id);
        // The new comment is expected as the last row, so its index is the child count minus one.
        int last = comments.getChildCount() - 1;
        assertEquals("Tess", ListActivityTest.text(comments.getChildAt(last), R.id.comment_name_id));
        assertEquals("Long rail, bring wax", ListActivityTest.text(comments.getChildAt(last), R.id.comment_descripton_id));
    }

    @Test
    public void placeholdersClearOnFocusAndReturnWhenLeftEmpty() throws Exception {
        commentActivity comment = Robolectric.buildActivity(commentActivity.class,
                new Intent(Host.app(), commentActivity.class).putExtra("placeId", "7")).setup().get();
        EditText name = (EditText) comment.findViewById(R.id.enter_name_id);
        EditText message = (EditText) comment.findViewById(R.id.enter_comment_id);
        // The focus listener is called directly. Gaining focus clears the placeholder, and losing
        // focus with the field empty puts it back. Text typed into the field survives the loss of
        // focus.
        name.getOnFocusChangeListener().onFocusChange(name, true);
        assertEquals("", name.getText().toString());
        name.getOnFocusChangeListener().onFocusChange(name, false);
        assertEquals("Your name", name.getText().toString());
        message.getOnFocusChangeListener().onFocusChange(message, true);
        message.setText("typed");
        message.getOnFocusChangeListener().onFocusChange(message, false);
        assertEquals("typed", message.getText().toString());
    }

    @Test
    public void refusedPostShowsErrorDialog() throws Exception {
        // Place id 999 is refused, so the error dialog's message is expected instead of the posted
        // one.
        commentActivity comment = Robolectric.buildActivity(commentActivity.class,
                new Intent(Host.app(), commentActivity.class).putExtra("placeId", "999")).setup().get();
        ((EditText) comment.findViewById(R.id.enter_name_id)).setText("Tess");
        ((EditText) comment.findViewById(R.id.enter_comment_id)).setText("Where is this?");
        assertEquals("Your comment could not be posted.", send(comment));
    }

    @Test
    public void backHomeAndBackKeyLeaveTheScreen() throws Exception {
        Intent open = new Intent(Host.app(), commentActivity.class).putExtra("placeId", "7");
        commentActivity comment = Robolectric.buildActivity(commentActivity.class, open).setup().get();
        // The home icon starts the main screen. Because getFlags is compared for equality,
        // FLAG_ACTIVITY_CLEAR_TOP must be its only flag.
        comment.findViewById(R.id.iconhome_id).performClick();
        Intent home = shadowOf(comment).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        comment.findViewById(R.id.btnback_id).performClick();
        assertTrue(comment.isFinishing());
        // A fresh activity is built from the same intent because the first one is already
        // finishing.
        comment = Robolectric.buildActivity(commentActivity.class, open).setup().get();
        comment.onBackPressed();
        assertTrue(comment.isFinishing());
    }
}
