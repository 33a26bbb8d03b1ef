/*
 * Covers the library's small helpers under Robolectric with native graphics: bitmap decoding,
 * scaling and rotation, folders and file copying, app and process info, screen metrics and dp
 * conversions, the log switch read from assets, and matrix, resource, shared-preference and
 * fragment helpers. Tests that depend on static state, PhoneUtils.hasInit and
 * PropertiesUtils.instance, reset it first through TestSupport.
 */
package com.jaltevio.library.common;

import android.app.*;
import android.graphics.*;
import android.support.v4.app.FragmentActivity;
import com.jaltevio.iphone.ringtones.TestSupport;
import com.jaltevio.library.common.fragment.*;
import com.jaltevio.library.common.log.LogUtil;
import com.jaltevio.library.umeng.sharepreference.UmengSharePreferenceUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonUtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bitmapDecodeSampleSize_scaleKeepsAspect_rotateClockwise() throws Exception {
		File f = new File(app.getCacheDir(), "d.png");
		// Each case is width, height and expected decoded width under an 800x800 bound, e.g. 2000
		// needs a sample of 4 to reach 500, while 640 fits unsampled.
		int[][] cases = {{2000, 1000, 500}, {1600, 1600, 800}, {640, 480, 640}};  // 1000 is still over 800
		for (int[] c : cases) {
			BitmapUtils.saveBitmapToFile(Bitmap.createBitmap(c[0], c[1], Bitmap.Config.RGB_565), f, Bitmap.CompressFormat.PNG, 0);
			assertEquals(c[2], BitmapUtils.decodeBitmapFromFile(f.getPath(), 800, 800).getWidth());
		}

		Bitmap scaled = BitmapUtils.scale(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888), 800, 800);
		// Scaling to fit 800x800 keeps the 2:1 ratio, so 1000x500 becomes 800x400.
		assertEquals(400, scaled.getHeight());
		Bitmap b = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		b.setPixel(0, 0, Color.RED);
		// Angle 0 returns the very same bitmap, not a copy.
		assertSame(b, BitmapUtils.adjustBitmapOrientation(b, 0));
		// Clockwise turns: the top-left pixel of the 4x2 bitmap lands at (1, 0) of the 2x4 result
		// at 90 degrees and at (3, 1) at 180.
		assertEquals(Color.RED, BitmapUtils.adjustBitmapOrientation(b, 90).getPixel(1, 0));
		assertEquals(Color.RED, BitmapUtils.adjustBitmapOrientation(b, 180).getPixel(3, 1));
	}

	@Test
	public void fileUtilsFoldersDeleteAndCopy() throws Exception {
		File f = FileUtils.getExtStorageDCIMFile("Camera", "a.jpg");
		// The folder is created, the file itself is not.
		assertTrue(f.getPath().endsWith("/DCIM/Camera/a.jpg") && f.getParentFile().isDirectory() && !f.exists());
		File tree = new File(app.getCacheDir(), "t"), in = new File(tree, "a/in"), out = new File(tree, "out");
		assertTrue(in.getParentFile().mkdirs());
		// 2500 bytes seeded with 1 so runs repeat; writing 4000 zero bytes to out first shows the
		// copy truncates instead of leaving a tail.
		byte[] data = new byte[2500];
		new Random(1).nextBytes(data);
		Files.write(in.toPath(), data);
		assertFalse(FileUtils.copyFile2OtherFile(in, out) || out.exists());  // the output must exist already
		Files.write(out.toPath(), new byte[4000]);
		assertTrue(FileUtils.copyFile2OtherFile(in, out));
		assertArrayEquals(data, Files.readAllBytes(out.toPath()));
		assertTrue(FileUtils.deleteFolder(out.getPath()) && !out.exists());
		// Copying from a file that is gone reports false instead of throwing.
		assertFalse(FileUtils.copyFile2OtherFile(out, in));
		// deleteFolder removes a non-empty tree and still returns true when called on a path
		// already gone.
		assertTrue(FileUtils.deleteFolder(tree.getPath()) && !tree.exists() && FileUtils.deleteFolder(tree.getPath()));
	}

	@Test
	public void appUtilsDescribeTheAppProcessAndPackages() {
		assertEquals("2.0.0 iPhone Ringtones", AppUtils.getVersionName(app) + " " + AppUtils.getAppName(app));
		assertNotNull(AppUtils.getAppIconBitmap(app));
		int pid = android.os.Process.myPid();
		// A single fake process carries this pid, so the name is found by pid.
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(
				Arrays.asList(new ActivityManager.RunningAppProcessInfo("app:push", pid, null)));
		assertEquals("app:push", AppUtils.getCurrentProcessName(app, pid));
		// The upper-cased package name is still found, so the check ignores case.
		assertTrue(AppUtils.hasInstalledSpecifiedApp(app, app.getPackageName().toUpperCase()));
		assertFalse(AppUtils.hasInstalledSpecifiedApp(app, "com.not.installed"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-hdpi")
	public void metricsNeedInitPhone_dpiConversionsRound() throws Exception {
		// Reset so the metric helpers start uninitialised; dip2px throws IllegalArgumentException
		// until initPhone runs.
		TestSupport.setStatic(PhoneUtils.class, "hasInit", false);
		assertThrows(IllegalArgumentException.class, () -> DPIUtil.dip2px(1));
		PhoneUtils.initPhone(app);
		// hdpi is a scale of 1.5, so 360x640 dp gives 540x960 px.
		assertEquals("540x960", PhoneUtils.getScreenWidth() + "x" + PhoneUtils.getScreenHeight());
		// At 1.5 with the default font scale: 3 dp is 4.5, rounded to 5; 5 px is 3.33, giving 3; 2
		// sp gives 3; 3 px gives 2.
		assertEquals("5 3 3 2", DPIUtil.dip2px(3) + " " + DPIUtil.px2dip(5) + " " + DPIUtil.sp2px(2) + " " + DPIUtil.px2sp(3));
	}

	@Test
	public void shippedPropertiesHideLogs_debugModeWritesThem() throws Exception {
		// Cleared so the singleton reads assets/log.properties again in this test.
		TestSupport.setStatic(PropertiesUtils.class, "instance", null);
		assertFalse(PropertiesUtils.getInstance(app).isPrintLog());
		Properties read = (Properties) TestSupport.getField(null, PropertiesUtils.class, "props");
		assertEquals("false", read.getProperty("isPrintLog"));  // from assets/log.properties
		assertEquals(LogUtil.Mode.PUBLISH, LogUtil.CURRENT_MODE);  // as the app set it at start
		// PUBLISH mode drops this error log; after switching to DEBUG only the warning is
		// recorded, one entry for tag t.
		LogUtil.e("t", "hidden");
		LogUtil.setCurrentMode(LogUtil.Mode.DEBUG);
		LogUtil.w("t", "shown");
		assertEquals("shown", ShadowLog.getLogsForTag("t").get(0).msg);
		assertEquals(1, ShadowLog.getLogsForTag("t").size());
	}

	@Test
	public void matrixValuesDrawableIdsAndUmengFlags() {
		Matrix m = new Matrix();
		m.setScale(2, 3);
		m.postTranslate(5, 7);
		// Scale then translate: scaleX reads 2 and translateY 7 from the matrix values.
		assertEquals("2.0 7.0", MatrixUtils.getScaleX(m) + " " + MatrixUtils.getTranslationY(m));
		// Prefix and name are joined for the lookup, and the id maps back to the joined name.
		assertEquals("ic_launcher", ResourcesUtils.getDrawableName(app, ResourcesUtils.getDrawableId(app, "ic_", "launcher")));
		String key = UmengSharePreferenceUtils.KEY_HAS_SHARE;
		UmengSharePreferenceUtils.setValue(app, key, true);
		assertTrue(UmengSharePreferenceUtils.getValue(app, key, false));
		// The flag is written to the jaltevioShare preferences file, opened here in private mode
		// (0).
		assertTrue(app.getSharedPreferences("jaltevioShare", 0).getBoolean(key, false));
	}

	@Test
	public void fragmentHelpersShowHideAndAdd() {
		var fm = Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager();
		var f = new Fragment();
		fm.beginTransaction().add(f, "f").commitNow();
		FragmentUtils.hideFragment(fm, f);
		// hideFragment only commits, so pending transactions are run before checking the hidden
		// state.
		fm.executePendingTransactions();
		assertTrue(f.isHidden());
		FragmentUtils.showFragment(fm, true, f);
		fm.popBackStackImmediate();  // the show was on the back stack
		// Undoing the show leaves f hidden as before.
		assertTrue(f.isHidden());

		var sfm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
		var s1 = new android.support.v4.app.Fragment();
		var s2 = new android.support.v4.app.Fragment();
		SupportFragmentUtils.addFragment(sfm, android.R.id.content, s1, null);
		SupportFragmentUtils.addFragment(sfm, android.R.id.content, s2, true, "two");
		// Afterwards s1 is shown and s2 hidden; the single back stack entry comes from adding s2
		// with true, so this call with false adds none.
		SupportFragmentUtils.showFragment(sfm, false, s2, s1);
		sfm.executePendingTransactions();
		// s1 was added with a null tag yet is found under the empty string.
		assertSame(s1, sfm.findFragmentByTag(""));
		assertEquals("false true 1", s1.isHidden() + " " + s2.isHidden() + " " + sfm.getBackStackEntryCount());
	}
}
