/*
 * Runs a practice quiz over a '#'-delimited asset file whose name comes from the launching
 * Intent's "velapureFile" extra. onCreate calls loadData to fill the static parallel arrays, caps
 * the visible count at DEMO_QUESTIONS and draws question 0. The radio-group listener grades the
 * checked button against the stored answer number, while Back and Next move the shared index
 * sarawQuestionNumber and redraw the same views. Past either end, the dialog's OK clears the
 * explanations, opens PapersListActivity and finishes. The arrays and index are static, so they
 * outlive each activity instance, which is why onCreate resets the index and onDestroy brings it
 * back to zero.
 */
package com.jalvatix.competetoday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class SarawQuizActivity extends Activity {
	static int MAX_QUESTIONS = 2500;
	static int DEMO_QUESTIONS = 100;
	static int totalSarawQue = 0;
	static int sarawQuestionNumber = 0;
	static int loadCount = 0;
	/**
	 * Holds each row's right answer as 1 to 4, matched by the listener to the first through fourth
	 * radio button; any other value makes every choice grade as WRONG.
	 */
	static int[] sarawCorrectAns = new int[MAX_QUESTIONS];
	static String[] sarawExplaination = new String[MAX_QUESTIONS];
	static String[] sarawQuestions = new String[MAX_QUESTIONS];
	static String[][] sarawChoices = new String[MAX_QUESTIONS][4];
	/**
	 * Asset name read by loadData. onCreate replaces it with the Intent extra before loading, and
	 * because it is static it keeps the last name after the activity ends.
	 */
	static String velapureFile = "velapureTest.csv";
	static int activationStatus = 0;

	/**
	 * Reads the asset line by line into the arrays at index loadCount, leaving loadCount as the
	 * number of complete rows. A malformed row (fewer than seven fields or a non-numeric answer)
	 * is caught, shown in a toast with its zero-based index, and ends reading, so the rows before
	 * it stay loaded. Example: "12#Q#a#b#c#d#3" stores answer 3 with a null explanation; the
	 * leading id field is never used.
	 */
	public void loadData() throws IOException {
		// Restarting at zero makes each load overwrite earlier rows from slot 0.
		loadCount = 0;
		// Open the question file from the assets folder
		AssetManager am = getAssets();

		InputStream inputStream = am.open(velapureFile);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream, "UTF-8"));
		String csvLine;
		try {
			// Each line: id#question#choice1#choice2#choice3#choice4#answer[#explanation]
			while ((csvLine = reader.readLine()) != null) {

				// String.split drops trailing empty fields, so a line that ends in "#" after the
				// answer has seven fields and no explanation; a line with nine or more fields also
				// gets none, since only exactly eight is checked.
				String[] row = csvLine.split("#");
				sarawQuestions[loadCount] = row[1];
				sarawChoices[loadCount][0] = row[2];
				sarawChoices[loadCount][1] = row[3];
				sarawChoices[loadCount][2] = row[4];
				sarawChoices[loadCount][3] = row[5];
				sarawCorrectAns[loadCount] = Integer.parseInt(row[6]);
				// With no eighth field, the slot is cleared, so no earlier file's explanation shows.
				if (row.length == 8) {
					sarawExplaination[loadCount] = row[7];
				} else {
					sarawExplaination[loadCount] = null;
				}
				// Counted only after every field is stored, so a row that throws midway is not
				// counted, though its slot may hold partial values until it is overwritten.
				loadCount++;
			}
		} catch (IOException ex) {
			// Rethrown unchecked, so the IOException declared by this method only ever comes from
			// opening the asset.
			throw new RuntimeException("Error in reading CSV file: " + ex);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Each of these catches ends the while loop; loadCount then points at the failing row,
			// which is the index shown.
			Toast.makeText(getApplicationContext(),
					"Exception @ " + loadCount, Toast.LENGTH_LONG).show();
		} catch (StringIndexOutOfBoundsException io) {
			Toast.makeText(getApplicationContext(),
					"Exception in loadData " + loadCount, Toast.LENGTH_LONG)
					.show();
		} catch (ArrayStoreException as) {
			Toast.makeText(getApplicationContext(),
					"Array Store Exception in loadData " + loadCount,
					Toast.LENGTH_LONG).show();
		} catch (NumberFormatException e) {
			Toast.makeText(getApplicationContext(),
					"Exception @ " + loadCount, Toast.LENGTH_LONG).show();
		} finally {
			// Runs whether the loop finished, failed on a row or threw, so the asset stream is
			// closed on each path once it has been opened.
			try {
				inputStream.close();
			} catch (IOException e) {
				throw new RuntimeException("Error while closing input stream: "
						+ e);
			}
		}
	}

	/**
	 * Sets up the screen in order: load data, fix totalSarawQue, reset and draw question 0, then
	 * attach the grading listener and the Back and Next handlers, which all capture the same view
	 * references.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saraw_quiz);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Replaced on every launch, so the previous launch's file name is not reused.
		velapureFile = getIntent().getStringExtra("velapureFile");
		try {
			// Row errors are handled inside loadData, so the rows loaded before a bad line are
			// still shown; only a failed open reaches the IOException branch.
			loadData();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(),
					"Error loading data onCreate" + e.toString(),
					Toast.LENGTH_LONG).show();
		} catch (ArrayIndexOutOfBoundsException e) {
			Toast.makeText(getApplicationContext(),
					"Exception @ in onCreate", Toast.LENGTH_LONG).show();
		}
		totalSarawQue = loadCount;
		// Limit the practice to the demo question count
		if (loadCount < DEMO_QUESTIONS) {
			totalSarawQue = loadCount;
		} else {
			// Example: 40 loaded rows give a total of 40, while 300 rows give 100, so Next stops
			// at index 99.
			totalSarawQue = DEMO_QUESTIONS;
		}
		final TextView question = (TextView) findViewById(R.id.sarawQuestionText);
		final TextView questionAttempt = (TextView) findViewById(R.id.sarawAnsweredQue);
		TextView footer = (TextView) findViewById(R.id.sarawFooter);
		final TextView explaination = (TextView) findViewById(R.id.sarawExplaination);
		final ScrollView sarawScroll = (ScrollView) findViewById(R.id.sarawScroll);
		final RadioGroup answerChoices = (RadioGroup) findViewById(R.id.sarawQuestionRadioGroup);
		final RadioButton choice1 = (RadioButton) findViewById(R.id.sarawQuestionRadio0);
		final RadioButton choice2 = (RadioButton) findViewById(R.id.sarawQuestionRadio1);
		final RadioButton choice3 = (RadioButton) findViewById(R.id.sarawQuestionRadio2);
		final RadioButton choice4 = (RadioButton) findViewById(R.id.sarawQuestionRadio3);
		final TextView sarawNotif = (TextView) findViewById(R.id.sarawQuestionAnsNotif);
		footer.setText(VelapureConstants.copyrightStatement);
		// Reset view
		sarawQuestionNumber = 0;
		// The listener is not attached yet, so this clear grades nothing. With zero rows loaded,
		// the header reads "Question: 1/0".
		answerChoices.clearCheck();
		sarawNotif.setText("");
		// The 1-based number, as the Back and Next handlers show it.
		questionAttempt.setText("Question: " + (sarawQuestionNumber + 1) + "/"
				+ totalSarawQue);
		question.setText(sarawQuestions[sarawQuestionNumber]);
		choice1.setText(sarawChoices[sarawQuestionNumber][0]);
		choice2.setText(sarawChoices[sarawQuestionNumber][1]);
		choice3.setText(sarawChoices[sarawQuestionNumber][2]);
		choice4.setText(sarawChoices[sarawQuestionNumber][3]);
		answerChoices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Check which radio button was clicked
				switch (checkedId) {
				// A clearCheck from Back or Next reports checkedId -1, which matches no case, so
				// moving between questions never grades.
				case R.id.sarawQuestionRadio0:
					// The button index plus one is compared with the stored answer; answer 3, for
					// example, is right only for sarawQuestionRadio2. A right pick fills in the
					// explanation and scrolls to it, while a wrong pick only changes the notice
					// and leaves any explanation shown by an earlier right pick.
					if (sarawCorrectAns[sarawQuestionNumber] == 1) {
						explaination.requestFocus();
						explaination.setFocusable(true);
						sarawScroll.fullScroll(ScrollView.FOCUS_DOWN);
						sarawNotif.setBackgroundColor(Color.argb(255, 0, 128, 0));
						sarawNotif.setText("RIGHT");
						explaination
								.setText(sarawExplaination[sarawQuestionNumber]);
					} else {
						sarawNotif.setBackgroundColor(Color.RED);
						sarawNotif.setText("WRONG");
					}
					break;
				case R.id.sarawQuestionRadio1:
					if (sarawCorrectAns[sarawQuestionNumber] == 2) {
						explaination.requestFocus();
						explaination.setFocusable(true);
						sarawScroll.fullScroll(ScrollView.FOCUS_DOWN);
						sarawNotif.setBackgroundColor(Color.argb(255, 0, 128, 0));
						sarawNotif.setText("RIGHT");
						explaination
								.setText(sarawExplaination[sarawQuestionNumber]);
					} else {
						sarawNotif.setBackgroundColor(Color.RED);
						sarawNotif.setText("WRONG");
					}
					break;
				case R.id.sarawQuestionRadio2:
					if (sarawCorrectAns[sarawQuestionNumber] == 3) {
						explaination.requestFocus();
						explaination.setFocusable(true);
						sarawScroll.fullScroll(ScrollView.FOCUS_DOWN);
						sarawNotif.setBackgroundColor(Color.argb(255, 0, 128, 0));
						sarawNotif.setText("RIGHT");
						explaination
								.setText(sarawExplaination[sarawQuestionNumber]);
					} else {
						sarawNotif.setBackgroundColor(Color.RED);
						sarawNotif.setText("WRONG");
					}
					break;
				case R.id.sarawQuestionRadio3:
					if (sarawCorrectAns[sarawQuestionNumber] == 4) {
						explaination.requestFocus();
						explaination.setFocusable(true);
						sarawScroll.fullScroll(ScrollView.FOCUS_DOWN);
						sarawNotif.setBackgroundColor(Color.argb(255, 0, 128, 0));
						sarawNotif.setText("RIGHT");
						explaination
								.setText(sarawExplaination[sarawQuestionNumber]);
					} else {
						sarawNotif.setBackgroundColor(Color.RED);
						sarawNotif.setText("WRONG");
					}
					break;

				}
			}
		});
		Button backbut = (Button) findViewById(R.id.sarawBack);
		backbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At index 0, Back does not move but shows the same end-of-practice dialog as
				// Next; Cancel just closes it and keeps the quiz open.
				if (sarawQuestionNumber > 0) {
					sarawQuestionNumber--;
					int num = sarawQuestionNumber + 1;
					questionAttempt.setText("Question: " + num + "/"
							+ totalSarawQue);
					answerChoices.clearCheck();
					sarawNotif.setText("");
					explaination.setText("");
					question.setText(sarawQuestions[sarawQuestionNumber]);
					choice1.setText(sarawChoices[sarawQuestionNumber][0]);
					choice2.setText(sarawChoices[sarawQuestionNumber][1]);
					choice3.setText(sarawChoices[sarawQuestionNumber][2]);
					choice4.setText(sarawChoices[sarawQuestionNumber][3]);
				} else {
					new AlertDialog.Builder(SarawQuizActivity.this)
							.setCancelable(false)
							.setTitle("Practice section")
							.setMessage("Practice over")
							.setNegativeButton("Cancel", null)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													SarawQuizActivity.this,
													PapersListActivity.class);
											// Explanations are cleared before leaving.
											Arrays.fill(
													sarawExplaination, null);
											startActivity(intent);
											finish();
										}
									}).show();
				}
			}
		});
		Button nextbut = (Button) findViewById(R.id.sarawNext);
		nextbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Example: with totalSarawQue 100 the last shown index is 99, and pressing Next
				// there fails 99 < 99 and opens the dialog.
				if (sarawQuestionNumber < totalSarawQue - 1) {
					sarawQuestionNumber++;
					int num = sarawQuestionNumber + 1;
					answerChoices.clearCheck();
					sarawNotif.setText("");
					explaination.setText("");
					questionAttempt.setText("Question: " + num + "/"
							+ totalSarawQue);
					question.setText(sarawQuestions[sarawQuestionNumber]);
					choice1.setText(sarawChoices[sarawQuestionNumber][0]);
					choice2.setText(sarawChoices[sarawQuestionNumber][1]);
					choice3.setText(sarawChoices[sarawQuestionNumber][2]);
					choice4.setText(sarawChoices[sarawQuestionNumber][3]);
				} else {
					new AlertDialog.Builder(SarawQuizActivity.this)
							.setCancelable(false)
							.setTitle("Practice section")
							.setMessage("Practice over")
							.setNegativeButton("Cancel", null)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													SarawQuizActivity.this,
													PapersListActivity.class);
											Arrays.fill(
													sarawExplaination, null);
											// Calling finish after startActivity drops this quiz
											// from the back stack, so going back from the list
											// does not return here.
											startActivity(intent);
											finish();
										}
									}).show();
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// Unlike onBackPressed, this path finishes without clearing the explanations; the index is
		// still reset in onDestroy.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Cleared as in the dialog.
		Arrays.fill(sarawExplaination, null);
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Steps the static index to zero from either sign, one unit at a time, so the next launch
		// starts from question 0; for example, 57 takes 57 decrements. This runs after
		// super.onDestroy.
		if (sarawQuestionNumber > 0) {
			while (sarawQuestionNumber > 0) {
				sarawQuestionNumber--;
			}
		}
		if (sarawQuestionNumber < 0) {
			while (sarawQuestionNumber < 0) {
				sarawQuestionNumber++;
			}

		}
	}

}
