/*
 * Follows a first Facebook login whose user lacks an email: the store home starts the second step
 * for a result, the test runs that step in its own activity, fills the missing data and finishes
 * it, then hands the result back to the home and checks the saved user.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.model.entity.User;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the data that a first Facebook login lacks, completed on the second step. */
@RunWith(RobolectricTestRunner.class)
public class SignUpSecondStepFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /** A first Facebook login on the store home's tab opens the second step; completing it logs the user in there. */
    @Test
    public void completingTheDataEndsTheFacebookLogin() throws Exception {
        StoreActivity home = AuthFlow.open();
        // With this token the test server's user has no email, as the lines below check.
        LoginFragmentTest.facebookLogIn(home, LoginFragmentTest.loginTab(home).getView(), "fb-token-2");
        AppRunner.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent secondStep = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SignUpSecondStepFragment.class.getName(), secondStep.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
        // The step receives the partial user in the user extra.
        assertNull(((User) secondStep.getParcelableExtra("user")).email);

        DeliveryActivity step = Robolectric.buildActivity(DeliveryActivity.class, secondStep).setup().get();
        ((TextView) step.findViewById(R.id.email)).setText("edu@example.com");
        ((TextView) step.findViewById(R.id.telephone)).setText("11987654321");
        ((TextView) step.findViewById(R.id.document)).setText("52998224725");
        step.findViewById(R.id.birthday).requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is the first month, as DatePickerDialog counts months from zero, so the expected
        // text has 01.
        picker.updateDate(1985, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the confirm posted, so the birthday field is filled before finish is
            // pressed.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        step.findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(step::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());

        // Only the step's OK result is handed back; that alone must show the account tabs and
        // leave the user logged in.
        shadowOf(home).receiveResult(secondStep, Activity.RESULT_OK, null);
        LoginFragmentTest.showsTheAccountTabs(home);
        assertTrue(UserRepository.isLoggedIn());
        User user = AuthFlow.db(d -> d.userDao().loadUserSync());
        assertEquals("edu@example.com", user.email);
        assertEquals("31/01/1985", user.birthday);
    }
}
