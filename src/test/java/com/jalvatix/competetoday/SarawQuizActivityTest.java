/*
 * Robolectric tests of the quiz screen. Each quiz is opened the way the user opens it, by clicking
 * a paper button on a freshly built list and building SarawQuizActivity from the intent that click
 * starts. The tests walk questions with Next and Back and answer through the radio buttons,
 * reading the counter, the RIGHT/WRONG notice and the explanation text. They check that stepping
 * before the first or past the last question raises the "Practice over" dialog. They also cover
 * the Up button and a CSV file that can't be loaded.
 */
package com.jalvatix.competetoday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SarawQuizActivityTest {
    private SarawQuizActivity quiz;

    private void openPaper(int button) {
        PapersListActivity list = Robolectric.buildActivity(PapersListActivity.class).setup().get();
        list.findViewById(button).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Fails early if a paper button stops starting the quiz.
        assertEquals(SarawQuizActivity.class.getName(), intent.getComponent().getClassName());
        quiz = Robolectric.buildActivity(SarawQuizActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the latest dialog is the end-of-practice prompt and returns it so a test can
     * press a button.
     */
    private AlertDialog practiceOver() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Practice over", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void paperButtonOpensQuizOnItsFile() {
        openPaper(R.id.stipaperButton);
        // The stipaperButton file holds three questions; the counter is 1-based.
        assertEquals("Question: 1/3", text(R.id.sarawAnsweredQue));
        assertEquals("Which body sets the repo rate in India?", text(R.id.sarawQuestionText));
        assertEquals("Reserve Bank of India", text(R.id.sarawQuestionRadio1));
        assertEquals("NITI Aayog", text(R.id.sarawQuestionRadio3));

        // Option 0 is wrong and option 1 is right for this question; a right answer turns the
        // notice green (alpha 255, green 128) and shows the explanation.
        quiz.findViewById(R.id.sarawQuestionRadio0).performClick();
        assertEquals("WRONG", text(R.id.sarawQuestionAnsNotif));
        quiz.findViewById(R.id.sarawQuestionRadio1).performClick();
        assertEquals("RIGHT", text(R.id.sarawQuestionAnsNotif));
        assertEquals(Color.argb(255, 0, 128, 0),
                ((ColorDrawable) quiz.findViewById(R.id.sarawQuestionAnsNotif).getBackground()).getColor());
        assertTrue(text(R.id.sarawExplaination).startsWith("The Monetary Policy Committee"));

        quiz.findViewById(R.id.sarawNext).performClick();
        assertEquals("Question: 2/3", text(R.id.sarawAnsweredQue));
        // Moving on clears the previous explanation.
        assertEquals("", text(R.id.sarawExplaination));
        assertEquals("Article 280", text(R.id.sarawQuestionRadio0));
        quiz.findViewById(R.id.sarawBack).performClick();
        assertEquals("Question: 1/3", text(R.id.sarawAnsweredQue));

        quiz.findViewById(R.id.sarawNext).performClick();
        quiz.findViewById(R.id.sarawNext).performClick();
        assertEquals("Question: 3/3", text(R.id.sarawAnsweredQue));
        // Next on the last question, 3 of 3, raises the end prompt instead of moving on.
        quiz.findViewById(R.id.sarawNext).performClick();
        // OK returns to the list and finishes the quiz.
        practiceOver().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PapersListActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        // The explanations array is static, so ending the quiz must clear it or the next quiz
        // would show stale text.
        assertNull(SarawQuizActivity.sarawExplaination[0]);
    }

    @Test
    public void quizEdgesAndErrors() {
        // Back on the first question offers to end; Cancel stays on the quiz.
        openPaper(R.id.psipaperButton1);
        assertEquals("Who was the first Chief Minister of Maharashtra?", text(R.id.sarawQuestionText));
        // Back on the first question raises the same prompt; Cancel must leave the quiz open and
        // still on question 1.
        quiz.findViewById(R.id.sarawBack).performClick();
        practiceOver().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.isFinishing());
        assertEquals("Question: 1/3", text(R.id.sarawAnsweredQue));

        // Up finishes the quiz; the next file's row without an explanation shows none.
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        assertTrue(quiz.isFinishing());
        openPaper(R.id.assistantpaperButton4);
        quiz.findViewById(R.id.sarawQuestionRadio3).performClick();
        assertEquals("RIGHT", text(R.id.sarawQuestionAnsNotif));
        // A row with no explanation leaves the text empty even after a right answer.
        assertEquals("", text(R.id.sarawExplaination));

        // A file that can't be opened gives its toast and no crash.
        Intent missing = new Intent().putExtra("velapureFile", "missing.csv");
        quiz = Robolectric.buildActivity(SarawQuizActivity.class, missing).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error loading data onCreate"));
        // With no rows loaded the counter shows 1/0 and the activity does not crash.
        assertEquals("Question: 1/0", text(R.id.sarawAnsweredQue));
    }
}
