/*
 * Tests AndroidImagePicker's camera and album flows on a plain Activity under Robolectric: which
 * toast or chooser intent each start gives, depending on the package manager's features and
 * resolvable apps, and how a result becomes a saved, scaled and rotated image reported through the
 * CallBack. Results are handled off the main thread, so the tests wait with TestSupport.waitFor.
 * The Media provider blocks each query on a latch, which holds the worker and lets the progress
 * dialog be seen while it waits.
 */
package com.jaltevio.library.common;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.media.ExifInterface;
import android.net.Uri;
import com.jaltevio.iphone.ringtones.TestSupport;
import com.jaltevio.library.common.base.BaseAndroidImagePicker;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import static android.os.Looper.getMainLooper;
import static android.provider.MediaStore.*;
import static com.jaltevio.library.common.base.BaseAndroidImagePicker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidImagePickerTest {

	/**
	 * JUnit builds a new instance per test, so each test gets its own activity, calls list and
	 * picker.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> calls = new ArrayList<>();
	private final AndroidImagePicker picker = new AndroidImagePicker(activity, callBack(calls));

	@Test
	public void cameraStartsChooserOrToastsNoCameraOrNoCameraApp() {
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		File shot = file("shot.jpg");
		picker.takePictureFromCamera(shot);
		// The camera feature is off by default, so the first try only toasts.
		assertToast(R.string.msg_no_camera);
		pm.setSystemFeature("android.hardware.camera", true);
		picker.takePictureFromCamera(shot);
		assertToast(R.string.msg_no_camera_app);
		// With a capture app resolvable the chooser starts, wrapping the capture intent with the
		// shot file's uri as its output.
		pm.addResolveInfoForIntent(new Intent(ACTION_IMAGE_CAPTURE), ShadowResolveInfo.newResolveInfo("c", "com.c"));
		picker.takePictureFromCamera(shot);
		Intent capture = chooser(REQUEST_TAKE_FROM_CAMERA);
		assertEquals(ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals(Uri.fromFile(shot), capture.getParcelableExtra(EXTRA_OUTPUT));
	}

	@Test
	public void albumStartsChooserOrToastsNoAlbumApp() {
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		// A chooser resolves on devices, so its presence alone must not count as an album app;
		// only the image pick intent does.
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), ShadowResolveInfo.newResolveInfo("c", "android"));  // as on devices
		picker.takePictureFromAlbum();
		assertToast(R.string.msg_no_album_app);
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), ShadowResolveInfo.newResolveInfo("g", "com.g"));
		picker.takePictureFromAlbum();
		assertEquals(Intent.ACTION_PICK, chooser(REQUEST_TAKE_FROM_ALBUM).getAction());
	}

	@Test
	public void albumResultIsBoundedRotatedSavedAndReportedUnderADialog_unreadableToasts() throws Exception {
		File album = file("album.jpg"), text = file("text.jpg"), out = file("out.jpg");
		// A 2000x1000 source is decoded at 500x250 and turned by Media's 270 degrees to 250x500,
		// so the saved width is 250.
		BitmapUtils.saveBitmapToFile(Bitmap.createBitmap(2000, 1000, Bitmap.Config.RGB_565), album, Bitmap.CompressFormat.JPEG, 90);
		pickFromMedia(picker, album, out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());  // while the worker waits at Media.gate
		// Releasing the latch lets the query return; the dialog must be gone once the callback has
		// the path.
		Media.gate.countDown();
		TestSupport.waitFor(() -> !calls.isEmpty() && !dialog.isShowing());
		assertEquals(Arrays.asList(out.getPath()), calls);
		assertEquals(250, BitmapFactory.decodeFile(out.getPath()).getWidth());  // 4 times smaller, turned

		// An empty file named .jpg can't be decoded; out is deleted so its absence shows nothing
		// was saved.
		assertTrue(text.createNewFile() && out.delete());
		pickFromMedia(picker, text, out);
		Media.gate.countDown();
		TestSupport.waitFor(() -> activity.getString(R.string.msg_format_not_support).equals(ShadowToast.getTextOfLatestToast()));
		// An unreadable image gives no second callback and no output file.
		assertFalse(calls.size() > 1 || out.exists());
	}

	@Test
	public void cameraResultIsTurnedByItsExif_cancelledResultCancels() throws Exception {
		File shot = file("shot.jpg"), out = file("out.jpg");
		BitmapUtils.saveBitmapToFile(Bitmap.createBitmap(400, 200, Bitmap.Config.RGB_565), shot, Bitmap.CompressFormat.JPEG, 90);
		ExifInterface exif = new ExifInterface(shot.getPath());
		// Tagged rotate-90, so the 400x200 shot must be saved as 200x400.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		picker.takePictureFromCamera(shot);
		// The camera result has no intent data; the image is read from the file passed to
		// takePictureFromCamera.
		picker.handleRootActivityResultIntent(REQUEST_TAKE_FROM_CAMERA, Activity.RESULT_OK, null, out);
		TestSupport.waitFor(() -> calls.size() == 1);
		assertEquals(out.getPath(), calls.get(0));
		Bitmap saved = BitmapFactory.decodeFile(out.getPath());
		assertEquals("200x400", saved.getWidth() + "x" + saved.getHeight());

		picker.handleRootActivityResultIntent(REQUEST_TAKE_FROM_CAMERA, Activity.RESULT_CANCELED, null, out);
		shadowOf(getMainLooper()).idle();
		// After idling the main looper, the cancelled result has reached the callback as "cancel".
		assertEquals("cancel", calls.get(1));
	}

	public static BaseAndroidImagePicker.CallBack callBack(List<String> calls) {
		return new BaseAndroidImagePicker.CallBack() {
			public void pictureTaken(String path) { calls.add(path); }
			public void cancelTakePictrue() { calls.add("cancel"); }
		};
	}

	public static void pickFromMedia(BaseAndroidImagePicker picker, File image, File out) {
		// Static fields, because Robolectric creates the provider instance itself; a fresh latch
		// per pick makes each query block again.
		Media.path = image.getPath();
		Media.gate = new CountDownLatch(1);
		Robolectric.setupContentProvider(Media.class, "test.media");
		picker.handleRootActivityResultIntent(REQUEST_TAKE_FROM_ALBUM, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.media/images/1")), out);
		shadowOf(getMainLooper()).idle();
	}

	private void assertToast(int resId) {
		shadowOf(getMainLooper()).idle();
		assertEquals(activity.getString(resId), ShadowToast.getTextOfLatestToast());
	}

	private Intent chooser(int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Joining request code and action in one string shows both values when it fails.
		assertEquals(requestCode + " " + Intent.ACTION_CHOOSER, started.requestCode + " " + started.intent.getAction());
		return started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private File file(String name) {
		return new File(activity.getCacheDir(), name);
	}

	/** MediaStore-like: the DATA path and a 270 degree ORIENTATION, once gate opens. */
	public static class Media extends ContentProvider {
		public static String path;
		public static CountDownLatch gate;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			// Waits at most 9 s, so a test that never opens the gate still ends; the row is
			// returned either way.
			try { gate.await(9, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new IllegalStateException(e); }
			MatrixCursor c = new MatrixCursor(cols);
			// One value per query: a DATA projection gets the path, any other gets 270, read as
			// the orientation.
			c.addRow(new Object[]{Images.Media.DATA.equals(cols[0]) ? path : 270});
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
