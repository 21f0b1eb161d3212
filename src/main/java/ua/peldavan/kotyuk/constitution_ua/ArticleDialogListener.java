/*
 * Handles the two buttons of the reader's exit dialog, acting on the ArticleActivity it was built
 * with.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.DialogInterface;
import android.content.Intent;

final class ArticleDialogListener implements DialogInterface.OnClickListener {
	final ArticleActivity activity;
	ArticleDialogListener(ArticleActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // Positive closes the reader and brings MainActivity back with "finish", so the contents
        // screen closes too. Negative does nothing beyond the dialog's own dismissal.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                // The ad view is torn down before the reader finishes. The null check covers a
                // reader that has no ad view.
                if (activity.adView != null) {
                    activity.adView.removeAllViews();
                    activity.adView.destroy();
                    }
                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP drops the activities above MainActivity in the task, so back cannot
                // return to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("finish", true);
                activity.startActivity(intent);
            	activity.finish();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
