/*
 * Robolectric tests that drive the DrawTools activity through its buttons, menu items and activity
 * results, then check its imageModifiee and imagePrecedente fields and the bitmap in its
 * ImageView. Before each test, setUp clears the FilterStack singleton and writes a fresh picture
 * to external storage. start then builds the activity through its whole launch. The result helper
 * replays the start-for-result round trip, and applyFilter waits for the filter thread.
 * Preferences survive between launches within one test, which the persistence and options tests
 * rely on.
 */
package com.norrevo.drawTools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of DrawTools, each from the launcher activity as a user reaches it. The picture is a
 * 64x48 PNG; DrawTools scales it to 470x352 on the 320x470 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawToolsTest {

	/**
	 * The order matches the rows of the filter list: an index here is the list position that
	 * applyFilter taps, and the array length is checked against the adapter count.
	 */
	private static final int[] TITLES = { R.string.hflip, R.string.vflip, R.string.gris,
			R.string.blue, R.string.red, R.string.green, R.string.sepia, R.string.negatif,
			R.string.pop, R.string.chocolate, R.string.dessin2, R.string.drunk, R.string.paradis,
			R.string.bulle, R.string.pincer, R.string.wave, R.string.tele, R.string.pixelize,
			R.string.blur, R.string.sharpen, R.string.gaussianblur, R.string.emboss,
			R.string.contrast, R.string.dessin, R.string.edges, R.string.edges2 };
	/**
	 * Index of R.string.negatif in TITLES (hflip is 0, so negatif is 7), used as the list position
	 * of the negative filter.
	 */
	private static final int NEGATIF = 7;

	/**
	 * Kept so tests can drive the lifecycle (pause, resume, stop, destroy) of the activity they
	 * started.
	 */
	private ActivityController<DrawTools> controller;
	private DrawTools a;
	private File pictureFile;

	@Before
	public void setUp() throws Exception {
		// FilterStack is a singleton that would keep the first test's activity and grid.
		Field instance = FilterStack.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		// The first argument is null because the field is static, and setting it to null makes the
		// next getInstance build a fresh stack.
		instance.set(null, null);
		// As on a device, a stream that holds no image decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The storage must be mounted for the picture to be written and read.
		// startShowsMainLayoutAndAsksForAnImage overrides this after setUp.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pictureFile = new File(Environment.getExternalStorageDirectory(), "picture.png");
		// PNG keeps every pixel exactly, so the decoded picture matches picture() before scaling.
		write(picture(), pictureFile, Bitmap.CompressFormat.PNG);
	}

	/**
	 * Each channel stays within 0..255. For example, the last pixel (63, 47) gives red 252, green
	 * 235 and blue 2961 % 256 = 145.
	 */
	static Bitmap picture() {
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 64; x++)
				b.setPixel(x, y, Color.rgb(x * 4, y * 5, (x * y) % 256));
		return b;
	}

	/**
	 * The quality of 100 only matters for JPEG; PNG ignores it.
	 */
	private static void write(Bitmap b, File f, Bitmap.CompressFormat format) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		b.compress(format, 100, out);
		out.close();
	}

	private void start(Intent intent) {
		// setup() runs create, start, resume and makes the views visible, so the layout is
		// measured before any check. A null intent is a plain launch without the widget extra.
		controller = Robolectric.buildActivity(DrawTools.class, intent).setup();
		a = controller.get();
	}

	private Button button(int id) {
		return (Button) a.findViewById(id);
	}

	/** Starts the activity that the button asks for and hands its result back, as Android does. */
	private Intent result(int button, int resultCode, Intent data) {
		button(button).performClick();
		// Pops the intent the click started, so its action and extras can be checked and the same
		// intent used as the request for the result.
		Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
		// The activity is paused while the other one runs and resumed after onActivityResult, as
		// on a device, so resume-time code sees the new result.
		controller.pause();
		shadowOf(a).receiveResult(sent, resultCode, data);
		controller.resume();
		return sent;
	}

	private void open() {
		result(R.id.ItemBoutonOpen, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureFile)));
	}

	/** Taps a title of the filter list and waits until the filter thread has handed back. */
	private void applyFilter(int position) throws Exception {
		button(R.id.ItemBoutonFilter).performClick();
		ListView list = (ListView) a.findViewById(R.id.ListFilters);
		// The id argument is just the position; the click shows a dialog titled with the filter
		// name and starts the work off the main thread.
		list.performItemClick(null, position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(a.getString(TITLES[position]), shadowOf(dialog).getTitle().toString());
		// Polls for up to 3000 × 10 ms, idling the main looper so the thread's posted result runs;
		// the main layout with itemImage comes back when the filter has finished.
		for (int i = 0; i < 3000 && a.findViewById(R.id.itemImage) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Bitmap shown() {
		ImageView image = (ImageView) a.findViewById(R.id.itemImage);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	private Bitmap copy(Bitmap b) {
		// A separate mutable bitmap, so it keeps the pixels of this moment whatever the activity
		// later does to the one it holds.
		return b.copy(b.getConfig(), true);
	}

	@Test
	public void startShowsMainLayoutAndAsksForAnImage() {
		// Set after setUp and before launch, so the activity must report that storage is needed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start(null);
		assertTrue(a.findViewById(R.id.ad) instanceof AdView);
		assertNotNull(a.findViewById(R.id.itemImage));
		int[] ids = { R.id.ItemBoutonOpen, R.id.ItemBoutonCamera, R.id.ItemBoutonFilter,
				R.id.ItemBoutonUndo, R.id.ItemBoutonGrille, R.id.ItemBoutonShare };
		String[] words = { "Open", "Camera", "Filters", "Undo", "Grid", "Share" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(words[i], button(ids[i]).getText().toString());
			// Only Open and Camera (i 0 and 1) are enabled before an image exists; the word names
			// the failing button.
			assertEquals(words[i], i < 2, button(ids[i]).isEnabled());
			// A positive height shows the buttons were laid out, not just inflated.
			assertTrue(button(ids[i]).getHeight() > 0);
		}
		assertTrue(ShadowToast.showedToast(a.getString(R.string.sdneeded)));
		assertTrue(ShadowToast.showedToast(a.getString(R.string.getimage)));
		assertNull(a.imageModifiee);
	}

	@Test
	public void openShowsThePictureScaledToTheScreen() {
		start(null);
		Intent pick = result(R.id.ItemBoutonOpen, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(pictureFile)));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The 64 px width fills the 470 px screen, and the height keeps the ratio: 48 × 470 / 64 =
		// 352.5, truncated to 352.
		assertEquals(470, a.imageModifiee.getWidth());
		assertEquals(352, a.imageModifiee.getHeight());
		assertSame(a.imageModifiee, shown());
		// The opened uri is stored under "uri", which a later launch uses to reload the picture.
		assertEquals(Uri.fromFile(pictureFile).toString(),
				PreferenceManager.getDefaultSharedPreferences(a).getString("uri", null));
		assertTrue(button(R.id.ItemBoutonFilter).isEnabled());
		assertTrue(button(R.id.ItemBoutonGrille).isEnabled());
		assertTrue(button(R.id.ItemBoutonShare).isEnabled());
		// Undo stays off because no earlier image exists yet.
		assertFalse(button(R.id.ItemBoutonUndo).isEnabled());
	}

	@Test
	public void cameraLoadsItsPictureAndCancelKeepsTheImage() throws Exception {
		start(null);
		File tmp = new File(Environment.getExternalStorageDirectory(), "tmp_picture.jpg");
		// Written before the click at the path the capture intent names as its output, since the
		// camera result carries no data and the activity reads this file.
		write(picture(), tmp, Bitmap.CompressFormat.JPEG);
		Intent capture = result(R.id.ItemBoutonCamera, Activity.RESULT_OK, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals(Uri.fromFile(tmp), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(470, a.imageModifiee.getWidth());
		assertSame(a.imageModifiee, shown());

		Bitmap image = a.imageModifiee;
		// A cancelled capture must leave the same bitmap object in place and on screen.
		result(R.id.ItemBoutonCamera, Activity.RESULT_CANCELED, null);
		assertSame(image, a.imageModifiee);
		assertSame(image, shown());
	}

	@Test
	public void filterListShowsEveryFilterAndBackReturns() {
		start(null);
		open();
		button(R.id.ItemBoutonFilter).performClick();
		ListView list = (ListView) a.findViewById(R.id.ListFilters);
		// While the list is shown, the main layout and its image view are gone.
		assertNull(a.findViewById(R.id.itemImage));
		assertEquals(TITLES.length, list.getAdapter().getCount());
		for (int i = 0; i < TITLES.length; i++) {
			// A null convertView makes the adapter build each row from scratch.
			android.view.View row = list.getAdapter().getView(i, null, list);
			assertEquals(a.getString(TITLES[i]), ((TextView) row.findViewById(R.id.titre)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
		}
		a.onBackPressed();
		assertNotNull(a.findViewById(R.id.ItemBoutonOpen));
		assertSame(a.imageModifiee, shown());
	}

	@Test
	public void everyFilterOfTheListChangesThePicture() throws Exception {
		start(null);
		for (int i = 0; i < TITLES.length; i++) {
			// Reopened on each pass so every filter starts from the unfiltered picture, not from
			// the last filter's output.
			open();
			Bitmap before = copy(a.imageModifiee);
			applyFilter(i);
			assertNotNull(a.findViewById(R.id.itemImage));
			// The filter's title is the assertion message, so a failure names the filter.
			assertFalse(a.getString(TITLES[i]), a.imageModifiee.sameAs(before));
			assertTrue(a.imagePrecedente.sameAs(before));
			assertSame(a.imageModifiee, shown());
			assertTrue(button(R.id.ItemBoutonUndo).isEnabled());
		}
	}

	@Test
	public void gridIsDrawnOverTheShownImageOnly() throws Exception {
		start(null);
		open();
		// Column 0 is where the first vertical grid line falls.
		int pixel = a.imageModifiee.getPixel(0, 100);
		button(R.id.ItemBoutonGrille).performClick();
		assertEquals(Color.BLACK, shown().getPixel(0, 100));
		// With the default style, a grid line is black with white beside it.
		assertEquals(Color.WHITE, shown().getPixel(1, 100));
		// The grid is drawn only on the shown bitmap; imageModifiee keeps its pixel.
		assertEquals(pixel, a.imageModifiee.getPixel(0, 100));

		applyFilter(NEGATIF);
		// The expected negative inverts each channel of the stored pixel.
		int negatif = Color.rgb(255 - Color.red(pixel), 255 - Color.green(pixel), 255 - Color.blue(pixel));
		assertEquals(negatif, a.imageModifiee.getPixel(0, 100));
		// The grid stays on after a filter and is drawn over the new image.
		assertEquals(Color.BLACK, shown().getPixel(0, 100));

		// A second click turns the grid off, and the plain image is shown again.
		button(R.id.ItemBoutonGrille).performClick();
		assertSame(a.imageModifiee, shown());
	}

	@Test
	public void undoSwapsTheImages() throws Exception {
		start(null);
		open();
		Bitmap original = copy(a.imageModifiee);
		applyFilter(NEGATIF);
		Bitmap filtered = a.imageModifiee;
		button(R.id.ItemBoutonUndo).performClick();
		// Undo swaps the two images instead of dropping the filtered one, so a second undo brings
		// it back.
		assertSame(filtered, a.imagePrecedente);
		assertTrue(original.sameAs(a.imageModifiee));
		assertSame(a.imageModifiee, shown());
		button(R.id.ItemBoutonUndo).performClick();
		assertSame(filtered, a.imageModifiee);
		assertSame(filtered, shown());
	}

	@Test
	public void shareSendsTheImageFile() {
		start(null);
		open();
		button(R.id.ItemBoutonShare).performClick();
		// Share writes the image to this file and sends its uri.
		File share = new File(Environment.getExternalStorageDirectory(), "drawtools/imgShare.jpg");
		assertTrue(share.length() > 0);
		Intent send = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		assertEquals(Uri.fromFile(share), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(a.getString(R.string.share), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void saveWritesTheNextFreeImageAndFailsWithoutOne() throws Exception {
		start(null);
		// Saving with no image loaded must fail with the errorsave toast.
		a.onMenuItemSelected(0, new RoboMenuItem(R.id.itemSave));
		assertEquals(a.getString(R.string.errorsave), ShadowToast.getTextOfLatestToast());

		open();
		// An existing image1.jpg makes the save skip to the next free name.
		new File(Environment.getExternalStorageDirectory(), "drawtools/image1.jpg").createNewFile();
		a.onMenuItemSelected(0, new RoboMenuItem(R.id.itemSave));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "drawtools/image2.jpg").length() > 0);
		// The stored counter ends one past the number just used.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(a).getInt("numImage", 0));
		assertEquals(a.getString(R.string.saved) + "/drawtools/image2.jpg", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionsChangeTheGrid() {
		start(null);
		open();
		a.onMenuItemSelected(0, new RoboMenuItem(R.id.itemOptions));
		Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
		controller.pause();
		// Built from the intent the menu sent; setting the list values writes nbCol and lStyle to
		// the default preferences.
		MesPreferences prefs = Robolectric.buildActivity(MesPreferences.class, sent).setup().get();
		((ListPreference) prefs.findPreference("nbCol")).setValue("5");
		((ListPreference) prefs.findPreference("lStyle")).setValue("3");
		// The result is cancelled, as when the options screen is left with back, yet the new
		// settings still take effect on the grid.
		shadowOf(a).receiveResult(sent, Activity.RESULT_CANCELED, null);
		controller.resume();

		button(R.id.ItemBoutonGrille).performClick();
		for (int k = 0; k < 5; k++) {
			// Five columns put lines at k × 470 / 5 = 0, 94, 188, 282 and 376. Style "3" draws a
			// red line with white beside it.
			assertEquals(Color.RED, shown().getPixel(k * 470 / 5, 30));
			assertEquals(Color.WHITE, shown().getPixel(k * 470 / 5 + 1, 30));
		}
		// 47 lies halfway between the first two lines, so no line may be there.
		assertNotEquals(Color.RED, shown().getPixel(470 / 10, 30));
	}

	@Test
	public void theWorkIsKeptForTheNextLaunch() throws Exception {
		start(null);
		open();
		Bitmap original = copy(a.imageModifiee);
		applyFilter(NEGATIF);
		Bitmap filtered = copy(a.imageModifiee);
		button(R.id.ItemBoutonGrille).performClick();
		// Full teardown, so the activity stores its images and grid state before the next launch.
		controller.pause().stop().destroy();

		// setUp clears only the singleton and rewrites the picture file; the preferences written
		// by the first launch remain.
		setUp();
		start(null);
		assertTrue(filtered.sameAs(a.imageModifiee));
		assertTrue(original.sameAs(a.imagePrecedente));
		// The grid was on when the first launch ended, and it is on again.
		assertEquals(Color.BLACK, shown().getPixel(0, 100));

		// No image saved: the picture is loaded again from the stored uri.
		PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("imageModifiee", false).commit();
		setUp();
		start(null);
		assertEquals(470, a.imageModifiee.getWidth());
		assertEquals(Color.BLACK, shown().getPixel(0, 100));
	}

	@Test
	public void widgetButtonStartsTheCameraOnce() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("uri", Uri.fromFile(pictureFile).toString()).commit();
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PhotoWidget.class, R.layout.widget_photo);
		// Clicking the widget's button fires its pending intent, which the application records as
		// a started activity.
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)
				.findViewById(R.id.ItemBoutonCameraWidget).performClick();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(DrawTools.class.getName(), launch.getComponent().getClassName());
		assertEquals(1, launch.getIntExtra("com.norrevo.drawTools.widget", 0));

		start(launch);
		// A widget launch leaves the stored image unloaded and goes to the camera instead.
		assertNull(a.imageModifiee);
		// Resuming again must not start a second capture, so the loop drains every started intent
		// and counts the capture ones.
		controller.pause().resume();
		int cameras = 0;
		for (Intent sent; (sent = shadowOf(a).getNextStartedActivity()) != null;)
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(sent.getAction()))
				cameras++;
		assertEquals(1, cameras);
	}
}
