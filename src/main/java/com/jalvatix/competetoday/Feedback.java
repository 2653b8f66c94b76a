/*
 * Collects a feedback form and posts it as URL-encoded fields. A tap on the send button checks the
 * network, then the two radio answers through isValid, then the text fields. It then copies the
 * text into static fields, disables the button and starts GetGCM, which fetches a GCM token off
 * the UI thread and starts SendRegistration from its onPostExecute, so the post always follows the
 * token attempt. SendRegistration posts the form and uses the response status and the token to
 * pick one of three branches: two store the form in the ElixirInfo preferences and open the paper
 * list, and the third re-enables the button and shows a failure dialog.
 */
package com.jalvatix.competetoday;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpProtocolParams;

public class Feedback extends AppCompatActivity {
    /**
     * These are static, so their values outlive this activity instance and both tasks see them. In
     * this class GetGCM sets uGoogRegId, SendRegistration sets uIMEI and uRegDate just before
     * posting, and a post counts as successful only while uGoogRegId is non-null.
     */
    public static String uName, uCity, uAddr, uMob, uEmail, uCenter, uGoogRegId,
            uRegDate, uIMEI;
    /**
     * Filled from the text views in onCreate and again right before GetGCM starts.
     * SendRegistration reads them on its background thread for the post and writes them to
     * preferences on success.
     */
    static String formName = "", formPhone = "", formEmail = "", formFeedback = "";
    /**
     * Holds the response of the latest post. SendRegistration clears it to null before each
     * attempt, and onPostExecute treats a null here as a failed request.
     */
    private static HttpResponse bakeryResponse;
    /**
     * Created and shown in onPreExecute and dismissed in onPostExecute. It is not cancelable, so
     * the user can't leave the wait with Back.
     */
    public static ProgressDialog registrationDialog = null;
    /**
     * Starts as transactionFailure and is overwritten only in onPostExecute. Between posts it
     * holds the previous result, even across new instances of this activity.
     */
    private static int regStatus = WelapureConstants.transactionFailure;
    /**
     * cm and ni are fetched again on every send tap, so the check uses the network state at that
     * moment. A null ni means there is no active network.
     */
    private static ConnectivityManager cm = null;
    private static NetworkInfo ni = null;
    private Button feedback;
    private RadioButton yes, no, buyyes, buyno;
    /**
     * Each stays "None" until its radio group reports a known button. isValid blocks sending while
     * either is "None", and the chosen value is posted and stored as is.
     */
    private String like = "None", buy = "None";

