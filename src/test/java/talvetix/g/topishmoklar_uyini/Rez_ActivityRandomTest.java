/*
 * Robolectric tests for a helper screen whose buttons run XML onClick methods. tap finds a button
 * by its text among the siblings of the onclik view and clicks it, and shuffle types a count and
 * presses the shuffle button.
 */
package talvetix.g.topishmoklar_uyini;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Rez_ActivityRandomTest {

    private final Rez_ActivityRandom activity = Robolectric.buildActivity(Rez_ActivityRandom.class).setup().get();

    private void shuffle(String number) {
        ((EditText) activity.findViewById(R.id.Edit_textNumber)).setText(number);
        tap(R.string.aralashtir);
    }

    /** Taps the layout's button that shows this text, which calls its android:onClick method. */
    private void tap(int text) {
        // The search covers only onclik's parent, so the buttons must share that layout.
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.onclik).getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            // Matching against the string resource keeps the test in step with the resource text.
            if (view instanceof Button && ((Button) view).getText().toString().equals(activity.getString(text))) {
                view.performClick();
            }
        }
    }

    @Test
    public void shuffle_writesEachNumberOnceOrToastsOnNonNumber() {
        shuffle("6");
        // The output is comma-separated with a trailing comma, which split drops. "6" therefore
        // yields six entries, sorted here to check that 0 to 5 each appear once.
        String[] numbers = activity.Edit_text.getText().toString().split(",");
        Arrays.sort(numbers);
        assertEquals("[0, 1, 2, 3, 4, 5]", Arrays.toString(numbers));

        // Input that is not a number produces a toast instead of a list.
        shuffle("олти");
        assertEquals("Эй беаҳл ягон адади бутуни калон аз нол дохил куне охир!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copy_putsTextOnClipboard() {
        activity.Edit_text.setText("1,0,2,");
        tap(R.string.nusxa);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the text unchanged, trailing comma included.
        assertEquals("1,0,2,", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void onclik_shortAndLongPressToasts() {
        // A short click and a long click on onclik show different toasts.
        activity.onclik.performClick();
        assertEquals("ne Dolga", ShadowToast.getTextOfLatestToast());
        activity.onclik.performLongClick();
        assertEquals("Dolga", ShadowToast.getTextOfLatestToast());
    }
}
