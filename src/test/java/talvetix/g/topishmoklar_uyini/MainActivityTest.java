/*
 * Robolectric tests for the riddle list and its audio player. player writes level and coins into
 * row 1 before start builds the list screen. idle advances the main looper clock, so the player's
 * scheduled time updates run. image reports which drawable a row shows. With level 2, rows 1, 2
 * and 3 show help, dostupno and lock; an empty level gives the same pattern on rows 0, 1 and 2.
 */
package talvetix.g.topishmoklar_uyini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Gives every track 65 s, as the phone's decoder would report it. */
    @Before
    public void tracks() {
        // Every source gets a 65 000 ms duration and zero preparation delay, so tracks are ready
        // at once and the total time reads 01:05.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(65_000, 0));
    }

    static void player(String fio, String bal) {
        // poslv is written as "0" each time, because updateTable overwrites every column.
        new ControlSQLite(RuntimeEnvironment.getApplication()).updateTable(1, fio, bal, "0");
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int image(MainActivity activity, int row) {
        // Builds a fresh row view from the adapter instead of reading the list's children.
        View view = activity.listView.getAdapter().getView(row, null, activity.listView);
        // getCreatedFromResId gives the resource the drawable was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(R.id.imgAudio)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void start_readsPlayerAndListsRiddlesByState() {
        player("2", "120");
        MainActivity activity = start();
        assertEquals("2", activity.fio.getText().toString());
        assertEquals("120", activity.bal.getText().toString());
        ListView list = activity.listView;
        assertEquals(new ClassMatnho().matni_audio.length, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2-чи Олтин қозиқ", ((TextView) row.findViewById(R.id.txtAudio)).getText().toString());
        assertEquals(R.drawable.help, image(activity, 1));
        assertEquals(R.drawable.dostupno, image(activity, 2));
        assertEquals(R.drawable.lock, image(activity, 3));
    }

    @Test
    public void start_unparsableLevelOpensRowsZeroAndOne() {
        MainActivity activity = start();
        assertEquals(R.drawable.help, image(activity, 0));
        assertEquals(R.drawable.dostupno, image(activity, 1));
        assertEquals(R.drawable.lock, image(activity, 2));
    }

    @Test
    public void tapOpenRow_opensRiddleAndSavesPosition() {
        player("2", "100");
        MainActivity activity = start();
        // Row 2 is open at level 2. Its position is also saved, and the next start shows "2" in
        // editText4_TEST.
        activity.listView.performItemClick(null, 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityOtvet_k_Voprosam.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("pos"));
        assertTrue(activity.isFinishing());

        MainActivity again = start();
        assertEquals("2", again.editText4_TEST.getText().toString());
    }

    @Test
    public void tapOpenRow_whilePlaying_releasesPlayerAndStopsTimeLoop() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Playback starts and the screen is then left through a row tap. After destroy, the player
        // must be in END, and one second later no task may remain scheduled, showing the time loop
        // has stopped.
        activity.play_pause.performClick();
        MediaPlayer player = activity.mPlayer[0];
        activity.listView.performItemClick(null, 1, 0);
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        idle(1_000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void tapLockedRow_staysOnList() {
        MainActivity activity = start();
        // With an empty level, row 2 is locked, so the tap starts nothing and the screen stays
        // open.
        activity.listView.performItemClick(null, 2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void player_playsShowsTimeAndMovesOnWhenTrackEnds() {
        MainActivity activity = start();
        activity.play_pause.performClick();
        assertTrue(activity.mPlayer[0].isPlaying());
        // After 5.5 s, the time shows whole seconds (00:05 of 01:05) and the seekbar max equals
        // the 65 000 ms duration.
        idle(5_500);
        assertEquals("00:05/01:05", activity.text_vakt.getText().toString());
        assertEquals(65_000, activity.seekbar.getMax());
        assertEquals(R.drawable.pause, shadowOf(activity.play_pause.getDrawable()).getCreatedFromResId());
        // The clock is now at 65.5 s, past the track's end, so k moves to 1; another 65 s moves it
        // to 2 while playback continues.
        idle(60_000);
        assertEquals(1, activity.k);
        idle(65_000);
        assertEquals(2, activity.k);
        assertTrue(activity.mPlayer[0].isPlaying());

        activity.play_pause.performClick();
        assertFalse(activity.mPlayer[0].isPlaying());
    }

    @Test
    public void prevAndNext_wrapAtBothEnds() {
        MainActivity activity = start();
        int last = new ClassMatnho().audio.length - 1;
        // Previous from track 0 wraps to the last track and starts it; next from the last wraps
        // back to 0.
        activity.img_prew.performClick();
        assertEquals(last, activity.k);
        assertTrue(activity.mPlayer[0].isPlaying());
        activity.img_next.performClick();
        assertEquals(0, activity.k);
    }

    @Test
    public void back_twiceWithinTwoSecondsCloses() {
        MainActivity activity = start();
        // The first press only shows the toast. A press 2.1 s later counts as a new first press,
        // and the third, within two seconds, finishes the screen and stops playback.
        activity.onBackPressed();
        assertEquals("Чиқиш учун яна босинг...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        idle(2_100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.play_pause.performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(activity.mPlayer[0].isPlaying());
    }
}
