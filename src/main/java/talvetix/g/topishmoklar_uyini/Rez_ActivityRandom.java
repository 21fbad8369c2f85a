/*
 * Builds a random order of the numbers 0 to m−1 from a count the user types, and writes it
 * comma-separated into a text field. copyFromClip puts that field's text on the clipboard through
 * the manager fetched in onCreate. A separate button shows one toast for a short press and another
 * for a long press. Both public methods take a View, the signature Android uses for click handlers
 * named in a layout.
 */
package talvetix.g.topishmoklar_uyini;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

public class Rez_ActivityRandom extends AppCompatActivity {
    TextView text;
    Button onclik;
    ClipData clip;
    ClipboardManager clipboard;
    EditText Edit_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);
        text = findViewById(R.id.text);
        Edit_text = findViewById(R.id.Edit_text);
        onclik = findViewById(R.id.onclik);
        onclik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "ne Dolga" , Toast.LENGTH_SHORT).show();
            }
        });
        onclik.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(getApplicationContext(), "Dolga" , Toast.LENGTH_SHORT).show();

                // Returning true consumes the long press, so the short-click toast does not also
                // appear.
                return true;
            }
        });
        // Fetched once here; copyFromClip depends on it being set.
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
}
    public void copyFromClip(View view) {
        // Copies whatever the field holds, including text the user edited by hand.
        clip =
                ClipData.newPlainText("text", Edit_text.getText().toString());

        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "text Copyed", Toast.LENGTH_SHORT).show();
    }
    
    public void randomize3(View view){

        String s=""; String Edit_textNumber;
        try {
            EditText Edit_textNumber2 = findViewById(R.id.Edit_textNumber);
            Edit_textNumber = Edit_textNumber2.getText().toString();
            // Empty or non-numeric input throws NumberFormatException and shows the toast instead.
            // Zero or a negative count skips both loops and clears the field.
            int m = Integer.parseInt(Edit_textNumber);

            ArrayList tempList = new ArrayList();
            for(int i = 0; i < m; i++) {
                tempList.add(i);
            }
            // The shuffle gives a random permutation. For example, m = 4 may produce "2,0,3,1,",
            // always with a trailing comma.
            Collections.shuffle(tempList);
            for(int i = 0; i < m; i++) {
                s+= tempList.get(i)+",";
            }
            Edit_text.setText(s);
        }
        catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Эй беаҳл ягон адади бутуни калон аз нол дохил куне охир!", Toast.LENGTH_SHORT).show();
        }
    }

}
