/*
 * Drives AndroidImagePickerV4 through the helpers shared with AndroidImagePickerTest: a 300×200
 * PNG is picked as if from the media album. While Media.gate is closed, a SimpleProgressDialogV4
 * must be the support FragmentManager's first fragment. Opening the gate lets the work finish. The
 * callback must then receive only the output path, the dialog fragment must be gone, and the JPEG
 * written must be 200 wide: a 300×200 input turned a quarter.
 */
package com.jaltevio.library.common.v4;

import android.graphics.*;
import android.support.v4.app.*;
import com.jaltevio.iphone.ringtones.TestSupport;
import com.jaltevio.library.common.BitmapUtils;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import static com.jaltevio.library.common.AndroidImagePickerTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidImagePickerV4Test {

	@Test
	public void albumResultIsSavedAndReportedUnderASupportDialog() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentManager fm = activity.getSupportFragmentManager();
		List<String> calls = new ArrayList<>();
		File in = new File(activity.getCacheDir(), "in.png"), out = new File(activity.getCacheDir(), "out.jpg");
		BitmapUtils.saveBitmapToFile(Bitmap.createBitmap(300, 200, Bitmap.Config.RGB_565), in, Bitmap.CompressFormat.PNG, 0);
		pickFromMedia(new AndroidImagePickerV4(activity, callBack(calls)), in, out);
		assertTrue(fm.getFragments().get(0) instanceof SimpleProgressDialogV4);
		Media.gate.countDown();
		TestSupport.waitFor(() -> !calls.isEmpty() && fm.getFragments().isEmpty());
		assertEquals(Arrays.asList(out.getPath()), calls);
		assertEquals(200, BitmapFactory.decodeFile(out.getPath()).getWidth());  // turned
	}
}
