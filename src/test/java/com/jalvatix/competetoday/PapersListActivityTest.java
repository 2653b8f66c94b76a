/*
 * Robolectric tests of the paper list screen: paper buttons hide its layout until the activity
 * comes back, Exit confirms and moves the task to the back, and the menu opens the invite chooser,
 * About and Credits. Each test instance builds its own fully set-up list activity, so no state
 * carries over between tests. Screens that the list starts are built from its started intent by
 * class name and then inspected.
 */
package com.jalvatix.competetoday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PapersListActivityTest {
    /**
     * JUnit makes a new instance for each test, so these initialisers give every test a fresh
     * activity.
     */
    private final ActivityController<PapersListActivity> controller =
            Robolectric.buildActivity(PapersListActivity.class).setup();
    private final PapersListActivity list = controller.get();

    /** Starts the activity that the list's last click or menu item asked for. */
    private Activity started() throws Exception {
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Resolves the target class from the intent's component so whichever activity the list
        // chose is built, with that same intent.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void paperButtonHidesListAndReturningShowsItAgain() {
        View relativelayout = list.findViewById(R.id.relativelayout);
        list.findViewById(R.id.assistantpaperButton2).performClick();
        // Opening a paper hides the list layout at once.
        assertEquals(View.GONE, relativelayout.getVisibility());
        // Back on the paper's screen comes back here.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, relativelayout.getVisibility());
        list.findViewById(R.id.feedbackImg).performClick();
        // Back after the feedback image neither hides the list nor finishes the activity.
        list.onBackPressed();
        assertEquals(View.VISIBLE, relativelayout.getVisibility());
        assertFalse(list.isFinishing());
    }

    @Test
    public void exitAsksThenMovesTaskBack() {
        list.findViewById(R.id.Exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler runs through the main looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Yes moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(list).isTaskMovedToBack());
    }

    @Test
    public void inviteFriendsSharesInviteText() {
        shadowOf(list).clickMenuItem(R.id.action_invite_friends);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        // Invite wraps an ACTION_SEND in a chooser titled "Share Using".
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, I am using CompeteToday app"));
    }

    @Test
    public void aboutShowsVersionName() throws Exception {
        shadowOf(list).clickMenuItem(R.id.action_about);
        Activity about = started();
        assertEquals("CompeteToday Android App Version 1.0",
                ((TextView) about.findViewById(R.id.aboutus_txt)).getText().toString());
    }

    @Test
    public void creditsShowsAppNameAndCopyright() throws Exception {
        shadowOf(list).clickMenuItem(R.id.action_credits);
        Activity credits = started();
        assertTrue(credits instanceof MainActivity);
        assertEquals("CompeteToday\n" + VelapureConstants.copyrightStatement,
                ((TextView) credits.findViewById(R.id.credits_txt)).getText().toString());
    }
}
