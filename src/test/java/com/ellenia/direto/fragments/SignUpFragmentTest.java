/*
 * Tests the sign-up form on the second tab of the store home's login page. openSignUp keeps the
 * activity and form in fields, and fill types every field, optionally picks the birthday and
 * presses sign up, so each test only states its inputs and checks the outcome: a logged-in user
 * saved in the database, a duplicate email offering a reset, one error per wrong field, or a
 * suggested email domain.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.model.entity.User;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: sign up on the second tab of the store home's login page, and ask for a password reset. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    private StoreActivity activity;
    private SignUpFragment form;

    /**
     * Runs first in each test: fill and the assertions read the activity and form it sets.
     */
    private void openSignUp() throws Exception {
        activity = AuthFlow.open();
        AuthenticationFragment auth = LoginFragmentTest.loginTab(activity);
        auth.mTabs.getTabAt(1).select();
        // The form is taken as the second child fragment, which holds only while the fragments
        // stay in tab order.
        form = (SignUpFragment) auth.getChildFragmentManager().getFragments().get(1);
    }

    /** The birthday is picked in the date dialog that opens when the field is focused. */
    private void fill(String name, String document, String email, String phone, boolean birthday,
                      String password, String repeat, boolean terms) {
        form.mName.setText(name);
        form.mDocument.setText(document);
        form.mEmail.setText(email);
        form.mTelephone.setText(phone);
        if (birthday) {
            // Focusing the field is what opens the picker, so the latest dialog is that picker.
            form.mBirthday.requestFocus();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Month 4 is the fifth month, as DatePickerDialog counts months from zero; the test
            // expects it stored as 05.
            picker.updateDate(1990, 4, 20);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the confirm button posted, so the field holds
            // the date before sign up is pressed.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        form.mPassword.setText(password);
        form.mRepeatPassword.setText(repeat);
        form.mTermsCheckbox.setChecked(terms);
        // Pressed without waiting; tests that expect server work wait on their own conditions.
        form.mSignUpButton.performClick();
    }

    private static String text(int id) {
        // Reads strings through the application, so expected errors come from the same resources
        // as the form's.
        return DeliveryApplication.getInstance().getString(id);
    }

    @Test
    public void signUpLogsTheNewUserIn() throws Exception {
        openSignUp();
        fill("Carla Dias", "529.982.247-25", "carla@example.com", "11987654321", true, "secret1", "secret1", true);
        LoginFragmentTest.showsTheAccountTabs(activity);
        assertTrue(UserRepository.isLoggedIn());
        User user = AuthFlow.db(d -> d.userDao().loadUserSync());
        assertEquals("carla@example.com", user.email);
        assertEquals("20/05/1990", user.birthday);
    }

    @Test
    public void aRegisteredEmailOffersAPasswordReset() throws Exception {
        openSignUp();
        // The email is registered on the server first, so the same email in the form is a
        // duplicate.
        AuthFlow.register("dani@example.com", "11144477735", "secret1");
        fill("Dani Lima", "529.982.247-25", "dani@example.com", "11987654321", true, "secret1", "secret1", true);
        AppRunner.waitFor(() -> form.mResetPasswordWithEmailBtn.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.duplicate_email), form.mEmailWrapper.getError().toString());
        form.mResetPasswordWithEmailBtn.performClick();
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("We sent the instructions to dani@example.com", ShadowToast.getTextOfLatestToast());
        // Asking for the reset logs no one in.
        assertFalse(UserRepository.isLoggedIn());
    }

    @Test
    public void eachWrongFieldShowsItsErrorAndNothingIsSent() throws Exception {
        openSignUp();
        // Each input breaks one rule: a one-letter name, an invalid document number, an email
        // without a domain, a short phone, no birthday, a three-character password, a differing
        // repeat and the terms left unchecked.
        fill("A", "123.456.789-00", "carla@", "1234", false, "123", "456", false);
        assertEquals(text(R.string.invalid_name), ((android.support.design.widget.TextInputLayout)
                activity.findViewById(R.id.name_wrapper)).getError().toString());
        assertEquals(text(R.string.invalid_document), form.mDocumentWrapper.getError().toString());
        assertEquals(text(R.string.invalid_email), form.mEmailWrapper.getError().toString());
        assertEquals(text(R.string.invalid_telephone), form.mTelephoneWrapper.getError().toString());
        assertEquals(text(R.string.invalid_birthday), form.mBirthdayWrapper.getError().toString());
        assertEquals(text(R.string.short_password), form.mPasswordWrapper.getError().toString());
        assertEquals(text(R.string.invalid_repeat_password), form.mRepeatPasswordWrapper.getError().toString());
        assertEquals(text(R.string.accept_terms_error), form.mTermsCheckbox.getError().toString());
        // The activity still running and no login show that the form sent nothing.
        assertFalse(activity.isFinishing());
        assertFalse(UserRepository.isLoggedIn());
    }

    @Test
    public void aMistypedEmailDomainSuggestsTheRightOne() throws Exception {
        openSignUp();
        // Typing alone shows the suggestion; sign up is never pressed here.
        form.mEmail.setText("carla@gmial.com");
        assertEquals(DeliveryApplication.getInstance().getString(R.string.you_meant, "carla@gmail.com"),
                form.mEmailWrapper.getError().toString());
    }
}
