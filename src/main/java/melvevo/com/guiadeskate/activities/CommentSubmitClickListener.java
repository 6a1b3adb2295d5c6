/*
 * Submit handler for the comment screen: the comment is sent only when the activity's input
 * validation passes.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

class CommentSubmitClickListener implements View.OnClickListener {

   final commentActivity activity;

   CommentSubmitClickListener(commentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (activity.validateInput()) {
         activity.sendComment();
      }
   }
}
