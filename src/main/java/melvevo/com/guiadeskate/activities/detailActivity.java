/*
 * Shows one skate spot passed in the launching intent and lets the user like it, comment on it or
 * navigate to it. On creation it fills the text fields, then requests the spot's images. When the
 * image reply arrives, onJsonResult parses it and chains a comment request, so images and comments
 * load in that order. Each network request goes through JsonLoadTask with an action tag, and
 * onJsonResult routes the reply by that tag. Boolean flags stop a request kind from being issued
 * twice while one is outstanding, and a connectivity receiver is registered in onCreate and
 * released on back or destroy.
 */
package melvevo.com.guiadeskate.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.callbacks.JsonCallback;
import melvevo.com.guiadeskate.callbacks.LoadCallback;
import melvevo.com.guiadeskate.components.AdBannerFragment;
import melvevo.com.guiadeskate.components.PageIndicator;
import melvevo.com.guiadeskate.components.Pager;
import melvevo.com.guiadeskate.model.Place;
import melvevo.com.guiadeskate.model.Review;
import melvevo.com.guiadeskate.utils.async.JsonLoadTask;
import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.utils.net.NetworkUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class detailActivity extends Activity implements LoadCallback, JsonCallback {
   // Encapsulate spot information into a Place Object
   private Place spot;
   private TextView titleView, addressView, descriptionView, likesView;
   // Encapsulate comment information into a Review Object
   private ArrayList comments;
   private LinearLayout commentsList;

   private Pager pager;
   private ArrayList imageUrls;
   private PageIndicator pageIndicator;
   /**
    * imagesLoading blocks overlapping image requests. imagesLoaded is set after any image reply is
    * handled, parsed or not, because it is assigned in a finally block.
    */
   boolean imagesLoaded = false, imagesLoading = false;
   private LoadCallback resultListener;

   /**
    * Each of these flags is cleared only when onJsonResult delivers the matching reply.
    */
   private boolean likeInProgress = false;
   private boolean commentsLoading = false;
   /**
    * Created with the activity, registered in onCreate, and unregistered in onBackPressed and
    * onDestroy.
    */
   private BroadcastReceiver connectivityReceiver = new DetailNetworkReceiver(this);
   // Ads
   private AdView adView;

   /**
    * LoadCallback result, handed to the pager along with each image URL; it is only logged.
    */
   @Override
   public void onResult(boolean result, String imageTag) {
      AppLog.debug("GDSkate", imageTag + (result ? " downloaded!" : " not downloaded!"));
   }

   /**
    * Reads the Place serialized under "PlaceObj" in the launching intent. If that extra is
    * missing, spot is null and the setText calls below throw.
    */
   private void loadSpotDetails() {
      spot = (Place) getIntent().getSerializableExtra("PlaceObj");

      titleView = (TextView) findViewById(R.id.title_id);
      addressView = (TextView) findViewById(R.id.address_id);
      likesView = (TextView) findViewById(R.id.likes_id);
      descriptionView = (TextView) findViewById(R.id.description_id);

      titleView.setText(spot.getName());
      // Joins address, province and country with commas, e.g. "Main St, Lima, Peru".
      addressView.setText(spot.getAddress() + ", " + spot.getProvince() + ", " + spot.getCountry());
      likesView.setText(spot.getLikes() + " " + getString(R.string.DUMMYText4));
      descriptionView.setText(spot.getDescription());
   }

   /**
    * Requests the image list for the current spot, tagged action_get_spot_images. Without a
    * network a dialog is shown and nothing is sent, and a call while a request is pending does
    * nothing.
    */
   final void fetchSpotImages() {
      if (NetworkUtils.isNetworkAvailable(this)) {
         if (!this.imagesLoading) {
            this.imagesLoading = true;
            // The spot id is appended unencoded as a query parameter.
            String url = "http://spots.example/admin/api/skateparkimages.php?spot_id=" + spot.getId();
            new JsonLoadTask(this, this, "action_get_spot_images", getString(R.string.getting_data))
                    .execute(new String[]{url});
         }
      } else {
         NetworkUtils.showNoInternetDialog(this);
      }
   }

   /**
    * Reuses the list and clears old URLs, so a repeated reply replaces the URLs rather than
    * appending to them. Each entry of the "more" array is treated as a file name and prefixed with
    * the image directory path.
    */
   private void loadImages(JSONObject jsonObject) {
      if (imageUrls != null) {
         imageUrls.clear();
      } else {
         imageUrls = new ArrayList();
      }
      try {
         JSONArray imagesArray = jsonObject.getJSONArray("more");
         for (int i = 0; i < imagesArray.length(); i++) {
            String imageUrl = "http://spots.example/admin/image/db/spot_phots/" + imagesArray.get(i);
            imageUrls.add(imageUrl);
            AppLog.debug("GDSkate", "URL -> " + imageUrl);
         }
         // Reached only when the array parsed. A missing "more" key skips showing images but still
         // marks them loaded in finally.
         showImages();
      } catch (JSONException e) {
         e.printStackTrace();
      } finally {
         this.imagesLoading = false;
         this.imagesLoaded = true;
      }
   }

   /**
    * Binds the indicator to the pager, then adds one stretched image view per URL, handing the
    * pager the URL and this activity as the load callback.
    */
   private void showImages() {
      this.pager = (Pager) findViewById(R.id.scrollView);
      this.pageIndicator = (PageIndicator) findViewById(R.id.indicator);

      pageIndicator.setPager(this.pager);
      for (String url : (ArrayList<String>) imageUrls) {
         ImageView imgView = new ImageView(getApplicationContext());
         imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         // FIT_XY stretches the image to the view bounds and ignores its aspect ratio.
         imgView.setScaleType(ImageView.ScaleType.FIT_XY);
         // add the view to the Pager
         this.pager.addImage(imgView, this, url);
      }
   }

   /**
    * Parses the "comments" array into Review objects and keeps only entries whose description is
    * neither empty nor the literal text "null".
    */
   private void loadComments(JSONObject jsonObject) {
      if (comments != null) {
         comments.clear();
      } else {
         comments = new ArrayList();
      }
      try {
         JSONArray reviewArray = jsonObject.getJSONArray("comments");
         for (int i = 0; i < reviewArray.length(); i++) {
            JSONObject jsonObj = reviewArray.getJSONObject(i);
            // Populate Comment object with parsed data
            Review comment = new Review(jsonObj);
            // Add comment to list iff non-empty
            if (!comment.getDescription().equals(null) && !(comment.getDescription().equals("")) && !(comment.getDescription().equals("null"))) {
               comments.add(comment);
            }
         }
         if (comments.size() > 0) {
            for (Review r : (ArrayList<Review>) comments) {
               AppLog.debug("GDSkate", r.getName() + "\n" + r.getDescription() + "\n" + r.getDate());
            }
         } else {
            AppLog.debug("GDSkate", "NO COMMENTS FOUND");
         }
         // Called even when no comment survives filtering, so the not-found row replaces any old
         // rows.
         showComments();
      } catch (JSONException e) {
         e.printStackTrace();
      } finally {
         // Cleared whether or not parsing succeeded, so a later onRestart can request again.
         this.commentsLoading = false;
      }
   }

   /**
    * Follows the same guarded pattern as the image request. It is called after images load and
    * again on each restart, e.g. after returning from the comment screen.
    */
   private void fetchComments() {
      if (NetworkUtils.isNetworkAvailable(this)) {
         if (!this.commentsLoading) {
            this.commentsLoading = true;
            String url = "http://spots.example/admin/api/commentget.php?spot_id=" + spot.getId();
            new JsonLoadTask(this, this, "action_get_comments_for_spot", getString(R.string.getting_data)).execute(new String[]{url});
         }
      } else {
         NetworkUtils.showNoInternetDialog(this);
      }
   }

   /**
    * Rebuilds the comment container. Old rows are removed first so that repeated refreshes do not
    * stack duplicates.
    */
   private void showComments() {
      LayoutInflater inflater;
      View rowView;
      if (comments.size() > 0) {
         // commentsList is looked up only inside the branches below, so on the first call it is
         // still null and there is nothing to clear.
         if (this.commentsList != null) {
            this.commentsList.removeAllViews();
         }
         for (Review c : (ArrayList<Review>) comments) {
            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the inflater does not apply the row root's XML
            // layout parameters.
            rowView = inflater.inflate(R.layout.comment_row, null);

            TextView commentNameView = (TextView) rowView.findViewById(R.id.comment_name_id);
            TextView commentDescriptionView = (TextView) rowView.findViewById(R.id.comment_descripton_id);
            TextView commentDateView = (TextView) rowView.findViewById(R.id.comment_date_id);

            String commentName = c.getName();
            String commentDescription = c.getDescription();
            String commentDate = c.getDate();

            commentNameView.setText(commentName);
            commentDescriptionView.setText(commentDescription);
            commentDateView.setText(commentDate);

            this.commentsList = (LinearLayout) findViewById(R.id.comments_list_id);
            this.commentsList.addView(rowView);

            // set click listener on every row

            rowView.setOnClickListener(new DetailNoOpClickListener(this));
         }
      } else {
         if (this.commentsList != null) {
            this.commentsList.removeAllViews();
         }
         inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // With no comments, a single placeholder row is shown instead.
         rowView = inflater.inflate(R.layout.comment_notfound_row, null);
         this.commentsList = (LinearLayout) findViewById(R.id.comments_list_id);
         this.commentsList.addView(rowView);
      }
   }

   /**
    * Sends one like for the spot. The server's reply, not a local increment, supplies the new
    * count in handleLikeResponse.
    */
   final void likeSpot() {
      if (NetworkUtils.isNetworkAvailable(this)) {
         if (!this.likeInProgress) {
            this.likeInProgress = true;
            String url = "http://spots.example/admin/api/like.php?spot_id=" + spot.getId();
            new JsonLoadTask(this, this, "action_like_spot", getString(R.string.wait)).execute(new String[]{url});
         }
      } else {
         NetworkUtils.showNoInternetDialog(this);
      }
   }

   /**
    * Updates the count only when "success" is true. A reply missing either key throws before the
    * update and leaves the shown count unchanged, e.g. {"likes":12,"success":true} shows 12
    * followed by the label.
    */
   private void handleLikeResponse(JSONObject jsonObject) {
      try {
         int likeCount = jsonObject.getInt("likes");
         boolean status = jsonObject.getBoolean("success");
         if (status) {
            spot.setLikes(String.valueOf(likeCount));
            likesView.setText(spot.getLikes() + " " + getString(R.string.DUMMYText4));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      } finally {
         this.likeInProgress = false;
      }
   }

   final void openNavigation() {
      // Comparing the boxed Integer with an int unboxes it, so the check below is by value.
      Integer status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
      if (status == ConnectionResult.SUCCESS) {
         // Reached only when Play services report SUCCESS. The same Place is forwarded under
         // "PlaceObj".
         Intent intent = new Intent(this, navigationActivity.class);
         intent.putExtra("PlaceObj", spot);
         startActivity(intent);
         overridePendingTransition(R.anim.open_anim, R.anim.close_anim_2);
      } else {
         // Otherwise the Play services error dialog is shown, if one exists for this status.
         Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, this, 0);
         if (errorDialog != null) {
            errorDialog.show();
         }
      }
   }

   /**
    * Passes only the spot id as "placeId". The comment list here is refreshed by onRestart when
    * this screen comes back.
    */
   final void openCommentActivity() {
      Intent intent = new Intent(this, commentActivity.class);
      intent.putExtra("placeId", this.spot.getId());
      startActivity(intent);
      overridePendingTransition(R.anim.open_anim, R.anim.close_anim_2);
   }

   @Override
   public void onJsonResult(JSONObject jsonObject, String actionTag) {
      if (actionTag.equals("action_get_spot_images")) {
         loadImages(jsonObject);
         fetchComments();
      } else if (actionTag.equals("action_like_spot")) {
         handleLikeResponse(jsonObject);
      } else if (actionTag.equals("action_get_comments_for_spot")) {
         loadComments(jsonObject);
      }
   }

   private void registerConnectivityReceiver() {
      // Listens for the connectivity-change broadcast.
      registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
   }

   /**
    * Unregistering twice, e.g. on back and then on destroy, throws IllegalArgumentException, which
    * is caught and logged here.
    */
   final void unregisterConnectivityReceiver() {
      try {
         unregisterReceiver(connectivityReceiver);
      } catch (IllegalArgumentException e) {
         AppLog.error("GDSkate", e.getMessage());
      }
   }

   private void setupNavigation() {
      // The home button's listener receives an intent for MainActivity.
      final Intent intent = new Intent(this, MainActivity.class);
      ImageButton closeButton = (ImageButton) findViewById(R.id.btnback_id);
      ImageButton homeButton = (ImageButton) findViewById(R.id.iconhome_id);

      closeButton.setOnClickListener(new DetailCloseClickListener(this));

      homeButton.setOnClickListener(new DetailHomeClickListener(this, intent));
   }

   private void setupActionButtons() {
      LinearLayout likeBtn = (LinearLayout) findViewById(R.id.post_like_btn_id);
      LinearLayout commentBtn = (LinearLayout) findViewById(R.id.post_comment_btn_id);
      LinearLayout reachBtn = (LinearLayout) findViewById(R.id.how_to_reach_btn_id);

      likeBtn.setOnClickListener(new DetailLikeClickListener(this));
      commentBtn.setOnClickListener(new DetailCommentClickListener(this));
      reachBtn.setOnClickListener(new DetailNavigationClickListener(this));
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      unregisterConnectivityReceiver();
      overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.activity_detail);

      this.resultListener = this;

      setupNavigation();
      registerConnectivityReceiver();
      loadSpotDetails();
      fetchSpotImages();
      setupActionButtons();
      
      // The ad view is kept so that pause, resume and destroy can be forwarded to it.
      adView = AdBannerFragment.loadAdView(this);
   }

   @Override
   public void onDestroy() {
      // Releases the receiver and the ad view before the superclass teardown.
      unregisterConnectivityReceiver();
      if (adView != null) {
         adView.destroy();
      }
      super.onDestroy();
   }

   @Override
   public void onPause() {
      if (adView != null) {
         adView.pause();
      }
      super.onPause();
   }

   @Override
   public void onRestart() {
      super.onRestart();
      // Refreshes comments each time the activity returns from the stopped state.
      fetchComments();
   }

   @Override
   public void onResume() {
      assert adView != null;

      super.onResume();
      // Guards against loadAdView having returned no view.
      if (adView != null) {
         adView.resume();
      }
   }

}
