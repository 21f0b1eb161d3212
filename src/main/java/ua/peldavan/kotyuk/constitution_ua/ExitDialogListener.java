/*
 * Handles MainActivity's exit confirmation dialog: the positive button tears down the activity's
 * ad view, if there is one, and finishes the activity, while the negative button does nothing.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	ExitDialogListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if (activity.adView != null) {
                    // Child views are removed and the ad view is destroyed before finish, so the
                    // ad is released while the activity is still alive.
                    activity.adView.removeAllViews();
                    activity.adView.destroy();
                    }
            	activity.finish();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
