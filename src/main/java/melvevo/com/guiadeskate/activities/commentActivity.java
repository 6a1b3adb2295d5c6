/*
 * Screen for posting a comment on one spot. onCreate reads the spot id from the placeId extra,
 * wires the buttons, and binds two text fields whose prompt text serves as a hint. A send builds a
 * GET URL with the URL-encoded name and comment and runs it on a JsonLoadTask, which replies
 * through onJsonResult. The sending flag blocks a second request until that reply arrives, and
 * validateInput rejects fields that are empty or still show their prompt.
 */
package melvevo.com.guiadeskate.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.callbacks.JsonCallback;
import melvevo.com.guiadeskate.utils.async.JsonLoadTask;
import melvevo.com.guiadeskate.utils.net.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class commentActivity  extends Activity implements JsonCallback {
	
	/**
	 * Package-private so the focus listeners and ShowKeyboardRunnable can read and reset the text;
	 * both fields are assigned in bindInputs.
	 */
	EditText nameInput;
	EditText messageInput;
	/**
	 * Spot id taken from the launching intent; it is inserted into the request URL as is.
	 */
	private String placeId;
	/**
	 * True from the moment a request starts until onJsonResult runs, so repeated taps send only
	 * one request.
	 */
	private boolean sending = false;
	
	
	/**
	 * Information dialog for a string resource, used here for input errors and the encoding
	 * failure.
	 */
	private void showMessageDialog(int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(messageId);
		builder.setPositiveButton("Ok", new DismissDialogClickListener(this));
		builder.show();
	}
	
	/**
	 * Dialog that ends a post: true selects success_post and false selects error_post. Its Ok
	 * button uses ExitDialogClickListener rather than the dismiss listener that showMessageDialog
	 * uses.
	 */
	private void showResultDialog(boolean result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		
		if (result == true) {
			builder.setMessage(R.string.success_post);
		}
		else {
			builder.setMessage(R.string.error_post);
		}
			
		builder.setPositiveButton("Ok", new ExitDialogClickListener(this));
		builder.show();
	}
	
	private void bindInputs() {
		nameInput = (EditText)findViewById(R.id.enter_name_id);
		messageInput = (EditText)findViewById(R.id.enter_comment_id);
		nameInput.setOnFocusChangeListener(new NameFocusListener(this));
		messageInput.setOnFocusChangeListener(new MessageFocusListener(this));
		
		// The Handler is bound to the calling thread's looper, here the main thread, and runs the
		// keyboard request 500 ms later, after nameInput has been assigned above.
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 500);
	}
	
	private void bindButtons() {
		// Home leads to MainActivity through IntentLaunchClickListener; a tap on the container
		// background goes to KeyboardDismissClickListener.
		Intent intent = new Intent(this, MainActivity.class);
		ImageButton btnBackButton = (ImageButton)findViewById(R.id.btnback_id);
		ImageButton btnHomeButton = (ImageButton)findViewById(R.id.iconhome_id);
		Button btnSendButton = (Button)findViewById(R.id.button_send_id);
		RelativeLayout containerLayout = (RelativeLayout)findViewById(R.id.main_comment_container_id);
		
		btnBackButton.setOnClickListener(new CommentBackClickListener(this));
		btnHomeButton.setOnClickListener(new IntentLaunchClickListener(this, intent));
		containerLayout.setOnClickListener(new KeyboardDismissClickListener(this));
		btnSendButton.setOnClickListener(new CommentSubmitClickListener(this));
	}
	
	/**
	 * The network is checked first and the flag second; with no network only the no-internet
	 * dialog appears, and sending stays false.
	 */
	final void sendComment() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (!sending) {
				sending = true;
				
				// This action string must match the one onJsonResult tests, or the reply is
				// ignored apart from resetting sending.
				JsonLoadTask loadTask = new JsonLoadTask(this, this, "action_post_comments_for_spot", getString(R.string.wait));
				try {
					// Both values are URL-encoded as UTF-8. For example, the name "Ana M" with the
					// comment "ok!" gives "&name=Ana+M&comment=ok%21", appended after spot_id in
					// the query string.
					String postData = "&name=" + URLEncoder.encode(nameInput.getText().toString(), "UTF-8") + 
					"&comment=" + URLEncoder.encode(messageInput.getText().toString(), "UTF-8");
					
					loadTask.execute("http://spots.example/admin/api/comment_and.php?spot_id=" + placeId + postData);
				}
				catch (UnsupportedEncodingException e) {
					this.showMessageDialog(R.string.error_comment);
				}	
			}
		}
		else {
			NetworkUtils.showNoInternetDialog(this);
		}
	}
	
	/**
	 * Callback from JsonLoadTask. The finally block resets sending for every action and outcome,
	 * which allows a new send afterwards.
	 */
	@Override
	public void onJsonResult(JSONObject result, String action) {
		try {
			if (action.equals("action_post_comments_for_spot")) {
				// Only a status of "DONE" counts as success. A missing status throws, and the error
				// dialog is shown.
				boolean ok = result.getString("status").equals("DONE");
				showResultDialog(ok);	
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			showResultDialog(false);
		}
		finally {
			sending = false;
		}
	}
	
	/**
	 * Returns true only when the name and the message are both non-empty and differ from their
	 * prompts. The name is checked first, so at most one error dialog appears. Example: the name
	 * "Ana" with the message still showing enter_message shows error_comment and returns false.
	 */
	public boolean validateInput() {
		
		boolean valid = false;	
		
		if (nameInput.getText().toString().equals(getString(R.string.enter_name)) || nameInput.getText().toString().equals("")) {
			showMessageDialog(R.string.error_name);
		}	
		else if (messageInput.getText().toString().equals(getString(R.string.enter_message)) || messageInput.getText().toString().equals("")) {
			showMessageDialog(R.string.error_comment);
		}
		else {
			valid = true;	
		}
	
		return valid;	
	}
	
	/**
	 * overridePendingTransition has to follow the finish done by super.onBackPressed to replace
	 * the default exit animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; called afterwards, the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment);
        
        Intent intent = getIntent();
        placeId = intent.getStringExtra("placeId");
        
        // Both binders use findViewById, so they must run after setContentView; bindInputs also
        // schedules the keyboard.
        bindButtons();
        bindInputs();
	} 
}
