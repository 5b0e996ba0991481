/*
 * Drives the add-group screen the way a user reaches it, from the categories page, against the
 * local HTTP server. The main test types a link to a served page and expects the og:title content
 * and the chosen category in a confirm dialog. After confirming, the group must appear first in
 * Latest and in the Sports list. The other tests cover blank, non-link and unreachable input, and
 * check that leaving by the home arrow still returns RESULT_OK so the main screen shows an
 * interstitial.
 */
package com.beldelor.whatsappgroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.ServerTestBase;
import com.beldelor.whatsappgroup.fragments.ListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddGroupActivityTest extends ServerTestBase {

    private MainActivity main;
    private AddGroupActivity activity;

    /** Opens Add Group from the categories page, as its button does. */
    private void openAddGroup() {
        main = launch();
        // Clicking the real button means Add Group opens with the same intent the app sends. Peek
        // leaves that intent queued for returnToMain.
        page(main, 1).getView().findViewById(R.id.btn_add_group).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(AddGroupActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(AddGroupActivity.class, intent).setup().get();
    }

    private void submit(String link) {
        activity.etGroupLink.setText(link);
        activity.btnAddGroup.performClick();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).getText().toString();
    }

    /** Hands the result of Add Group back to the main screen. */
    private void returnToMain() {
        // Pops the queued intent and feeds Add Group's result code back to the main screen, as the
        // framework does when a started-for-result activity closes.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, shadowOf(activity).getResultCode(), null);
    }

    @Test
    public void linkResolvedConfirmedAndAddedShowsInLatestAndItsCategory() throws Exception {
        openAddGroup();
        // Spinner position 15 is expected to appear as Sports in the confirm dialog.
        activity.spinnerType.setSelection(15);
        // The leading spaces must not stop the link from being accepted and fetched.
        submit("  " + page("/invite/chess", "<html><head><meta property=\"og:title\" content=\"Chess Club\"></head></html>"));
        // The progress dialog stays the latest alert dialog while the page is fetched; once
        // another dialog replaces it, the confirm dialog is up.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Chess Club", dialogText(R.id.tv_group_name));
        assertEquals("Sports", dialogText(R.id.tv_group_type));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Group added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        returnToMain();
        assertTrue(interstitialShown());

        ListFragment latest = (ListFragment) page(main, 0);
        // Latest loaded before the add, so it needs a refresh to pick up the new group.
        latest.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        waitFor(() -> "Chess Club".equals(firstRowName(latest.getView())));
        assertEquals("Chess Club", firstRowName(latest.getView()));
        // Opens the Sports list directly with the id and name extras, without going through the
        // categories page.
        Intent sports = new Intent().putExtra("id", "16").putExtra("name", "Sports");
        View screen = Robolectric.buildActivity(GroupDataActivity.class, sports).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(screen).getChildCount() > 0);
        assertEquals("Chess Club", firstRowName(screen));
    }

    private static String firstRowName(View screen) {
        View row = rows(screen).getChildAt(0);
        // Returns null while the list has no rows yet, so waitFor keeps polling instead of
        // throwing.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString();
    }

    @Test
    public void emptyAndInvalidLinksArePromptedAndTheBackArrowStillOffersAnInterstitial() throws Exception {
        openAddGroup();
        submit("   ");
        assertEquals("Please enter group link", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        submit("just some words");
        assertEquals("Please enter valid group link", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Leaving by the action-bar home arrow must also finish with RESULT_OK, even though
        // nothing was added.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        returnToMain();
        assertTrue(interstitialShown());
    }

    @Test
    public void unreadableLinkIsAServerFail() throws Exception {
        openAddGroup();
        // No context is registered for this path, so the server answers 404 and the app is
        // expected to show its generic failure toast.
        submit(host + "/invite/missing");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong, please try again later", ShadowToast.getTextOfLatestToast());
        // no confirm dialog came after the progress dialog
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(activity.isFinishing());
    }
}
