/*
 * Maps the action a user picked before logging in to the intent that opens it afterwards.
 * createIntent compares the given int with string resource ids, not with string text. Any id not
 * listed, including 0, falls back to the "me" tab of MainActivity.
 */
package com.brabevel.common.login.util;

import android.content.Context;
import android.content.Intent;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.CollectionActivity;
import com.brabevel.doctor.ui.activity.FamilyActivity;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.MedicineBoxActivity;
import com.brabevel.doctor.ui.activity.MessageBoxActivity;
import com.brabevel.doctor.ui.activity.MyCaseActivity;
import com.brabevel.doctor.ui.activity.QuestionActivity;
import com.brabevel.doctor.ui.activity.RegistrationActivity;

/**
 * The screen a user asked for before logging in. Login-gated entries pass the string resource of
 * their host (R.string.host_*, "USER_ACTION"); after login this gives the intent that opens it.
 * Any other value opens the "me" tab of the home screen.
 */
public final class SchemeIntents {

    /**
     * The tab index MainActivity receives in its "index" extra for the "me" tab.
     */
    static final int TAB_MINE = 4;

    private SchemeIntents() {
    }

    public static Intent createIntent(Context context, int userAction) {
        if (userAction == R.string.host_collection) {
            return new Intent(context, CollectionActivity.class);
        } else if (userAction == R.string.host_family) {
            return new Intent(context, FamilyActivity.class);
        } else if (userAction == R.string.host_guahao) {
            // Registration is opened with guahaoType 0.
            return new Intent(context, RegistrationActivity.class).putExtra("guahaoType", 0);
        } else if (userAction == R.string.host_medicine_box) {
            return new Intent(context, MedicineBoxActivity.class);
        } else if (userAction == R.string.host_message_box) {
            return new Intent(context, MessageBoxActivity.class);
        } else if (userAction == R.string.host_question) {
            return new Intent(context, QuestionActivity.class);
        } else if (userAction == R.string.medicine_my_case) {
            return new Intent(context, MyCaseActivity.class);
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", TAB_MINE);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task, closing the
        // screens above it. That instance gets the intent through onNewIntent instead of being
        // created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
