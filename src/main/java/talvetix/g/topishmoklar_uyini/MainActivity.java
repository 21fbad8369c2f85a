/*
 * Shows a scrollable list of entries next to an audio player that steps through a fixed array of
 * sound resources. Row 1 of a SQLite table fills the form fields, and the number in the fio field
 * decides which rows show a locked, current or open icon and which rows can be opened. The single
 * MediaPlayer lives in a one-element array that the button handlers, the completion listener, the
 * 100 ms update loop and onDestroy all read and replace. Tapping a row saves its index to
 * preferences before opening the answer screen, and that index is scrolled back into view the next
 * time the screen is created.
 */
package talvetix.g.topishmoklar_uyini;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class MainActivity extends AppCompatActivity {

    public Button btn ;
    public EditText fio, bal, poslv;
    public static Integer num_in = 0;
    String fio_in = "1", bal_in = "0", poslv_in = "";
    private ControlSQLite dbSQL;
    LinearLayout LL_baza;
    EditText editText4_TEST;

    @Override
    public void onBackPressed() {
        // A second press within two seconds of the first stops playback and closes the screen.
        if (doubleBackToExitPressedOnce) {
            mPlayer[0].stop();
            finish(); // финишируем работу Activity.
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(getBaseContext(), "Чиқиш учун яна босинг...", Toast.LENGTH_SHORT).show();

        // The flag is cleared 2000 ms later, so two presses further apart only show the toast
        // again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onDestroy() {
        // Opening a row or pressing back twice ends the screen: the update loop and the player
        // end with it.
        myHandler.removeCallbacks(UpdateSongTime);
        mPlayer[0].release();
        super.onDestroy();
    }

    ListView listView;
    /**
     * The same string is both the preference key and its default, so with nothing saved the load
     * reads "0" and selects row 0.
     */
    final String SAVED_PosListV = "0";
    First first = new First();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        editText4_TEST = findViewById(R.id.editText4_TEST);

        LL_baza = findViewById(R.id.LL_baza);
        LL_baza.setVisibility(View.GONE);
        btn = findViewById(R.id.button1);
        fio = findViewById(R.id.editText1);
        bal = findViewById(R.id.editText2_bal);
        poslv = findViewById(R.id.editText3_POS_LIST);
        dbSQL = new ControlSQLite(this);

        // Columns 0 to 3 of row 1 fill the id, the progress number, the score and the list
        // position. When the cursor is null, the fields keep their defaults and the edit texts
        // keep their layout text.
        Cursor val = dbSQL.getTable(1);
        if (val != null) {
            val.moveToFirst();
            num_in = val.getInt(0);
            fio_in = val.getString(1);
            fio.setText(fio_in);
            bal_in = val.getString(2);
            bal.setText(bal_in);
            poslv_in = val.getString(3);
            poslv.setText(poslv_in);
            val.close();
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sev_PosListV();
            }
        });
        listView = findViewById(R.id.list);
        listView.setEnabled(true);
        seekbar = findViewById(R.id.seekbar);
        img_prew = findViewById(R.id.img_prew);
        img_next = findViewById(R.id.img_next);
        play_pause = findViewById(R.id.pause_play);
        text_vakt = findViewById(R.id.text_vakt);

        // k starts at 0, so the first track is loaded here but not started; only the buttons start
        // playback.
        myid = audio.audio[k];
        mPlayer[0] = MediaPlayer.create(this, myid);

        //Изменение цвета SeekBar
        int color = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
        seekbar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        seekbar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // процедура предыдущая
        img_prew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old player is stopped and released before a new one is created, so only one
                // player is ever held.
                mPlayer[0].stop();
                mPlayer[0].release();
                mPlayer[0] = null;
                k--;

                // The index wraps backwards: from track 0 it goes to the last index of
                // audio.audio.
                if (k < 0) {
                    k = audio.audio.length - 1;
                }
                myid = audio.audio[k];
                mPlayer[0] = MediaPlayer.create(MainActivity.this, myid);
                mPlayer[0].start();
                autoNext();
                listView.setSelection(k);
            }
        });

        // процедура на паузу
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayer[0].isPlaying()) {
                    mPlayer[0].pause();
                } else {
                    mPlayer[0].start();
                }
                // The completion listener goes on the player that exists now. Prev and next set
                // it on each player they create.
                autoNext();
            }
        });

        // процедура cледующая
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayer[0].stop();
                mPlayer[0].release();
                mPlayer[0] = null;
                k++;

                // The index wraps forwards: after the last track it returns to 0.
                if (k > audio.audio.length - 1) {
                    k = 0;
                }
                myid = audio.audio[k];
                mPlayer[0] = MediaPlayer.create(MainActivity.this, myid);
                mPlayer[0].start();
                autoNext();
                listView.setSelection(k);
            }
        });

        // Starts the update loop that refreshes the time text, the play icon and the seek bar.
        myHandler.postDelayed(UpdateSongTime, 100);
        listView.setAdapter(first);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index is stored before the button click, because sev_PosListV saves
                // ItemListV.
                ItemListV = i;

                btn.callOnClick();
                try {
                    // A row opens only if its index is at most the number in fio; with fio "3",
                    // rows 0 to 3 open. The list is disabled so a second tap cannot start another
                    // screen before finish, and the index goes to the answer screen as the string
                    // extra "pos".
                    if(i <=Integer.parseInt(fio.getText().toString()) ){ listView.setEnabled(false);
                        String s = Integer.toString(i);
                        Intent intent = new Intent(MainActivity.this, ActivityOtvet_k_Voprosam.class);
                        intent.putExtra("pos", s);
                        startActivity(intent);
                        finish();}
                }catch (Exception ex){if(i <=1 ){ listView.setEnabled(false);
                    String s = Integer.toString(i);
                    Intent intent = new Intent(MainActivity.this, ActivityOtvet_k_Voprosam.class);
                    intent.putExtra("pos", s);
                    startActivity(intent);
                    finish();}}
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });



        // обновление шкалы времени
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek, so the update loop's own setProgress calls do not
                // jump playback.
                if (fromUser) {
                    mPlayer[0].seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Runs after the adapter is set, so setSelection has rows to scroll to.
        load_PosListV();
    }

    //**Запуск следующей дорожки после окончания//
    public void autoNext() {
        // The listener is attached to whichever player is current. After the last track the player
        // is rebuilt on track 0 but not started, and the icon shows play. After any other track,
        // the next button's handler advances, starts playback and attaches this listener again.
        mPlayer[0].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (k == audio.audio.length - 1) {
                    k = 0;
                    mPlayer[0].stop();
                    mPlayer[0].release();
                    mPlayer[0] = null;
                    play_pause.setImageResource(R.drawable.play);
                    myid = audio.audio[k];
                    mPlayer[0] = MediaPlayer.create(MainActivity.this, myid);
                    listView.setSelection(k);
                } else {
                    img_next.callOnClick();
                }
            }
        });
    }

    ImageView img_prew, img_next, play_pause;
    TextView text_vakt;
    /**
     * Index into audio.audio of the current track, shared by all player handlers.
     */
    int k = 0;

    //**Адаптер для ListView//
    public class First extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes from the text array, not the audio array.
            return matni_audio.matni_audio.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call and the recycled view is not reused.
            view = getLayoutInflater().inflate(R.layout.exem_main_act,null);

            txtAudio = view.findViewById(R.id.txtAudio);
            imgAudio = view.findViewById(R.id.imgAudio);

            // Rows are labelled from 1, so index 0 shows as "1-чи" followed by its text.
            txtAudio.setText(Integer.toString(i+1)+"-чи "+matni_audio.matni_audio[i]);

            try {
                // Rows above the progress number show a lock, the row equal to it shows the
                // current image and rows below it show the open image.
                if (i > Integer.parseInt(fio.getText().toString())) {
                    imgAudio.setImageResource(matni_audio.rasm_lock[i]);
                } else if (i == Integer.parseInt(fio.getText().toString())) {
                    imgAudio.setImageResource(matni_audio.rasm_dostupno[Integer.parseInt(fio.getText().toString())]);
                } else {
                    imgAudio.setImageResource(matni_audio.rasm_help[i]);
                }
            }
            catch (Exception ex){
                // When fio is not an integer, the icons fall back as if the progress were 1: row 0
                // is open, row 1 is current and every later row is locked.
                if (i>1) {
                    imgAudio.setImageResource(matni_audio.rasm_lock[i]);
                }else {
                    if (i == 0) { imgAudio.setImageResource(matni_audio.rasm_help[0]);}
                    else {if (i == 1) { imgAudio.setImageResource(matni_audio.rasm_dostupno[1]);}
                }}


            }

            return view;
        }

        TextView txtAudio;
        ImageView imgAudio;

    }


    /////////////////////////////////////////// AudioPlayer
    private double startTime = 0;
    private Handler myHandler = new Handler();
    SeekBar seekbar;
    /**
     * A final array lets the anonymous listeners swap the player without reassigning the field.
     */
    final MediaPlayer[] mPlayer = new MediaPlayer[1];
    /**
     * Raw resource id of the current track, taken from audio.audio[k].
     */
    int myid = 1;
    ClassMatnho matni_audio =new ClassMatnho();
    ClassMatnho audio =new ClassMatnho();

    // Основная процедура побор, время
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // The loop reposts itself only at the end of the try, so any exception in a tick stops
            // further updates.
            try {
                startTime = mPlayer[0].getCurrentPosition();
                int time = mPlayer[0].getDuration();
                // Example: 3725000 ms gives hours 1, minutes 62 - 60 = 2 and sec (3725000 - 3600000 -
                // 120000) / 1000 = 5, shown as "02:05". Hours are not displayed.
                int hours = time/3600000;
                int minutes = time/60000-hours*60;
                int sec = (time-hours*3600000-minutes*60000)/1000;
                // Numbers below 10 get a leading "0": 7 minutes becomes "07".
                String p1="0";
                String p2="0";
                if (minutes<10){p1+=Integer.toString(minutes);}else {p1 = Integer.toString(minutes);}
                if (sec<10){p2+=Integer.toString(sec);}else {p2 = Integer.toString(sec);}
                String s = p1+":"+p2;

                // The current position is formatted the same way and shown as "position/duration".
                time = mPlayer[0].getCurrentPosition();
                hours = time/3600000;
                minutes = time/60000-hours*60;
                sec = (time-hours*3600000-minutes*60000)/1000;
                p1="0";
                p2="0";
                if (minutes<10){p1+=Integer.toString(minutes);}else {p1 = Integer.toString(minutes);}
                if (sec<10){p2+=Integer.toString(sec);}else {p2 = Integer.toString(sec);}
                String s1 = p1+":"+p2;
                text_vakt.setText(s1+"/"+s);

                if (mPlayer[0].isPlaying()) {
                    play_pause.setImageResource(R.drawable.pause);
                } else {
                    play_pause.setImageResource(R.drawable.play);
                }

                // The maximum is reset on each tick because the player and its duration change
                // when the track changes.
                seekbar.setMax(mPlayer[0].getDuration());
                seekbar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);
            }catch (Exception ex){}
        }
    };

    public void sev_PosListV() { //Сохранение данных
        // getPreferences gives storage private to this activity; commit writes it before
        // returning.
        Pref_PosListV = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = Pref_PosListV.edit();
        editor.putString(SAVED_PosListV, Integer.toString(ItemListV));
        editor.commit();
    }

    public void load_PosListV() { //Загрузка данных
        try {
            Pref_PosListV = getPreferences(MODE_PRIVATE);
            String Text = Pref_PosListV.getString(SAVED_PosListV, SAVED_PosListV);
            // The loaded index is also shown in the test field. A value that does not parse as an
            // integer is ignored, and the selection stays unchanged.
            editText4_TEST.setText(Text);
            listView.setSelection(Integer.parseInt(Text));
        } catch (Exception ex) {
        }
    }

    /**
     * Index of the last tapped row, saved by sev_PosListV.
     */
    int ItemListV = 0;
    SharedPreferences Pref_PosListV;
}
