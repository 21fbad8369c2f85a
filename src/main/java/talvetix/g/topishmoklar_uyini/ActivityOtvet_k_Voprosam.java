/*
 * Runs one riddle screen: it loads a saved row of progress text and coin balance from
 * ControlSQLite, shows question k from ClassMatnho, and lays out the answer's letters plus decoy
 * letters as shuffled buttons in a GridLayout. Tapping buttons builds a guess; a full match adds
 * coins, advances the stored progress value and reveals the continue button, while a reset
 * rebuilds the same shuffled buttons. A hint dialog sells the first letter or the whole answer for
 * coins. Every balance or progress change is written back with updateTable, and leaving through
 * either button or Back saves the fields and opens MainActivity.
 */
package talvetix.g.topishmoklar_uyini;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityOtvet_k_Voprosam extends AppCompatActivity {

    // Base id for the generated letter buttons.
    private final int USERID = 6000;
    // Counter added to USERID for each new button id.
    private int counID;
    /**
     * Opened in onCreate and used for every read and write of the single progress row.
     */
    private ControlSQLite dbSQL;

    /**
     * javob holds the letters tapped so far, otvet_asosi the real answer, otvet the answer padded
     * with decoys, and s_hotira the padded letters in the order their buttons were first laid out.
     */
    String javob = "",otvet_asosi, otvet,s_hotira = "";
    /**
     * Question index taken from the "pos" intent extra; it picks the title, question text and
     * answer.
     */
    public int k = 0;
    /**
     * Starts at 1 and grows by k on each correct answer, then is compared with the number in the
     * fio field.
     */
    int key = 1;
    /**
     * Length of the padded string otvet, not of the real answer, so a wrong guess is flagged only
     * once every button has been used.
     */
    int len = 0;
    /**
     * i_add is the real answer's length and selects the decoy padding.
     */
    int i_ad,i_add;
    /**
     * Set to 1 once the first-letter (30 coins) or full-answer (60 coins) hint has been paid, so
     * later presses show it again at no cost.
     */
    int i_30=0, i_60=0;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * These static fields mirror the stored row (balance, progress text, row id, extra value) and
     * are the arguments of every updateTable call.
     */
    @SuppressLint("StaticFieldLeak")
    public static String bal_in = "0";
    /**
     * Not changed in this class; it is passed through unchanged to each updateTable call.
     */
    public static String PosLv_in="0";
    public static String fio_in = "";
    public static Integer num_in =0;
    /**
     * codesList is the comma-separated shuffled index list; codeRest is the same list without
     * commas, consumed two characters at a time as buttons are built.
     */
    String codesList = "",codeRest ="",s_asosi,rest;
    @SuppressLint("StaticFieldLeak")
    Button knopka, button;
    ImageView img_dialog_pomosh, img_Del_and_novi_vopros;
    public Button btn,btn_contin;
    public EditText fio,bal;
    /**
     * Padded length, which sets both the number of shuffled indexes and the number of buttons.
     */
    int otvetLength;
    /**
     * Working copy of the balance while a correct answer is rewarded.
     */
    int kol_bal=0;
    EditText Edit_text;
    ClassMatnho matni_savolho = new ClassMatnho();
    TextView textView_Vopros,txt_vvod,txt_bal_naverhu;
    Intent intent1;
    LinearLayout linearLayout,LL_random,LL_baza;
    GridLayout gridLayout;

    /**
     * Wires up the views, loads or defaults the saved row, builds the padded answer and its
     * shuffled order, then creates the letter buttons; randomize3 must run before codeRest is
     * built and knopka_vopros must come after, since the buttons read their letters from codeRest.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otvet_k__voprosam);

        LL_baza = findViewById(R.id.LL_baza);
        LL_baza.setVisibility(View.GONE);

        btn = findViewById(R.id.button1);

        btn_contin = findViewById(R.id.btn_contin);
        btn_contin.setVisibility(View.GONE);
        img_dialog_pomosh = findViewById(R.id.img_dialog_pomosh);
        fio = findViewById(R.id.editText1);

        bal = findViewById(R.id.editText2_bal);
        txt_bal_naverhu = findViewById(R.id.txt_bal_naverhu);

        //read fio and bal from SQLite
        dbSQL = new ControlSQLite(this);

        // Columns are read as row id, fio text and balance; the cursor is closed once they are
        // copied into the fields.
        Cursor cursor = dbSQL.getTable(1L);
        if(cursor!=null) {
            cursor.moveToFirst();

            num_in = cursor.getInt(0);
            fio_in = cursor.getString(1);
            fio.setText(fio_in);
            bal_in = cursor.getString(2);
            bal.setText(bal_in);
            txt_bal_naverhu.setText(bal.getText().toString());
            cursor.close();
        }
        // An empty stored balance is replaced by a starting balance of 100 coins, which is saved
        // at once.
        if(bal.getText().toString().length()==0) {
            bal.setText(Integer.toString(100));
            txt_bal_naverhu.setText(bal.getText().toString());
            bal_in = bal.getText().toString();

            dbSQL.updateTable(num_in,fio_in,bal_in,PosLv_in);
        }


        // Saves the current fio and balance fields before closing this screen and opening
        // MainActivity.
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fio_in = fio.getText().toString();
                bal_in = bal.getText().toString();
                dbSQL.updateTable(num_in,fio_in,bal_in,PosLv_in);
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        btn_contin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled first so a second tap cannot save and start MainActivity twice.
                btn_contin.setEnabled(false);
                fio_in = fio.getText().toString();
                bal_in = bal.getText().toString();
                dbSQL.updateTable(num_in,fio_in,bal_in,PosLv_in);
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        Edit_text = findViewById(R.id.Edit_text);
        LL_random = findViewById(R.id.LL_random);
        LL_random.setVisibility(View.GONE);

        textView_Vopros = findViewById(R.id.textView_Vopros);
        txt_vvod = findViewById(R.id.txt_vvod);
        linearLayout= findViewById(R.id.linearLayout);
        gridLayout = findViewById(R.id.gridLayout);

        button=findViewById(R.id.button);
        img_Del_and_novi_vopros = findViewById(R.id.img_Del_and_novi_vopros);

        try{
            intent1=getIntent();
            // A missing or non-numeric "pos" extra makes parseInt throw, so the screen falls back
            // to the first question, k = 0.
            k=Integer.parseInt(intent1.getStringExtra("pos"));}catch(Exception e){
            k=0;
        }
        setTitle(Integer.toString(k+1) + "-чи "+ matni_savolho.matni_audio[k]);
        textView_Vopros.setText(matni_savolho.text_voprosov[k]);
        i_add=matni_savolho.otvet_voprosov[k].length();

        // Pad the answer with extra decoy letters depending on its length
        if (i_add==1){
            // For example, a 2-letter answer takes the i_add == 2 branch, gaining two letters
            // before and one after, so 5 buttons are shown; an answer longer than 14 letters, or
            // an empty one, takes the final branch with four decoys.
            otvet="Д"+matni_savolho.otvet_voprosov[k]+"ЕЗ";
        } else if (i_add==2){
            otvet="ПД"+matni_savolho.otvet_voprosov[k]+"Л";
        } else if (i_add==3){
            otvet="Е"+matni_savolho.otvet_voprosov[k]+"ЗГ";
        } else if (i_add==4){
            otvet="КЕ"+matni_savolho.otvet_voprosov[k]+"ЗО";
        } else if (i_add==5){
            otvet="Ф"+matni_savolho.otvet_voprosov[k]+"ШХ";
        } else if (i_add==6){
            otvet="УФ"+matni_savolho.otvet_voprosov[k]+"ММН";
        } else if (i_add==7){
            otvet="Л"+matni_savolho.otvet_voprosov[k]+"НЧЯ";
        } else if (i_add==8){
            otvet="МВ"+matni_savolho.otvet_voprosov[k]+"Ю";
        } else if (i_add==9){
            otvet="ТГ"+matni_savolho.otvet_voprosov[k]+"Л";
        } else if (i_add==10){
            otvet="Ж"+matni_savolho.otvet_voprosov[k]+"С";
        } else if (i_add==11){
            otvet="И"+matni_savolho.otvet_voprosov[k]+"ДЛ";
        } else if (i_add==12){
            otvet="ФИ"+matni_savolho.otvet_voprosov[k]+"Э";
        } else if (i_add==13){
            otvet="НЕК"+matni_savolho.otvet_voprosov[k]+"ФАЭ";
        } else if (i_add==14){
            otvet="Б"+matni_savolho.otvet_voprosov[k]+"Я";
        } else{otvet="С"+matni_savolho.otvet_voprosov[k]+"НЯХ";}


        len=otvet.length();
        otvet_asosi=matni_savolho.otvet_voprosov[k];
        // The same padded length is kept in both len and otvetLength; len is the one compared with
        // the guess length.
        otvetLength =otvet.length();
        randomize3();

        // Removing the commas leaves fixed-width pairs, e.g. "03,00,04,01,02," becomes
        // "0300040102", which knopka_vopros reads two characters at a time.
        String[] strings = codesList.split(",");
        for (String s : strings) {
            codeRest +=s;
        }

        knopka_vopros();

        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    rest = codeRest;
                    int l = rest.length();
                    codeRest = codeRest.substring(0, 2);
                    rest = rest.substring(2, l);
                    codeRest = rest;
                }catch (Exception ignored){}
            }
        });

    }

    // Builds a shuffled list of two-digit letter indexes, separated by commas
    @SuppressLint("ShowToast")
    public void randomize3() {

        // Creates a random permutation of 0..n-1 and writes each index as two digits, so with n =
        // 5 a result may be "03,00,04,01,02,"; the two-digit slicing later relies on every index
        // staying below 100. codesList is appended to, not cleared, so a second call would add a
        // second permutation after the first. Any exception is caught and shown as a short toast.
        try {
            int n = otvetLength;
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < n; ++i) {
                list.add(i);
            }
            Collections.shuffle(list);
            for (int i = 0; i < n; ++i) {
                if (list.get(i) < 10) {
                    codesList += "0" + list.get(i) + ",";
                } else codesList += list.get(i) + ",";
            }
            Edit_text.setText(codesList);

        }catch(Exception e){
            Toast.makeText(getApplicationContext(),"Эй беақл ягон адади бутуни калон аз нол дохил кун охир!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates one button per padded letter in the shuffled order and records those letters in
     * s_hotira so knopka_vopros_del can rebuild the same layout later.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void knopka_vopros() {

        for (int x = 1; x <= otvetLength; x++) {
            knopka = new Button(getApplicationContext());
            // Take the next two-digit index from the shuffled list
            try {
                // Cuts the first two characters off codeRest into s_asosi and keeps the rest, so
                // the x-th button takes the x-th shuffled index; if codeRest is too short the
                // exception is ignored and s_asosi keeps its last value.
                rest = codeRest;
                int l = rest.length();
                codeRest = codeRest.substring(0, 2);
                s_asosi = codeRest;
                rest = rest.substring(2, l);
                codeRest = rest;
            }catch (Exception ignored){}

            char[] chars = otvet.toCharArray();
            // A pair such as "07" parses to 7, which selects the eighth character of the padded
            // answer.
            int index=Integer.parseInt(s_asosi);
            knopka.setText(String.valueOf(chars[index]));
            s_hotira+=String.valueOf(chars[index]);
            knopka.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            knopka.setTextSize(20);
            knopka.setHeight(200);

            // Each button gets its own id from USERID plus the running counter, which the click
            // listener uses to find it in gridLayout.
            knopka.setId(USERID + counID);

            knopka.setOnClickListener(new View.OnClickListener() {

                @SuppressLint({"SetTextI18n", "DefaultLocale"})
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    Button btn = gridLayout.findViewById(id);
                    // Appends the tapped letter to the guess; after every tap the whole guess is
                    // compared with the real answer, so a match is only possible when its length
                    // equals the answer's.
                    javob+=btn.getText().toString();
                    txt_vvod.setText(javob);
                    if (javob.equals(otvet_asosi)) {

                        try {
                            // If bal_in is not a number, kol_bal keeps its previous value, which
                            // starts at 0.
                            kol_bal=Integer.parseInt(bal_in);
                        }catch (Exception ignored) {}


                        // Reward depends on the number in the fio field: empty gives 10, equal to
                        // k gives 10, greater than k gives 3, smaller gives nothing; e.g. fio "3"
                        // with k = 1 adds 3 coins.
                        if(fio.getText().toString().equals("")){kol_bal+=10;}
                        else if (k==Integer.parseInt(fio.getText().toString())) {kol_bal+=10;}
                            else if (k<Integer.parseInt(fio.getText().toString())) {kol_bal+=3;}

                        bal.setText(String.valueOf(kol_bal));
                        txt_bal_naverhu.setText(bal.getText().toString());
                        bal_in = bal.getText().toString();
                        dbSQL.updateTable(num_in,fio_in,bal_in,PosLv_in);

                        // With key starting at 1 and k = 4, the first correct answer makes key 5;
                        // if fio held 4, then 5 >= 4 and fio becomes "5".
                        key=key+k;

                        try{
                            // Either branch ends the round by hiding the grid, disabling the reset
                            // image and showing the continue button; only the first branch also
                            // stores key as the new progress text.
                            if (key>=Integer.parseInt(fio.getText().toString())){
                        fio.setText(String.valueOf(key));
                        btn_contin.setVisibility(View.VISIBLE);
                        gridLayout.setVisibility(View.INVISIBLE);
                        img_Del_and_novi_vopros.setEnabled(false);
                        fio_in=fio.getText().toString();
                        dbSQL.updateTable(num_in,fio_in,bal_in,PosLv_in);
                                txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                            }else {
                                btn_contin.setVisibility(View.VISIBLE);
                                gridLayout.setVisibility(View.INVISIBLE);
                                img_Del_and_novi_vopros.setEnabled(false);
                                txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                            }
                        }catch(Exception e){
                            fio.setText(String.valueOf(key));
                            bal.setText(String.valueOf(kol_bal));
                            txt_bal_naverhu.setText(bal.getText().toString());
                            btn_contin.setVisibility(View.VISIBLE);
                            gridLayout.setVisibility(View.INVISIBLE);
                            img_Del_and_novi_vopros.setEnabled(false);
                            txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                        }

                    }else {
                        // Red appears only after all padded letters are used without a match; e.g.
                        // with 5 buttons and a 2-letter answer, a wrong pair stays uncoloured
                        // until the fifth tap.
                        if (len == javob.length()){
                            txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorRed));}

                    }
                    // Hiding the tapped button lets each letter be used at most once until the
                    // grid is rebuilt.
                    btn.setVisibility(View.INVISIBLE);

                }
            });

            gridLayout.addView(knopka);
            counID++;

        }

    }

    /**
     * Clears the guess and its colour, then rebuilds the buttons from s_hotira, so the letters
     * come back in the same shuffled order as the first layout. s_hotira is not extended here, so
     * repeated resets reuse the same order. The counter keeps growing, so new ids never repeat
     * ones already given out in this activity.
     */
    public void knopka_vopros_del(View view) {
        txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorPoUmolchaniyu));
        // Remove all the views from GridLayout.
        gridLayout.removeAllViews();
        txt_vvod.setText("");
        javob="";

        for (int x = 1; x <= otvetLength; x++) {
            knopka = new Button(getApplicationContext());
            char[] chars = s_hotira.toCharArray();

            // chars[x-1] gives the x-th stored letter, matching the order knopka_vopros used.
            knopka.setText(String.valueOf(chars[x-1]));

            knopka.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            knopka.setTextSize(20);
            knopka.setHeight(200);

            knopka.setId(USERID + counID);

            knopka.setOnClickListener(new View.OnClickListener() {

                @SuppressLint({"SetTextI18n", "DefaultLocale"})
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    Button btn = gridLayout.findViewById(id);
                    javob+=btn.getText().toString();
                    txt_vvod.setText(javob);
                    // Same scoring and round-ending rules as the first set of buttons; in the
                    // branch where key reaches the fio value, fio_in is updated but the table is
                    // written only later, when the continue button saves the fields.
                    if (javob.equals(otvet_asosi)) {

                        try {
                            kol_bal=Integer.parseInt(bal_in);
                        }catch (Exception ignored) {}


                        if(fio.getText().toString().equals("")){kol_bal+=10;}
                        else if (k==Integer.parseInt(fio.getText().toString())) {kol_bal+=10;}
                        else if (k<Integer.parseInt(fio.getText().toString())) {kol_bal+=3;}

                        bal.setText(String.valueOf(kol_bal));
                        txt_bal_naverhu.setText(bal.getText().toString());
                        bal_in = bal.getText().toString();
                        dbSQL.updateTable(num_in,fio_in,bal_in,PosLv_in);

                        key=key+k;

                        try{
                            if (key>=Integer.parseInt(fio.getText().toString())){
                                fio.setText(String.valueOf(key));
                                btn_contin.setVisibility(View.VISIBLE);
                                gridLayout.setVisibility(View.INVISIBLE);
                                img_Del_and_novi_vopros.setEnabled(false);
                                fio_in=fio.getText().toString();
                                txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                            }else {
                                txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                                btn_contin.setVisibility(View.VISIBLE);
                                gridLayout.setVisibility(View.INVISIBLE);
                                img_Del_and_novi_vopros.setEnabled(false);
                            }
                        }catch(Exception e){
                            fio.setText(String.valueOf(key));
                            bal.setText(String.valueOf(kol_bal));
                            txt_bal_naverhu.setText(bal.getText().toString());
                            btn_contin.setVisibility(View.VISIBLE);
                            gridLayout.setVisibility(View.INVISIBLE);
                            img_Del_and_novi_vopros.setEnabled(false);
                            txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                        }

                    }else {
                        // As with the first buttons, red appears only after the guess reaches the
                        // padded length.
                        if (len == javob.length()){
                            txt_vvod.setBackgroundColor(getResources().getColor(R.color.colorRed));}}
                    btn.setVisibility(View.INVISIBLE);

                }
            });

            gridLayout.addView(knopka);
            counID++;

        }

    }

    private void knopka_vopros_povtor() {
        for (int x = 1; x <= otvetLength; x++) {
            knopka = new Button(getApplicationContext());
            try {
                rest = codeRest;
                int l = rest.length();
                codeRest = codeRest.substring(0, 2);
                s_asosi = codeRest;
                rest = rest.substring(2, l);
                codeRest = rest;
            }catch (Exception ignored){}

            char[] chars = otvet.toCharArray();
            int index=Integer.parseInt(s_asosi);
            knopka.setText(String.valueOf(chars[index]));
            knopka.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            knopka.setTextSize(20);
            knopka.setHeight(200);

            knopka.setId(USERID + counID);

            knopka.setOnClickListener(new View.OnClickListener() {

                @SuppressLint({"SetTextI18n", "DefaultLocale"})
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    Button btn = gridLayout.findViewById(id);
                    setTitle(btn.getText().toString());
                    btn.setVisibility(View.INVISIBLE);
                }
            });
            gridLayout.addView(knopka);
            counID++;
        }
    }

    /**
     * Opens a non-cancellable hint dialog showing the balance and the answer's length; the hint
     * image stays disabled until the dialog's cancel button closes it. Both hints read the balance
     * from the bal field, charge only on the first successful purchase, and save the new balance.
     */
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    public void dialog_pomosh(View v) {
        img_dialog_pomosh.setEnabled(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_pomosh,null);

        builder.setView(dialogView);

        // Both hint texts are built once from the real answer, not from the padded letters.
        String s_harfi_avval="Биринчи ҳарф: "+otvet_asosi.toCharArray()[0];
        String s_javob="Жавоб: "+otvet_asosi;

        TextView txt_kol_monet = dialogView.findViewById(R.id.txt_kol_monet);
        TextView txt_kol_harf = dialogView.findViewById(R.id.txt_kol_harf);
        TextView txt_javobi_harida = dialogView.findViewById(R.id.txt_javobi_harida);
        txt_javobi_harida.setVisibility(View.GONE);
        txt_kol_harf.setText("(Сиз топаётган сўз "+Integer.toString(otvet_asosi.length())+" ҳарфдан иборатдир.)");

        Button btn_Harfi_Avval=dialogView.findViewById(R.id.btn_Harfi_Avval);
        Button btn_Didani_Javob=dialogView.findViewById(R.id.btn_Didani_Javob);
        ImageView img_H_Avval=dialogView.findViewById(R.id.img_H_Avval);
        ImageView img_d_javob=dialogView.findViewById(R.id.img_d_javob);
        Button btn_otmena = dialogView.findViewById(R.id.btn_otmena);

        final AlertDialog dialog = builder.create();
        // Back and outside taps cannot close the dialog, so btn_otmena is the only path that
        // re-enables the hint image.
        dialog.setCancelable(false);

        txt_kol_monet.setText("Сизда "+bal.getText().toString()+" танга бор.");

        // Showing the first letter costs 30 coins
        btn_Harfi_Avval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_javobi_harida.setVisibility(View.VISIBLE);
                int kol_m =Integer.parseInt(bal.getText().toString());
                // With 100 coins, the first purchase leaves 70 and sets i_30; later presses, even
                // in a newly opened dialog, only show the letter again.
                if (i_30==0){
                    try{

                        // A balance under 30 shows a red message and charges nothing.
                        if (kol_m<30){
                            txt_javobi_harida.setText("Сизнинг ҳисобингиз бу амал учун кифоят эмас.");
                            txt_javobi_harida.setBackgroundColor(getResources().getColor(R.color.colorRed));
                        }else {
                            bal.setText(Integer.toString(kol_m-30));
                            txt_bal_naverhu.setText(bal.getText().toString());
                            txt_javobi_harida.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                            txt_kol_monet.setText("Сизда "+bal.getText().toString()+" танга бор.");
                            txt_javobi_harida.setText(s_harfi_avval);
                            bal_in = bal.getText().toString();
                            dbSQL.updateTable(num_in,fio_in,bal_in,PosLv_in);
                            i_30=1;
                        }}catch (Exception e){
                        txt_javobi_harida.setText("Сизнинг ҳисобингиз бу амал учун кифоят эмас.");
                        txt_javobi_harida.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    }
                }else if (i_30==1){
                    txt_javobi_harida.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    txt_javobi_harida.setText(s_harfi_avval);
                }
            }

        });
        // The image repeats the button's action through callOnClick, so pricing and the one-time
        // charge stay in one listener.
        img_H_Avval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_Harfi_Avval.callOnClick();
            }
        });

        // Showing the whole answer costs 60 coins
        btn_Didani_Javob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txt_javobi_harida.setVisibility(View.VISIBLE);
                int kol_m =Integer.parseInt(bal.getText().toString());
                // Works like the first-letter hint at 60 coins; e.g. 70 coins after a first-letter
                // purchase drop to 10.
                if (i_60==0){
                    try{
                        if (kol_m<60){
                            txt_javobi_harida.setText("Сизнинг ҳисобингиз бу амал учун кифоят эмас.");
                            txt_javobi_harida.setBackgroundColor(getResources().getColor(R.color.colorRed));
                        }else {txt_javobi_harida.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                            bal.setText(Integer.toString(kol_m-60));
                            txt_bal_naverhu.setText(bal.getText().toString());
                            txt_kol_monet.setText("Сизда "+bal.getText().toString()+" танга бор.");
                            txt_javobi_harida.setText(s_javob);
                            bal_in = bal.getText().toString();
                            dbSQL.updateTable(num_in,fio_in,bal_in,PosLv_in);
                            i_60=1;
                        }
                    }catch (Exception e){
                        txt_javobi_harida.setText("Сизнинг ҳисобингиз бу амал учун кифоят эмас.");
                        txt_javobi_harida.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    }
                }else if (i_60==1){
                    txt_javobi_harida.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    txt_javobi_harida.setText(s_javob);
                }
            }
        });
        img_d_javob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_Didani_Javob.callOnClick();
            }
        });

        btn_otmena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog and makes the hint image usable again.
                dialog.cancel();
                img_dialog_pomosh.setEnabled(true);
            }
        });
        dialog.show();

    }

    /**
     * Back goes through the continue button's listener, which saves fio and balance and opens
     * MainActivity; callOnClick runs that listener even while the button is hidden.
     */
    @Override
    public void onBackPressed() {
        btn_contin.callOnClick();
    }
}