    /**
     * Builds the form and wires up the radio groups and the send button. Nothing is sent from
     * here, only from the button's listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The screen stays on while this activity is shown, including during the token fetch and
        // the post.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ni = cm.getActiveNetworkInfo();
        // A missing network only raises this warning; the form still opens and the send listener
        // checks again.
        if (ni == null) {

            // There are no active networks.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher2)
                    .setMessage(
                            "Please check your internet connection and then try again")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        // The handler does nothing, so OK only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    }).show();

        }
        TextView userName = (TextView) findViewById(R.id.userName);
        TextView userMob = (TextView) findViewById(R.id.userPhone);
        TextView userEmail = (TextView) findViewById(R.id.userEmail);
        TextView userfeedback = (TextView) findViewById(R.id.feedbackData);
        // Going by the button ids their listeners test, the group R.id.likeapp1 sets like and the
        // group R.id.likeapp sets buy.
        RadioGroup likeapp = (RadioGroup) findViewById(R.id.likeapp1);
        RadioGroup buyapp = (RadioGroup) findViewById(R.id.likeapp);
        yes = (RadioButton) findViewById(R.id.yes);
        no = (RadioButton) findViewById(R.id.no);
        buyyes = (RadioButton) findViewById(R.id.buyyes);
        buyno = (RadioButton) findViewById(R.id.buyno);

        // These reads happen while the screen is being built, so they get whatever text the layout
        // puts in the fields, not what the user types. The send listener reads all four fields
        // again.
        formName = userName.getText().toString();

        formPhone = userMob.getText().toString();

        formEmail = userEmail.getText().toString();

        formFeedback = userfeedback.getText().toString();



        likeapp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Only the ids yes and no change like. Any other checked id, including -1 when the
            // group is cleared, leaves it at its last value.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yes) {
                    like = "Yes";
                } else if (checkedId == R.id.no) {
                    like = "No";
                }
            }
        });
        buyapp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Uses the same mapping for buy, with buyyes and buyno.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.buyyes) {
                    buy = "Yes";
                } else if (checkedId == R.id.buyno) {
                    buy = "No";
                }
            }
        });

        // Runs once, on the values read above. With empty fields it shows the toast as the screen
        // opens, and none of these branches stops the setup that follows.
        if(formName.isEmpty()||formPhone.isEmpty()||formEmail.isEmpty()){
            Toast.makeText(getApplicationContext(),
                    "Please enter all the fields", Toast.LENGTH_LONG).show();
        }else {
            // Only the character count is checked, so any 10 characters pass this test, e.g.
            // "12345abcde". The send listener repeats the same length test.
            if (formPhone.length() != 10) {
                Toast.makeText(getApplicationContext(),
                        "Please enter 10 digit phone number", Toast.LENGTH_LONG)
                        .show();
            } else if (formName.length() > 100) {

                Toast.makeText(
                        getApplicationContext(),
                        "Max name length exceeded. Please enter name upto 100 characters max",
                        Toast.LENGTH_LONG).show();

            } else if (formEmail.length() > 100) {
                Toast.makeText(
                        getApplicationContext(),
                        "Max e-mail length exceeded. Please enter email upto 100 characters max",
                        Toast.LENGTH_LONG).show();

            }
        }
        // Show the Up button in the action bar.
        try{
            // getSupportActionBar returns null when the activity has no action bar. The resulting
            // NullPointerException is then swallowed and the screen simply has no Up button.
            ActionBar ab = getSupportActionBar();
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        catch(Exception e){

        }
        feedback = (Button)findViewById(R.id.feedback);
        // Reset to 0 whenever the form opens; only the two success branches in SendRegistration
        // set it back to 1.
        WelapureConstants.welapureReg = 0;
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network state is read again at tap time rather than reused from onCreate.
                cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                ni = cm.getActiveNetworkInfo();
                if (ni == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            Feedback.this);
                    builder.setCancelable(false)
                            .setMessage(
                                    "Please check your internet connection and then try again")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {

                                        }
                                    }).show();

                } else {
                    // The radio answers are checked first. For example, like "Yes" with buy "None"
                    // shows the buy toast and returns before any text field is looked at.
                    if (isValid()) {
                        // Unlike the check in onCreate, this one reads live text and also requires
                        // the comments field.
                        if (userName.getText().toString().isEmpty()
                                || userEmail.getText().toString().isEmpty()
                                || userMob.getText().toString().isEmpty()
                                || userfeedback.getText().toString().isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    Feedback.this);
                            builder.setCancelable(false)
                                    .setMessage(
                                            "Please enter all the information")
                                    .setTitle("User Feedback")
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            }).show();

                        } else if (userMob.getText().toString().length() != 10) {
                            // Checks length only, as in onCreate: a 9-character entry such as
                            // "987654321" gets this dialog and nothing is sent.
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    Feedback.this);
                            builder.setCancelable(false)
                                    .setMessage(
                                            "Please enter a valid 10 digit mobile number")
                                    .setTitle("User Feedback")
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            }).show();
                        } else {
                            // Copied into the static fields only after every check passes, because
                            // SendRegistration reads them later from another thread.
                            formName = userName.getText().toString();

                            formPhone = userMob.getText().toString();

                            formEmail = userEmail.getText().toString();

                            formFeedback = userfeedback.getText().toString();

                            // GetGCM starts SendRegistration from its onPostExecute, so the post
                            // always runs after the token attempt, even if that attempt failed.
                            // The button stays disabled until a failure, so one tap sends once.
                            feedback.setEnabled(false);
                            new GetGCM().execute();

                        }
                    }
                }
            }

        });
    }
    /**
     * Returns true only when both radio answers are set. Otherwise it shows a toast for the first
     * missing one, like before buy, so each call shows at most one toast.
     */
    public boolean isValid() {
        boolean isValid = false;
        if (like.equals("None")) {
            Toast.makeText(getApplicationContext(),
                    "Please Select do you like our app?", Toast.LENGTH_LONG).show();
        }
        else if (buy.equals("None")) {
            Toast.makeText(getApplicationContext(),
                    "Please Select do you Buy our app?", Toast.LENGTH_LONG).show();
        }
        else
            isValid = true;

        return isValid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this form, and super is still called for every item.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // Posts the feedback form to the server
    private class SendRegistration extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is showing before
         * the request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            registrationDialog = new ProgressDialog(Feedback.this);

            registrationDialog.setMessage("Feedback in progress");

            registrationDialog.setCancelable(false);
            registrationDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cleared first, so an exception anywhere below leaves null rather than the response
            // of an earlier attempt.
            bakeryResponse = null;
            try {
                TelephonyManager tm = (TelephonyManager) getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);

                try {
                    uIMEI = tm.getDeviceId();
                } catch (SecurityException e) {
                    // Without the phone-state permission there is no device id; the post still goes.
                    uIMEI = null;
                }
                Log.w("Bakery User Reg", "IMEI: " + uIMEI);
                // The date is formatted as four-digit year, two-digit month and two-digit day
                // joined by hyphens, in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                uRegDate = sdf.format(new Date());
                Log.w("uRegDate", "Registration uRegDate: " + uRegDate);

                // A new client is created for every post.
                HttpClient bakeryServer = new DefaultHttpClient();
                // The address is a setting, so that runs can point it at this machine.
                HttpPost bakeryPost = new HttpPost(System.getProperty("feedback.url",
                        "https://feedback.example/servlet/FeedbackServlet"));

                Log.w("bakeryPost", "Registration bakeryPost: " + bakeryPost);
                // Logs only whether a token is present, never its value.
                Log.w("SSM", "Registration Token in servlet call: "
                        + (uGoogRegId != null ? "present" : "missing"));


                // adding form entered data into a List
                List<NameValuePair> bakeryFormSend = new ArrayList<NameValuePair>(
                        8);
                // Six pairs are posted, in this order; the initial capacity of 8 only presizes the
                // list.
                bakeryFormSend.add(new BasicNameValuePair("name", formName));
                bakeryFormSend.add(new BasicNameValuePair("mobile", formPhone));
                bakeryFormSend.add(new BasicNameValuePair("email", formEmail));
                bakeryFormSend.add(new BasicNameValuePair("comments",
                        formFeedback));

                bakeryFormSend.add(new BasicNameValuePair("likeapp", like));
                bakeryFormSend.add(new BasicNameValuePair("buy", buy));

                // UrlEncodedFormEntity encodes the pairs as an application/x-www-form-urlencoded
                // request body.
                bakeryPost
                        .setEntity(new UrlEncodedFormEntity(bakeryFormSend));

                // Don't send "Expect: 100-continue"
                HttpProtocolParams.setUseExpectContinue(
                        bakeryServer.getParams(), false);

                // Blocks until the server answers or the call throws. onPostExecute reads only the
                // status code from this response.
                bakeryResponse = bakeryServer.execute(bakeryPost);

                Log.w("bakeryResponse", "Registration : "
                        + bakeryResponse);
                // regStatus is assigned only in onPostExecute, so this logs the result of the
                // previous post, or transactionFailure on the first post.
                Log.w("Bakery Registration", Integer.toString(regStatus));


            } catch (Exception e) {
                // Every exception is caught, so the task always reaches onPostExecute, where the
                // null response leads to the failure branch.
                Log.w("Elixir User Reg", e.toString());
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so it can touch the dialog and the button
         * directly.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (registrationDialog.isShowing()) {
                registrationDialog.dismiss();
            }

            {
                // No response means the request failed
                regStatus = bakeryResponse != null ? bakeryResponse.getStatusLine()
                        .getStatusCode() : WelapureConstants.transactionFailure;

                // The status comes from the response, or is transactionFailure when bakeryResponse
                // is null. For example, an exception during execute leaves null, so regStatus
                // becomes transactionFailure and, unless that equals a success code, the last
                // branch runs. A success code still falls to that branch when uGoogRegId is null.
                if (regStatus == WelapureConstants.transactionSuccess && uGoogRegId != null) { // Registration
                    // success

                    SharedPreferences bakerySP = getSharedPreferences("ElixirInfo", MODE_PRIVATE);
                    WelapureConstants.welapureReg = 1;
                    Log.w("SSM Reg", "Register Flag: "
                            + WelapureConstants.welapureReg);

                    // Each put is committed separately with a synchronous write, so the values are
                    // stored one at a time in this order.
                    SharedPreferences.Editor bakerySPEdit = bakerySP.edit();

                    // Storing "Done" under "elixirRegistration" marks a completed send in the
                    // ElixirInfo file.
                    bakerySPEdit.putString("elixirRegistration", "Done").commit();

                    bakerySPEdit.putString("name", formName).commit();
                    bakerySPEdit.putString("mobile", formPhone).commit();
                    bakerySPEdit.putString("email", formEmail).commit();
                    bakerySPEdit.putString("comments", formFeedback)
                            .commit();
                    bakerySPEdit.putString("likeapp", like)
                            .commit();
                    bakerySPEdit.putString("buy", buy)
                            .commit();

                    Calendar today = Calendar.getInstance();
                    // The date is kept as two ints, day of year plus year, e.g. day 32 and the
                    // current year, rather than as one timestamp.
                    int doy = today.get(Calendar.DAY_OF_YEAR);
                    int year = today.get(Calendar.YEAR);

                    bakerySPEdit.putInt("regDOY", doy).commit();
                    bakerySPEdit.putInt("regDY", year).commit();

                    Log.w("Bakery Reg", "RegDOY: " + doy);
                    // onPostExecute is already on the UI thread, so runOnUiThread runs this block
                    // immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    Feedback.this);
                            alertDialog.setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // The button is already disabled from the tap, and
                                                    // this keeps it disabled while the list opens.
                                                    feedback.setEnabled(false);

                                                    // OK opens a new paper list and finishes this form,
                                                    // which removes it from the back stack.
                                                    Intent actInt = new Intent(Feedback.this, PapersListActivity.class);
                                                    startActivity(actInt);
                                                    Feedback.this.finish();
                                                }
                                            })
                                    .setMessage("Thank you for your feedback.")
                                    .setIcon(R.mipmap.ic_launcher3).show();

                        }

                    });
                } else if (regStatus == WelapureConstants.transactionSuccess2 && uGoogRegId != null) { // Already
                    // registered

                    WelapureConstants.welapureReg = 1;
                    // Does the same storing and navigation as the branch above; only the dialog
                    // message differs, and the button is not touched again.
                    Log.w("SSM Reg", "Register Flag: "
                            + WelapureConstants.welapureReg);

                    SharedPreferences bakerySP = getSharedPreferences("ElixirInfo", MODE_PRIVATE);
                    SharedPreferences.Editor bakerySPEdit = bakerySP.edit();

                    // A 204 stores the same values as a 200.
                    bakerySPEdit.putString("elixirRegistration", "Done").commit();

                    bakerySPEdit.putString("name", formName).commit();
                    bakerySPEdit.putString("mobile", formPhone).commit();
                    bakerySPEdit.putString("email", formEmail).commit();
                    bakerySPEdit.putString("comments", formFeedback)
                            .commit();
                    bakerySPEdit.putString("likeapp", like)
                            .commit();
                    bakerySPEdit.putString("buy", buy)
                            .commit();

                    Calendar today = Calendar.getInstance();
                    int doy = today.get(Calendar.DAY_OF_YEAR);
                    int year = today.get(Calendar.YEAR);

                    bakerySPEdit.putInt("regDOY", doy).commit();
                    bakerySPEdit.putInt("regDY", year).commit();

                    Log.w("Acme Reg", "RegDOY: " + doy);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    Feedback.this);
                            alertDialog.setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Intent actInt = new Intent(Feedback.this, PapersListActivity.class);
                                                    startActivity(actInt);
                                                    Feedback.this.finish();
                                                }
                                            })
                                    .setMessage("Already registered with this phone")
                                    .setIcon(R.mipmap.ic_launcher3).show();

                        }

                    });

                    // Any other status, or no GCM token

                } else {
                    // The button is re-enabled only on this branch, so after a failure the user
                    // can tap send again, while both success branches leave it disabled.
                    feedback.setEnabled(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    Feedback.this);
                            alertDialog
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            })
                                    .setMessage(
                                            "Feedback sending failed."
                                                    + "Please check your internet connection or call Acme")
                                    .setIcon(R.mipmap.ic_launcher3).show();

                        }
                    });

                }


            }

        }
    }

    // Fetches the GCM registration token, then sends the feedback
    private class GetGCM extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            InstanceID instance = InstanceID.getInstance(Feedback.this);
            try {

                // gcmServerId is passed as the authorized entity and "GCM" as the scope. getToken
                // blocks on the network, which is why it runs in doInBackground.
                uGoogRegId = instance.getToken(WelapureConstants.gcmServerId, "GCM", null);

                Log.w("SSM", "Registration Token: "
                        + (uGoogRegId != null ? "received" : "missing"));

            } catch (IOException e) {
                // On IOException, uGoogRegId keeps whatever value it held before, possibly a token
                // from an earlier send. The failure dialog has to be posted to the UI thread from
                // here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                Feedback.this);
                        alertDialog
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        })
                                .setMessage(
                                        "Problem registering with notification server. Please try again or contact Acme")
                                .show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // AsyncTask.execute must be called on the UI thread, and onPostExecute runs there, so
            // the post is started from here after the token attempt.
            new SendRegistration().execute();
        }

    }

}
