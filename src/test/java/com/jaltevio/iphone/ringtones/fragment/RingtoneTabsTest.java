/*
 * Drives the main screen's three ringtone tabs through their row views: the hot, classic and
 * favorite lists, the per-row operation panel, preview playback, setting a sound as ringtone,
 * alarm or notification, and marking favorites. Each test resets app state, gives Robolectric's
 * media player a 1000 ms duration for every source, then builds MainActivity. The helpers switch
 * pages, find each page's fragment by the ViewPager tag, and idle the main looper after every tap
 * so posted work has run before the asserts. The player under test is read by reflection from a
 * static field of BaseFragment, and FakeMediaProvider stands in for the MediaStore so the set-as
 * flow can insert and look up rows.
 */
package com.jaltevio.iphone.ringtones.fragment;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevio.iphone.ringtones.MainActivity;
import com.jaltevio.iphone.ringtones.TestSupport;
import com.jaltevio.iphone.ringtones.entity.RingtoneDBManager;
import com.jaltevio.iphone.ringtones.entity.RingtoneEntity;
import com.jaltevio.iphone.ringtones.utils.MusicPlayerUtils;
import com.jaltevio.library.common.FileUtils;
import com.obvovan.great.iphoneringtones.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ringtone tabs' jobs, tapped through the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTabsTest {

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        // Robolectric's shadow player needs media info before it can prepare a source; here any
        // source gets 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.pager);
    }

    private View tab(int page) {
        // Switching without smooth scroll makes the page change at once; idling then lets the
        // fragment's view be created and its list bound.
        pager.setCurrentItem(page, false);
        shadowOf(getMainLooper()).idle();
        // The tag follows the form FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.recycler_view);
    }

    private static View row(View tab, int position) {
        // Only holders that are laid out are found; a position not laid out gives null and a
        // NullPointerException here.
        return list(tab).findViewHolderForLayoutPosition(position).itemView;
    }

    private static void tap(View tab, int position, int id) {
        row(tab, position).findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String name(View tab, int position) {
        return ((TextView) row(tab, position).findViewById(R.id.tv_ringtone_name)).getText().toString();
    }

    private static boolean panelShown(View tab, int position) {
        return row(tab, position).findViewById(R.id.ll_ringtone_operation).getVisibility() == View.VISIBLE;
    }

    private static MediaPlayer player() throws Exception {
        // The player wrapper sits in a static field, so the target is null; the tests read a null
        // mediaPlayer as stopped.
        Object utils = TestSupport.getField(null, BaseFragment.class, "musicPlayerUtils");
        return (MediaPlayer) TestSupport.getField(utils, MusicPlayerUtils.class, "mediaPlayer");
    }

    @Test
    public void browse_listsHotAndClassicInDatabaseOrder_favoriteShowsEmptyView() {
        View hot = tab(0);
        assertEquals(24, list(hot).getAdapter().getItemCount());
        assertEquals("Apex", name(hot, 0));
        assertEquals("Beacon", name(hot, 1));
        View classic = tab(1);
        assertEquals(24, list(classic).getAdapter().getItemCount());
        assertEquals("Alarm", name(classic, 0));
        View favorite = tab(2);
        assertEquals(View.VISIBLE, favorite.findViewById(R.id.img_empty_view).getVisibility());
        assertEquals(View.GONE, list(favorite).getVisibility());
    }

    @Test
    public void rowPanel_opensClosesAndOpeningAnotherClosesTheFirst() {
        View hot = tab(0);
        assertFalse(panelShown(hot, 0));
        tap(hot, 0, R.id.rl_ringtone_info);
        assertTrue(panelShown(hot, 0));
        tap(hot, 0, R.id.rl_ringtone_info);
        assertFalse(panelShown(hot, 0));
        tap(hot, 0, R.id.rl_ringtone_info);
        tap(hot, 1, R.id.rl_ringtone_info);
        assertFalse(panelShown(hot, 0));
        assertTrue(panelShown(hot, 1));
    }

    @Test
    public void preview_playsStopsSwitchesAndStopsOnTabChange() throws Exception {
        View hot = tab(0);
        // The first tap starts playback and marks the row: the playing icon is visible and
        // animating and the play button is selected.
        tap(hot, 0, R.id.btn_play_ringtone);
        assertTrue(player().isPlaying());
        ImageView playing = row(hot, 0).findViewById(R.id.img_ringtone_play);
        assertEquals(View.VISIBLE, playing.getVisibility());
        assertTrue(((AnimationDrawable) playing.getDrawable()).isRunning());
        assertTrue(row(hot, 0).findViewById(R.id.btn_play_ringtone).isSelected());

        // A second tap on the same row drops the player entirely rather than pausing it.
        tap(hot, 0, R.id.btn_play_ringtone);
        assertNull(player());
        assertEquals(View.GONE, row(hot, 0).findViewById(R.id.img_ringtone_play).getVisibility());

        // Starting row 0 and then row 1 leaves one playing player, with the selection moved to row
        // 1.
        tap(hot, 0, R.id.btn_play_ringtone);
        tap(hot, 1, R.id.btn_play_ringtone);
        assertTrue(player().isPlaying());
        assertFalse(row(hot, 0).findViewById(R.id.btn_play_ringtone).isSelected());
        assertTrue(row(hot, 1).findViewById(R.id.btn_play_ringtone).isSelected());

        // Leaving the hot tab for the classic one stops the preview and clears row 1's selection.
        tab(1);
        assertNull(player());
        assertFalse(row(hot, 1).findViewById(R.id.btn_play_ringtone).isSelected());
    }

    @Test
    public void setAs_copiesTheAssetRegistersItAndMakesItTheDefault() {
        // Registered under MediaStore's authority so the app's inserts and queries reach the
        // in-memory provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        View hot = tab(0);
        tap(hot, 0, R.id.rl_ringtone_info);
        // Each case holds the panel button, the RingtoneManager type to read back and the toast
        // text expected.
        int[][] cases = {
                {R.id.rl_ringtone_operation_set_ringtone, RingtoneManager.TYPE_RINGTONE, R.string.change_rington_successfully},
                {R.id.rl_ringtone_operation_set_alarm, RingtoneManager.TYPE_ALARM, R.string.change_alarm_successfully},
                {R.id.rl_ringtone_operation_set_notification, RingtoneManager.TYPE_NOTIFICATION, R.string.change_notification_successfully}};
        for (int[] c : cases) {
            tap(hot, 0, c[0]);
            assertEquals(activity.getString(c[2]), ShadowToast.getTextOfLatestToast());
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, c[1]);
            assertNotNull(uri);
            // The id stays 1 only if the second and third taps reuse the row found by its path,
            // since another insert would return 2.
            assertEquals(1, ContentUris.parseId(uri));
        }
        // The asset copy lands in the iPhone6 alarms folder under its asset name.
        assertTrue(new File(FileUtils.getExtStorageAlarmsFolder("iPhone6"), "apex.ogg").length() > 0);
    }

    @Test
    public void favorite_isStoredShownListedAndRemovedFromTheFavoriteTab() throws Exception {
        View hot = tab(0);
        tap(hot, 0, R.id.rl_ringtone_info);
        // The favorite button sits in the row's panel, which is why the panel is opened first.
        tap(hot, 0, R.id.rl_ringtone_operation_set_favorite);
        assertTrue(row(hot, 0).findViewById(R.id.rl_ringtone_operation_set_favorite).isSelected());
        List<String> stored = new ArrayList<String>();
        for (RingtoneEntity r : RingtoneDBManager.getInstance(activity).getFavoriteRingtones()) {
            stored.add(r.getName());
        }
        // Checks the database as well as the view: the single stored favorite is Apex.
        assertEquals("[Apex]", stored.toString());

        View favorite = tab(2);
        assertEquals(1, list(favorite).getAdapter().getItemCount());
        assertEquals("Apex", name(favorite, 0));
        // Playing before unfavoriting shows that removing the row also ends its preview, as the
        // null player below confirms.
        tap(favorite, 0, R.id.btn_play_ringtone);
        tap(favorite, 0, R.id.rl_ringtone_info);
        tap(favorite, 0, R.id.rl_ringtone_operation_set_favorite);
        assertEquals(0, list(favorite).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favorite.findViewById(R.id.img_empty_view).getVisibility());
        assertNull(player());
        assertTrue(RingtoneDBManager.getInstance(activity).getFavoriteRingtones().isEmpty());
    }

    /**
     * MediaStore's audio table, which Robolectric lacks: rows are kept in memory and their files
     * read from their DATA path.
     */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Index i holds the row with id i + 1; rows are never removed, so ids stay stable.
         */
        private final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only args[0] is used, as a DATA path compared exactly; the selection text,
            // projection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID});
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getAsString(MediaStore.MediaColumns.DATA).equals(args[0])) {
                    cursor.addRow(new Object[]{i + 1});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The new id is the list size after adding, e.g. the first insert returns the table
            // uri with /1 appended.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return "audio/ogg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps the id back to its index (id 1 to the first row) and opens the file at the
            // stored DATA path read-only; an unknown id throws IndexOutOfBoundsException.
            File file = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
