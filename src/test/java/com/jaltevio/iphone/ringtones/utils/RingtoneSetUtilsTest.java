/*
 * Checks RingtoneSetUtils against the bundled assets and the iPhone6 alarms folder: an empty name
 * yields the unsuccessful alarm message and writes nothing, OperationType.None yields an empty
 * string, and saveRingtone2Disk copies an asset, reuses a file already on disk and returns null
 * for a missing asset.
 */
package com.jaltevio.iphone.ringtones.utils;

import android.content.Context;

import com.jaltevio.library.common.FileUtils;
import com.obvovan.great.iphoneringtones.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * RingtoneSetUtils' early returns and its copy of the asset to disk.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneSetUtilsTest {

    @Test
    public void failsOnAnEmptyNameAndReusesAnExistingCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = FileUtils.getExtStorageAlarmsFolder("iPhone6");
        assertEquals(context.getString(R.string.change_alarm_unsuccessfully),
                new RingtoneSetUtils(context, RingtoneSetUtils.OperationType.Alarm, "").setRingtones());
        // The alarms folder must start empty for this check to show the failed call wrote nothing.
        assertEquals(0, folder.list().length);
        assertEquals("", new RingtoneSetUtils(context, RingtoneSetUtils.OperationType.None, "apex.ogg").setRingtones());

        RingtoneSetUtils utils = new RingtoneSetUtils(context, RingtoneSetUtils.OperationType.Ringtone, "apex.ogg");
        String path = utils.saveRingtone2Disk("beacon.ogg");
        // The copy has the asset's exact byte length.
        assertEquals(context.getAssets().openFd("beacon.ogg").getLength(), new File(path).length());
        FileWriter writer = new FileWriter(new File(folder, "apex.ogg"));
        writer.write("old");
        writer.close();
        // The 3-byte file written above comes back as is; the asset is not copied over it.
        assertEquals(3, new File(utils.saveRingtone2Disk("apex.ogg")).length());
        assertNull(utils.saveRingtone2Disk("missing/none.ogg"));
        // a copy that fails after the file was made leaves no empty file for the next try to reuse
        assertNull(utils.saveRingtone2Disk("none.ogg"));
        assertNull(utils.saveRingtone2Disk("none.ogg"));
    }
}
