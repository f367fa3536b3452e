/*
 * Exercises the profile page of the store home against the server. Each test logs a user in
 * through AuthFlow, sometimes sets data up through the web services, opens the home and finds the
 * profile list. Actions are taken by tapping rows by their text and then driving the AlertDialogs
 * they open. Results are checked both in the list and by asking the server again. The class
 * qualifier makes the window tall enough for every row to be laid out, which tapRow relies on.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.dreamPizzas.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 16: my profile in the store home: data, saved addresses, opt-outs, password, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileFragmentTest {

    /**
     * Starts the shared server once, before the first test of the class.
     */
    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /**
     * Set by each test that opens the profile; JUnit makes a new instance for each test, so these
     * fields never carry over between tests.
     */
    private StoreActivity home;
    private RecyclerView list;

    private static Webservices api() {
        return DeliveryApplication.getInstance().getWebservices();
    }

    private static String text(int id) {
        return DeliveryApplication.getInstance().getString(id);
    }

    private void openProfile(String email, String document) throws Exception {
        // The user must be logged in before the home opens, so the home shows the profile page.
        AuthFlow.loggedIn(email, document);
        home = AuthFlow.open();
        list = AuthFlow.profileList(home);
        // Waits until the e-mail is on the list, meaning the profile data has loaded.
        AuthFlow.waitShowing(list, email);
    }

    /** Taps a row of the profile list (the screen is tall enough for all of them). */
    private void tapRow(String text) {
        AuthFlow.tap(list, text);
        // Idling the main looper lets the dialog opened by the tap be shown before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheUsersDataAndAddressesAndSavesTheEmailOptOut() throws Exception {
        Map<String, Object> address = new HashMap<>();
        address.put("street", "Rua Augusta");
        address.put("number", "100");
        address.put("description", "Casa");
        AuthFlow.loggedIn("fabi@example.com", "52998224725");
        // The address is saved on the server before the home opens, so it arrives with the
        // profile's first load.
        api().saveUserAddresses("dream-pizzas", AuthFlow.STORE, address).toBlocking().single();
        home = AuthFlow.open();
        list = AuthFlow.profileList(home);
        // The description is shown in upper case, so the wait looks for that form.
        AuthFlow.waitShowing(list, "CASA");
        assertTrue(AppRunner.texts(list).contains("Ana Souza"));
        assertTrue(AppRunner.texts(list).contains("fabi@example.com"));

        tapRow(text(R.string.communication_preferences));
        // The preferences dialog is ready only once it is an AlertDialog with its list.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps the first option and then confirms; afterwards the server's e-mail flag must read
        // false.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> text(R.string.preferences_changed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(api().userOptouts("dream-pizzas", AuthFlow.STORE).toBlocking().single().getData().getEmailActive());
    }

    @Test
    public void addressesAddedRenamedAndRemovedHereMatchTheServerOnReopening() throws Exception {
        AuthFlow.loggedIn("ines@example.com", Checkout.cpf(390533447));
        api().saveUserAddresses("dream-pizzas", AuthFlow.STORE, Map.of("street", "Rua Augusta", "number", "100")).toBlocking().single();
        home = AuthFlow.open();
        list = AuthFlow.profileList(home);
        AuthFlow.waitShowing(list, "Rua Augusta, 100");
        tapRow(text(R.string.add_new_address));
        // Adding an address starts the picker for a result, answered here with a postal code and a
        // number; the new address and the old one must both be listed afterwards.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        AddressPicker.answerByZip(home, asked, "01304-001", "42");
        AuthFlow.waitShowing(list, "Rua Augusta, 42");
        AuthFlow.waitShowing(list, "Rua Augusta, 100");

        tapRow("Rua Augusta, 100");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.address_name_text)).setText("Casa do Rui");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuthFlow.waitShowing(list, "CASA DO RUI");
        assertFalse(edit.isShowing());
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("Rua Augusta, 42"));

        tapRow("Rua Augusta, 42");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> AuthFlow.find(list, "Rua Augusta, 42") == null);
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("Rua Augusta, 100"));
        // A fresh store home loads the list from the server again, so the removal must have been
        // saved there and not only on screen.
        list = AuthFlow.profileList(AuthFlow.open());
        AuthFlow.waitShowing(list, "Rua Augusta, 100");
        assertFalse(AppRunner.texts(list).contains("Rua Augusta, 42"));
    }

    @Test
    public void aRefusedValueNeverShows() throws Exception {
        openProfile("joao@example.com", Checkout.cpf(390533448));
        tapRow("joao@example.com");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.user_info_text)).setText("rui.tavares@");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.invalid_email), ((TextInputLayout) refused.findViewById(R.id.user_info_text_input)).getError().toString());
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // A later change to the name is saved while the e-mail shown stays the original one, so
        // the refused value never replaced it.
        tapRow("Ana Souza");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.user_info_text)).setText("Ana Lima");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuthFlow.waitShowing(list, "Ana Lima");
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("joao@example.com"));
    }

    @Test
    public void thePasswordChangeChecksEachFieldThenTheServer() throws Exception {
        openProfile("gabi@example.com", "11144477735");
        tapRow(text(R.string.change_password));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The three arrays run in parallel. Each attempt fills the current, new and confirmation
        // fields, and erred names the field that should carry the error. A 0 there means no field
        // error, so the server's message is expected instead. For example, the third attempt has
        // the right current password but a confirmation that differs from the new one, so the
        // confirmation field must show the mismatch error.
        String[][] attempts = {{"123", "secret2", "secret2"}, {"secret1", "123", "123"}, {"secret1", "secret2", "secret3"},
                {"wrong12", "secret2", "secret2"}};
        int[] erred = {R.id.current_password_text_input, R.id.new_password_text_input, R.id.confirm_password_text_input, 0};
        String[] errors = {text(R.string.short_password), text(R.string.short_password), text(R.string.invalid_repeat_password),
                "The current password is wrong"};
        for (int i = 0; i < attempts.length; i++) {
            ((TextView) dialog.findViewById(R.id.current_password_text)).setText(attempts[i][0]);
            ((TextView) dialog.findViewById(R.id.new_password_text)).setText(attempts[i][1]);
            ((TextView) dialog.findViewById(R.id.confirm_password_text)).setText(attempts[i][2]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Field errors come from checks in the dialog and are read at once, without waiting.
            if (erred[i] != 0) {
                assertEquals(errors[i], ((TextInputLayout) dialog.findViewById(erred[i])).getError().toString());
            } else {
                // The server's refusal shows in the dialog's own message view, which appears only
                // after the request returns.
                TextView message = dialog.findViewById(R.id.error_message);
                AppRunner.waitFor(() -> message.getVisibility() == View.VISIBLE);
                assertEquals(errors[i], message.getText().toString());
            }
        }
        ((TextView) dialog.findViewById(R.id.current_password_text)).setText("secret1");
        // Only the current password is retyped. The new and confirmation fields still hold the
        // matching pair from the last attempt, so this submission is the valid one and closes the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> !dialog.isShowing());
        assertEquals(text(R.string.password_changed_successfully), ShadowToast.getTextOfLatestToast());
        // A fresh login through the web service with the new password must succeed.
        assertEquals("success", api().login("dream-pizzas", AuthFlow.STORE, "gabi@example.com", "secret2", "test")
                .toBlocking().single().status());
    }

    /** Log out forgets the user; the tab in my profile's place reads "Log in" and shows the log in page. */
    @Test
    public void logOutForgetsTheUserAndShowsTheLogInPage() throws Exception {
        openProfile("hugo@example.com", "12345678909");
        tapRow(text(R.string.log_out));
        // The flag turns false at once, but the local user row is removed asynchronously, hence
        // the wait.
        assertFalse(UserRepository.isLoggedIn());
        AppRunner.waitFor(() -> AuthFlow.db(d -> d.userDao().loadUserSync()) == null);
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.viewpager);
        StoreParentFragment parent = (StoreParentFragment) home.getCurrentFragment();
        // The authentication page counts as shown once it is attached, has a view and is the
        // visible page of the pager.
        AppRunner.waitFor(() -> parent.getChildFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof AuthenticationFragment && f.getView() != null && f.getUserVisibleHint()));
        // That page sits at position 2 of the pager, and the bar now offers the log-in tab.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppRunner.texts(home.findViewById(R.id.bottom_navigation)).contains(text(R.string.log_in)));
    }
}
