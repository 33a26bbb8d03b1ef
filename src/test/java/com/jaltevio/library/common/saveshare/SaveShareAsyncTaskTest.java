/*
 * Runs SaveAsyncTask and ShareAsyncTask with a bitmap source that blocks on a latch, so the
 * progress dialog can be seen while the task is still running. Only then is the task let through.
 * A save must write into DCIM/Camera, hand that file to the media scanner and toast success; a
 * null bitmap must toast failure. A share must compress into the given file in the requested
 * format and pass that file to the listener. If the file's folder does not exist, it must toast
 * failure instead.
 */
package com.jaltevio.library.common.saveshare;

import android.app.*;
import android.graphics.*;
import android.os.Environment;
import com.jaltevio.iphone.ringtones.TestSupport;
import com.jaltevio.library.common.R;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareAsyncTaskTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * One latch per test instance: once dialogShownWhileRunning opens it, later bitmap() calls
	 * pass straight through.
	 */
	private final CountDownLatch gate = new CountDownLatch(1);

	@Test
	public void saveWritesToTheCameraFolderAndToasts() throws Exception {
		new SaveAsyncTask(activity).execute((SaveBitmap) this::bitmap);
		Dialog dialog = dialogShownWhileRunning();
		awaitToast(R.string.msg_save_successfully);
		assertFalse(dialog.isShowing());
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
		// The only path handed to the media scanner must be the file written to the Camera folder.
		assertEquals(Collections.singleton(saved[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
		// This source returns null at once, with no wait, and must lead to the failure toast.
		new SaveAsyncTask(activity).execute((SaveBitmap) () -> null);
		awaitToast(R.string.msg_save_unsuccessfully);
	}

	@Test
	public void shareWritesTheShareFileInItsFormatForTheListener() throws Exception {
		List<File> shared = new ArrayList<>();
		File file = new File(activity.getCacheDir(), "s.png");
		share(file, shared);
		Dialog dialog = dialogShownWhileRunning();
		TestSupport.waitFor(() -> !shared.isEmpty() && !dialog.isShowing());
		assertEquals(Arrays.asList(file), shared);
		// A PNG file starts with one signature byte and then the letters P, N, G, so bytes 1 to 3
		// read "PNG".
		assertEquals("PNG", new String(Files.readAllBytes(file.toPath()), 1, 3));
		// The "no" folder is never created here, so the write fails, the listener is not called
		// and the list keeps its one file.
		share(new File(activity.getCacheDir(), "no/dir.png"), shared);
		awaitToast(R.string.msg_share_unsuccessfully);
		assertEquals(1, shared.size());
	}

	private void share(File file, List<File> shared) {
		ShareAsyncTask task = new ShareAsyncTask(activity);
		task.setListener(shared::add);
		task.execute(new ShareBitmap() {
			public Bitmap generateBitmap() { return bitmap(); }
			public Bitmap.CompressFormat getCompressFormat() { return Bitmap.CompressFormat.PNG; }
			public File getShareFile() { return file; }
		});
	}

	private Bitmap bitmap() {
		// On timeout await just returns, so a test that never opens the gate still finishes after
		// 9 seconds.
		try { gate.await(9, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new IllegalStateException(e); }
		return Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
	}

	private Dialog dialogShownWhileRunning() {
		// Runs pending main-thread work first, so the dialog is up before it is looked up.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		gate.countDown();
		return dialog;
	}

	private void awaitToast(int resId) throws Exception {
		TestSupport.waitFor(() -> activity.getString(resId).equals(ShadowToast.getTextOfLatestToast()));
	}
}
