/*
 * Robolectric tests for the riddle-answer screen. open starts it with the riddle index as a string
 * "pos" extra; letters and type tap the letter buttons in its grid; stored reads level and coins
 * back from row 1. The database persists across steps within one test, so later steps see coins
 * earned or spent earlier. In the hint test, for example, the second screen starts with the 10
 * coins the first one left.
 */
package talvetix.g.topishmoklar_uyini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityOtvet_k_VoprosamTest {

    /**
     * The index is sent as a string extra, matching the last test, where the list screen passes
     * "1" as pos.
     */
    static ActivityOtvet_k_Voprosam open(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOtvet_k_Voprosam.class)
                .putExtra("pos", Integer.toString(pos));
        // setup runs the create, start and resume steps, so the views are filled before the
        // activity is returned.
        return Robolectric.buildActivity(ActivityOtvet_k_Voprosam.class, intent).setup().get();
    }

    /**
     * Takes the grid children in layout order; any child that is not a Button would throw
     * ClassCastException.
     */
    static List<Button> letters(ActivityOtvet_k_Voprosam activity) {
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < activity.gridLayout.getChildCount(); i++) {
            buttons.add((Button) activity.gridLayout.getChildAt(i));
        }
        return buttons;
    }

    static String text(List<Button> buttons) {
        StringBuilder s = new StringBuilder();
        for (Button b : buttons) s.append(b.getText());
        return s.toString();
    }

    /** Taps, for each letter of the word, the first visible button that shows it. */
    static void type(ActivityOtvet_k_Voprosam activity, String word) {
        for (char c : word.toCharArray()) {
            for (Button b : letters(activity)) {
                // Only visible buttons count, and the break stops at the first match, so each
                // character causes one click, or none if no visible button shows it.
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) {
                    b.performClick();
                    break;
                }
            }
        }
    }

    /**
     * Column 1 is fio (the level) and column 2 is bal (the coins); the moveToFirst result is
     * ignored because row 1 is always seeded on create.
     */
    static String[] stored() {
        Cursor c = new ControlSQLite(RuntimeEnvironment.getApplication()).getTable(1);
        c.moveToFirst();
        String[] row = {c.getString(1), c.getString(2)};
        c.close();
        return row;
    }

    /**
     * The cast requires the input field's background to be a plain color.
     */
    static int background(TextView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /**
     * Sorting both sides compares only which letters appear, so the check does not depend on the
     * shuffle order.
     */
    static String sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    @Test
    public void show_titleQuestionShuffledLettersAndNewPlayerCoins() {
        ActivityOtvet_k_Voprosam activity = open(1);
        // The title is the position plus one followed by the row title: index 1 gives "2-чи" and
        // the second title.
        assertEquals("2-чи Олтин қозиқ", activity.getTitle().toString());
        assertEquals("Ер тагида олтин қозиқ.", activity.textView_Vopros.getText().toString());
        // The grid holds the five letters of САБЗИ plus Ф, Ш and Х, eight in all.
        assertEquals(sorted("ФСАБЗИШХ"), sorted(text(letters(activity))));
        // On a fresh database bal is empty, yet the screen shows 100 and writes it back, so a new
        // player starts with 100 coins.
        assertEquals("100", activity.txt_bal_naverhu.getText().toString());
        assertEquals("100", stored()[1]);
    }

    @Test
    public void answer_greenAddsCoinsMovesLevelOnAndShowsContinue() {
        ActivityOtvet_k_Voprosam activity = open(0);
        type(activity, "ҚО");
        assertEquals("ҚО", activity.txt_vvod.getText().toString());
        // After two of the three letters, the continue button stays hidden.
        assertEquals(View.GONE, activity.btn_contin.getVisibility());
        type(activity, "Р");
        // Completing ҚОР from an empty level turns the field green, raises the coins from 100 to
        // 110 and sets the level to "1".
        assertEquals(color(R.color.colorGreen), background(activity.txt_vvod));
        assertEquals("110", activity.bal.getText().toString());
        assertEquals("1", activity.fio.getText().toString());
        assertEquals(View.VISIBLE, activity.btn_contin.getVisibility());
        assertEquals("110", stored()[1]);
    }

    @Test
    public void answer_coinsByLevelRule() {
        // At level 1 with 100 coins, solving riddle 1 (the current level) adds 10 and moves the
        // level to 2. Solving riddle 0, now below level 2, adds only 3 (110 to 113) and leaves the
        // level unchanged.
        MainActivityTest.player("1", "100");
        ActivityOtvet_k_Voprosam atLevel = open(1);
        type(atLevel, "САБЗИ");
        assertEquals("110", atLevel.bal.getText().toString());
        assertEquals("2", atLevel.fio.getText().toString());
        assertEquals("2", stored()[0]);

        ActivityOtvet_k_Voprosam below = open(0);
        type(below, "ҚОР");
        assertEquals("113", below.bal.getText().toString());
        assertEquals("2", below.fio.getText().toString());
    }

    @Test
    public void allButtonsWithoutAnswer_turnRed() {
        ActivityOtvet_k_Voprosam activity = open(0);
        List<Button> buttons = letters(activity);
        // All buttons but the last leave the default color. The last click fills the input with
        // every letter, which cannot equal the answer, so the field turns red and the coins stay
        // at 100.
        for (int i = 0; i < buttons.size() - 1; i++) buttons.get(i).performClick();
        assertEquals(color(R.color.colorPoUmolchaniyu), background(activity.txt_vvod));
        buttons.get(buttons.size() - 1).performClick();
        assertEquals(color(R.color.colorRed), background(activity.txt_vvod));
        assertEquals("100", activity.bal.getText().toString());
    }

    @Test
    public void clear_emptiesInputAndRebuildsSameLetters() {
        ActivityOtvet_k_Voprosam activity = open(2);
        // The order is captured first, to show that clearing rebuilds the same sequence rather
        // than reshuffling.
        String order = text(letters(activity));
        letters(activity).get(0).performClick();
        activity.img_Del_and_novi_vopros.performClick();
        assertEquals("", activity.txt_vvod.getText().toString());
        assertEquals(color(R.color.colorPoUmolchaniyu), background(activity.txt_vvod));
        assertEquals(order, text(letters(activity)));
        for (Button b : letters(activity)) assertEquals(View.VISIBLE, b.getVisibility());
        type(activity, "СОАТ");
        assertEquals(color(R.color.colorGreen), background(activity.txt_vvod));
    }

    @Test
    public void hint_paysOnceShowsAgainFreeRefusesWhenShortAndCancels() {
        ActivityOtvet_k_Voprosam activity = open(0);
        activity.img_dialog_pomosh.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The hint icon stays disabled while the dialog is open, so a second dialog cannot be
        // opened on top.
        assertFalse(activity.img_dialog_pomosh.isEnabled());
        TextView shown = dialog.findViewById(R.id.txt_javobi_harida);
        // The first-letter hint costs 30 (100 to 70) and is saved at once. img_H_Avval shows it
        // again without charging, so the coins stay at 70.
        dialog.findViewById(R.id.btn_Harfi_Avval).performClick();
        assertEquals("Биринчи ҳарф: Қ", shown.getText().toString());
        assertEquals("70", stored()[1]);
        dialog.findViewById(R.id.img_H_Avval).performClick();
        assertEquals("70", activity.bal.getText().toString());

        // Revealing the answer costs 60 more: 70 to 10.
        dialog.findViewById(R.id.btn_Didani_Javob).performClick();
        assertEquals("Жавоб: ҚОР", shown.getText().toString());
        assertEquals("10", activity.txt_bal_naverhu.getText().toString());

        // With 10 coins stored, the 30-coin hint on riddle 1 is refused with a red message and
        // nothing is charged.
        ActivityOtvet_k_Voprosam poor = open(1);
        poor.img_dialog_pomosh.performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        refused.findViewById(R.id.btn_Harfi_Avval).performClick();
        shown = refused.findViewById(R.id.txt_javobi_harida);
        assertEquals("Сизнинг ҳисобингиз бу амал учун кифоят эмас.", shown.getText().toString());
        assertEquals(color(R.color.colorRed), background(shown));
        assertEquals("10", stored()[1]);
        // Cancel closes the dialog and enables the hint icon again.
        refused.findViewById(R.id.btn_otmena).performClick();
        assertFalse(refused.isShowing());
        assertTrue(poor.img_dialog_pomosh.isEnabled());
    }

    @Test
    public void continueAndBack_saveAndReturnToList() {
        ActivityOtvet_k_Voprosam activity = open(0);
        type(activity, "ҚОР");
        // Continue starts the list screen and finishes this one; the new list reads level 1 and
        // 110 coins from the database.
        activity.btn_contin.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        MainActivity list = MainActivityTest.start();
        assertEquals("1", list.fio.getText().toString());
        assertEquals("110", list.bal.getText().toString());

        ActivityOtvet_k_Voprosam back = open(1);
        // Leaving riddle 1 with back, unsolved, also returns to the list and keeps level 1;
        // tapping row 1 then passes "1" as pos.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        list = MainActivityTest.start();
        assertEquals("1", list.fio.getText().toString());
        list.listView.performItemClick(null, 1, 0);
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("pos"));
    }
}
