/*
 * Shows the question-paper list and starts other screens from it. The paper buttons open
 * SarawQuizActivity with a CSV file name in the velapureFile extra, and the feedback buttons open
 * Feedback. The options menu shares an invite text or opens About, MainActivity or Feedback. Each
 * button launch hides relativelayout right after startActivity, and onResume shows it again when
 * that screen returns here.
 */
package com.jalvatix.competetoday;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Home list of question papers. Each paper button opens its own screen and hides the list until
 * this screen resumes or Back is pressed here.
 */
public class PapersListActivity extends AppCompatActivity {
    /**
     * All are looked up in onCreate and given listeners there, so each id must exist in
     * activity_paper_list or setOnClickListener throws on null.
     */
    private Button psi2012Button,feedback,psi2013Button,stipaperButton,assistant2011Button,assistant2012Button,assistant2013Button;

    /**
     * The container that each launching button hides, and that onResume and onBackPressed show
     * again.
     */
    private RelativeLayout relativelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_list);
        getWindow().setWindowAnimations(0);

        psi2012Button = (Button)findViewById(R.id.psipaperButton1);

        assistant2011Button = (Button)findViewById(R.id.assistantpaperButton1);
        assistant2012Button = (Button)findViewById(R.id.assistantpaperButton2);
        psi2013Button = (Button)findViewById(R.id.psipaperButton3);
        assistant2013Button = (Button)findViewById(R.id.assistantpaperButton4);
        feedback = (Button)findViewById(R.id.feedback);
        stipaperButton = (Button)findViewById(R.id.stipaperButton);

        // Looked up once, so every listener hides the same view.
        relativelayout = (RelativeLayout)findViewById(R.id.relativelayout);

        ImageButton feedbackImg = (ImageButton) findViewById(R.id.feedbackImg);
        ImageButton exit = (ImageButton) findViewById(R.id.Exit);
        // The image button and the feedback button further down do the same thing: start Feedback
        // and hide the list.
        feedbackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent Int = new Intent(PapersListActivity.this,
                        Feedback.class);
                startActivity(Int);
                // The list stays hidden while the other screen is open, and onResume or
                // onBackPressed sets it back to visible.
                relativelayout.setVisibility(View.GONE);
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() returns the dialog, so its message view can be found and enlarged to 18
                // scaled pixels once it is on screen. "No" has a null listener and only dismisses.
                TextView msg = (TextView) new AlertDialog.Builder(
                        PapersListActivity.this)
                        .setIcon(R.mipmap.ic_launcher3)
                        .setTitle("Closing CompeteToday")
                        .setMessage("Are you sure you want to exit?")
                        .setPositiveButton("Yes",
                                new android.content.DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // moveTaskToBack(true) sends the whole task to the
                                        // background without finishing any activity, so reopening
                                        // the app returns to this screen.
                                        PapersListActivity.this.moveTaskToBack(true);

                                    }

                                }).setNegativeButton("No", null).show()
                        .findViewById(android.R.id.message);
                msg.setTextSize(18);
            }
        });


        // Every paper button starts the same activity; only the velapureFile extra differs, here
        // assistant2011.csv.
        assistant2011Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent Int = new Intent(PapersListActivity.this, SarawQuizActivity.class);
                    Int.putExtra("velapureFile", "assistant2011.csv");
                    startActivity(Int);
                    // Hidden once the quiz starts; onResume restores it when that screen returns
                    // here.
                    relativelayout.setVisibility(View.GONE);
            }
        });
        assistant2012Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Int = new Intent(PapersListActivity.this, SarawQuizActivity.class);
                Int.putExtra("velapureFile", "assistant2012.csv");
                startActivity(Int);
                relativelayout.setVisibility(View.GONE);
            }
        });
        assistant2013Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Int = new Intent(PapersListActivity.this, SarawQuizActivity.class);
                Int.putExtra("velapureFile", "assistant2013.csv");
                startActivity(Int);
                relativelayout.setVisibility(View.GONE);
            }
        });


        // psi2012Button is bound to R.id.psipaperButton1 and psi2013Button to
        // R.id.psipaperButton3. The file each one opens comes from its extra, not its id.
        psi2012Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent actInt = new Intent(PapersListActivity.this,
                            SarawQuizActivity.class);
                    actInt.putExtra("velapureFile", "psi2012.csv");
                    startActivity(actInt);
                    relativelayout.setVisibility(View.GONE);
            }
        });



        psi2013Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent actInt = new Intent(PapersListActivity.this,
                            SarawQuizActivity.class);
                    actInt.putExtra("velapureFile", "psi2013.csv");
                    startActivity(actInt);
                    relativelayout.setVisibility(View.GONE);
            }
        });


        stipaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent actInt = new Intent(PapersListActivity.this,
                            SarawQuizActivity.class);
                    actInt.putExtra("velapureFile", "sti2011.csv");
                    startActivity(actInt);
                    relativelayout.setVisibility(View.GONE);
            }
        });

         // Does the same launch as feedbackImg: Feedback starts and the list stays hidden until
         // onResume.
         feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent actInt = new Intent(PapersListActivity.this,
                        Feedback.class);
                startActivity(actInt);
                relativelayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Returning true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_paper_list, menu);
        return true;
    }

    /**
     * The checks are separate ifs, but the ids are distinct, so at most one launch happens per
     * tap, and super is called for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_invite_friends) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String msg = "Hey, I am using CompeteToday app which helps me get proper and correct explanations of all question appearing in exams like Assistant, STI, Police, Banking PO, MPSC and many more. You can also try it. Download FREE here - https://play.google.com/store/apps/details?id=com.jalvatix.competetoday&hl=en";



            // The invite goes out as EXTRA_TEXT with type text/plain, and createChooser asks the
            // user to pick the receiving app each time.
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Using"));
        }
        if (id == R.id.action_about) {
            Intent actInt = new Intent(this, com.jalvatix.competetoday.About.class);
            startActivity(actInt);
        }
        if (id == R.id.action_credits) {
            // The credits item opens MainActivity.
            Intent actInt = new Intent(this, com.jalvatix.competetoday.MainActivity.class);
            startActivity(actInt);
        }
        if (id == R.id.action_feedback) {
            Intent actInt = new Intent(this, com.jalvatix.competetoday.Feedback.class);
            startActivity(actInt);
        }
        // Up finishes this screen, and super still runs for every id.
        if (id == android.R.id.home) finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // onResume also runs on first start, when the list is already visible, so the call has no
        // effect then.
        super.onResume();
        // Coming back from a paper or the feedback form shows the list that their buttons hid.
        relativelayout.setVisibility(View.VISIBLE);
    }

    /**
     * super is not called, so Back never finishes this activity. Making the list visible restores
     * what the paper buttons hid.
     */
    @Override
    public void onBackPressed() {
        // Back only shows the paper list again; it doesn't leave the activity
        relativelayout.setVisibility(View.VISIBLE);
    }
}
