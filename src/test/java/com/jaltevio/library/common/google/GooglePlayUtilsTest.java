/*
 * Checks how GooglePlayUtils turns app pages, ratings, feedback mail and any address into started
 * activities, reading each Intent from the Robolectric shadow of one Activity. Until
 * installPlayStore runs, store addresses come wrapped in a chooser; after it, they go straight to
 * the store package. The redirect test runs a local HTTP server whose routes chain 301 to 302 to a
 * Play address. It counts requests to show which addresses are fetched and which are opened
 * without a network call. resolve polls for the started activity because it can arrive after
 * gotoGooglePlay returns.
 */
package com.jaltevio.library.common.google;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import com.jaltevio.iphone.ringtones.TestSupport;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.jaltevio.library.common.google.GooglePlayUtils.GOOGLE_APP_STORE_PACKAGE_NAME;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayUtilsTest {

	private static final String PLAY = "https://play.google.com/store/apps/details?id=";
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Every store address in the first test ends with this package.
	 */
	private final String pkg = activity.getPackageName();

	@Test
	public void ratingAndAppPageOpenPlayStoreIfInstalledElseAChooser_marketAddress() {
		GooglePlayUtils.getRating(activity);
		assertView(chooserTarget(next()), PLAY + pkg, null);
		GooglePlayUtils.getRatingOfMarket(activity);
		// getRatingOfMarket differs from getRating only in giving the market: scheme instead of
		// the https store page.
		assertView(chooserTarget(next()), "market://details?id=" + pkg, null);
		// From here on the store package counts as installed, so the app page is sent to it
		// directly with no chooser.
		installPlayStore();
		GooglePlayUtils.gotoGooglePlayOfApp(activity);
		assertView(next(), PLAY + pkg, GOOGLE_APP_STORE_PACKAGE_NAME);
	}

	@Test
	public void feedbackMailGoesToTheFeedbackAddressWithAppAndDeviceInfo() {
		GooglePlayUtils.sendFeedbackMail(activity, "Hi");
		Intent mail = chooserTarget(next());
		assertEquals(Intent.ACTION_SENDTO + " mailto:feedback@mail.example", mail.getAction() + " " + mail.getData());
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("PackageName: " + pkg + " \nVersionName: 2.0.0 \nDevice: " + Build.MODEL + " \n"));
	}

	@Test
	public void redirectsToPlayAreOpenedThere_otherOutcomesOpenTheAddressInTheBrowser() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://localhost:" + server.getAddress().getPort();
		AtomicInteger requests = new AtomicInteger();
		// Rows are path, status, Location: /301 points at /302, which points at a Play address, so
		// following /301 takes two requests; /bare has a redirect status but no Location header.
		String[][] routes = {{"/302", "302", PLAY + "x"}, {"/301", "301", base + "/302"}, {"/200", "200", null}, {"/bare", "302", null}};
		for (String[] r : routes) {  // path, status, Location
			server.createContext(r[0], exchange -> {
				requests.incrementAndGet();
				if (r[2] != null) exchange.getResponseHeaders().add("Location", r[2]);
				exchange.sendResponseHeaders(Integer.parseInt(r[1]), -1);
				exchange.close();
			});
		}
		server.start();
		try {
			assertView(chooserTarget(resolve(base + "/302")), PLAY + "x", null);
			assertView(chooserTarget(resolve(base + "/301")), PLAY + "x", null);
			// One request for /302 plus two for /301 (itself and the /302 it names) gives 3.
			assertEquals(3, requests.get());
			installPlayStore();
			assertView(resolve(PLAY + "y"), PLAY + "y", GOOGLE_APP_STORE_PACKAGE_NAME);
			// A Play address is opened without being fetched, so the count is still 3.
			assertEquals(3, requests.get());
			// A 200 answer and a redirect with no Location both fall back to opening the address
			// itself, unwrapped and with no package; one request each brings the count to 5.
			for (String url : new String[]{base + "/200", base + "/bare"}) {
				assertView(resolve(url), url, null);  // the browser
			}
			assertEquals(5, requests.get());
		} finally {
			server.stop(0);
		}
	}

	private Intent resolve(String url) throws Exception {
		GooglePlayUtils.gotoGooglePlay(activity, url);
		Intent[] started = new Intent[1];
		// next() removes the intent it returns, so the lambda keeps the one it found in this
		// array.
		TestSupport.waitFor(() -> (started[0] = next()) != null);
		return started[0];
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private void installPlayStore() {
		PackageInfo info = new PackageInfo();
		info.packageName = GOOGLE_APP_STORE_PACKAGE_NAME;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private static Intent chooserTarget(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static void assertView(Intent intent, String url, String pkg) {
		// Action, data and package are compared as one string so a failure shows all three; a
		// missing package prints as null.
		assertEquals(Intent.ACTION_VIEW + " " + url + " " + pkg, intent.getAction() + " " + intent.getData() + " " + intent.getPackage());
	}
}
