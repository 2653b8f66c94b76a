/*
 * Robolectric tests of the Feedback form against a local FeedbackServer. Before each test the
 * server starts on a free port, and the "feedback.url" system property points the form at it.
 * AsyncTasks run inline, and the form is opened through the paper list's feedback button. The
 * helpers fill the fields, tap send, drain the main looper and read back the latest alert message.
 * The tests then check what the server received and what landed in the "ElixirInfo" preferences.
 */
package com.jalvatix.competetoday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import feedback.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackServer server;
    private Feedback form;

    @Before
    public void openForm() throws Exception {
        // Port 0 makes the OS pick a free port; getPort reads the real one back so the URL on the
        // next line can name it.
        server = new FeedbackServer("127.0.0.1", 0);
        System.setProperty("feedback.url", "http://127.0.0.1:" + server.getPort() + "/servlet/FeedbackServlet");
        // Background work runs on the calling thread, so the HTTP post is done by the time
        // performClick returns; its result still reaches the UI through the main looper, which is
        // why submit idles it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Opening the form from the list's button also checks that the button starts Feedback.
        PapersListActivity list = Robolectric.buildActivity(PapersListActivity.class).setup().get();
        list.findViewById(R.id.feedback).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        form = (Feedback) Robolectric.buildActivity(Feedback.class, intent).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so a later test class never posts to a stopped server.
        System.clearProperty("feedback.url");
    }

    /**
     * Text fields are overwritten on every call, but answer false leaves the two choices exactly
     * as earlier calls set them.
     */
    private void fill(String phone, boolean answer) {
        ((TextView) form.findViewById(R.id.userName)).setText("Asha Patil");
        ((TextView) form.findViewById(R.id.userPhone)).setText(phone);
        ((TextView) form.findViewById(R.id.userEmail)).setText("asha@example.com");
        ((TextView) form.findViewById(R.id.feedbackData)).setText("Good explanations");
        if (answer) {
            form.findViewById(R.id.yes).performClick();
            form.findViewById(R.id.buyno).performClick();
        }
    }

    /**
     * Returns null when the tap shows no alert dialog, as with a toast-only check.
     */
    private String submit() {
        form.findViewById(R.id.feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private SharedPreferences saved() {
        return form.getSharedPreferences("ElixirInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void sendsFeedbackAndSavesIt() {
        // a current device, where the app has no phone-state permission
        TelephonyManager tm = (TelephonyManager) form.getSystemService(Context.TELEPHONY_SERVICE);
        // Even without phone-state permission the typed number must be sent, as the "mobile"
        // assertion below shows.
        shadowOf(tm).setReadPhoneStatePermission(false);
        fill("9876543210", true);
        // The click returns after the post has run, but its result has not been delivered yet, so
        // the disabled state seen here is the in-flight one.
        form.findViewById(R.id.feedback).performClick();
        // Until the post ends, the button takes no second tap.
        assertFalse(form.findViewById(R.id.feedback).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thank you for your feedback.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Map<String, String> got = server.getFeedbacks().get(0);
        assertEquals("Asha Patil", got.get("name"));
        assertEquals("9876543210", got.get("mobile"));
        assertEquals("asha@example.com", got.get("email"));
        assertEquals("Good explanations", got.get("comments"));
        assertEquals("Yes", got.get("likeapp"));
        assertEquals("No", got.get("buy"));
        // A successful send stores "Done" under elixirRegistration, together with the mobile
        // number and the buy answer.
        assertEquals("Done", saved().getString("elixirRegistration", null));
        assertEquals("9876543210", saved().getString("mobile", null));
        assertEquals("No", saved().getString("buy", null));

        // OK on the thank-you dialog returns to the list and finishes the form; the send button
        // stays disabled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.findViewById(R.id.feedback).isEnabled());
        assertEquals(PapersListActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void samePhoneAgainIsAlreadyRegistered() {
        fill("9876543210", true);
        submit();
        // The server answers 204 to a mobile it has already seen, and the form shows that as
        // already registered; both posts are still stored, hence size 2.
        assertEquals("Already registered with this phone", submit());
        assertEquals(2, server.getFeedbacks().size());
    }

    @Test
    public void failedSendSavesNothing() {
        fill("9876543210", true);
        // a server that answers 404, then none listening
        System.setProperty("feedback.url", "http://127.0.0.1:" + server.getPort() + "/servlet/Other");
        assertTrue(submit().startsWith("Feedback sending failed."));
        server.stop();
        System.setProperty("feedback.url", "http://127.0.0.1:" + server.getPort() + "/servlet/FeedbackServlet");
        assertTrue(submit().startsWith("Feedback sending failed."));
        // After both failures nothing is saved and the button is enabled again for a retry.
        assertNull(saved().getString("elixirRegistration", null));
        assertTrue(form.findViewById(R.id.feedback).isEnabled());
    }

    @Test
    public void formChecksSendNothing() {
        fill("9876543210", false);
        // With no like-app choice the form shows only a toast, so submit sees no dialog.
        assertNull(submit());
        assertEquals("Please Select do you like our app?", ShadowToast.getTextOfLatestToast());

        fill("", true);
        assertEquals("Please enter all the information", submit());
        // Five digits fail the 10-digit check.
        fill("98765", true);
        assertEquals("Please enter a valid 10 digit mobile number", submit());

        fill("9876543210", true);
        ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("Please check your internet connection and then try again", submit());
        // None of the failed checks may reach the server.
        assertTrue(server.getFeedbacks().isEmpty());
    }
}
