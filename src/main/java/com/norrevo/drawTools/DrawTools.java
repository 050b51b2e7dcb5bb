/*
 * Runs the main screen of an image editor: it loads a picture from the gallery or the camera,
 * keeps the current bitmap and one previous bitmap for undo, and lets the user toggle a grid,
 * apply filters, save and share. FilterStack holds the chosen filters and the overlay that
 * applySurcouche draws, and most steps end by calling display and then applySurcouche. Both
 * bitmaps, their presence flags, the filter stack and the image counter go to default
 * SharedPreferences and the drawtools folder in onPause, and getPrefs reads them back in onCreate.
 * Filters run on a worker thread, and the handler rebuilds the main layout when a filter finishes.
 */
package com.norrevo.drawTools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class DrawTools extends Activity implements View.OnClickListener {

	private static final String TAG = "DrawTools";
	public Uri originalImage;

	/**
	 * imageModifiee is the image being edited; imagePrecedente is the one undo step, and Undo
	 * swaps the two.
	 */
	Bitmap imageModifiee, imagePrecedente;
	private ImageView imgVw;
	private ListView maListViewPerso;
	private Button boutonGrille, boutonUndo, boutonOpen, boutonOpts,
			boutonShare, boutonCamera, boutonFilter;

	public Uri mImageCaptureUri;

	/**
	 * Folder under external storage root that holds the saved PNG state, the share JPEG and the
	 * numbered saves.
	 */
	private static final String REP = "/drawtools";
	private static final String IMGMOD = "imageModifiee";
	private static final String IMGPREC = "imagePrecedente";
	private static final String FILEIMG = "imgModifiee.png";
	private static final String FILEPREVIOUS = IMGPREC + ".png";
	private static final String FILESHARE = "imgShare" + ".jpg";
	private static final String TMPPIC = "tmp_picture.jpg";
	private static final String IMAGESVG = "image";

	private static final int REQUEST_CODE_SELECT_PICTURE = 0;
	private static final int REQUEST_CODE_PICK_FROM_CAMERA = 1;
	private static final int REQUEST_CODE_PREFS = 2;
	/**
	 * Next number to try when save looks for a free imageN.jpg name; persisted as "numImage".
	 */
	public int numImage = 1;
	public int nbCol = 10;
	public int nbLig = 10;

	public int gridColor = Color.BLACK;
	public int gridColor2 = Color.GRAY;
	private ProgressDialog progressDialog;
	/**
	 * True while the main layout is shown and false on the filter list, so that Back either
	 * returns to the main layout or exits.
	 */
	private boolean main = true;

	/**
	 * Created with the activity, so handleMessage runs on the UI thread; the filter worker thread
	 * sends message 0 here because views may only be rebuilt on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				setContentView(R.layout.main);
				display();
				FilterStack.get(DrawTools.this).applySurcouche(DrawTools.this);
				goMain();
			}
		}
	};

	/**
	 * Cette Fonction créée la fenêtre principale et ses composants.
	 * 
	 * @param savedInstanceState
	 *            L'ancien état lorsque l'application n'a pas été correctement
	 *            affiché (redimensionnement par exemple)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "Debut du onCreate");
		// Saved state is restored only on a normal launch: a widget launch carries a nonzero
		// "com.norrevo.drawTools.widget" extra and skips getPrefs.
		Intent messageRecu = getIntent();
		super.onCreate(savedInstanceState);
		try {
			if (messageRecu == null
					|| messageRecu.getIntExtra(
							"com.norrevo.drawTools.widget", 0) == 0) {
				// Chargement des préférences
				getPrefs();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// goMain must run before onResume, because checkState there uses the buttons that goMain
		// looks up.
		goMain();
		progressDialog = new ProgressDialog(this);

		Log.d(TAG, "Fin du onCreate");
	}

	@Override
	protected void onResume() {
		// checkState runs before super.onResume and relies on the button fields set by goMain.
		checkState();
		super.onResume();
		Intent messageRecu = getIntent();
		if (messageRecu != null
				&& (messageRecu.getIntExtra(
						"com.norrevo.drawTools.widget", 0) == 1)) {
			// Clearing the intent makes the widget's camera request fire once, so later resumes
			// see null and skip it.
			setIntent(null);
			picture();
		}
	}

	private void checkState() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			Toast t2 = Toast.makeText(this,
					this.getString(R.string.sdneeded), Toast.LENGTH_LONG);
			t2.show();
		}
		// The Grid, Filter and Share buttons need a current image, and Undo needs a previous one.
		if (imageModifiee == null) {
			Toast t2 = Toast.makeText(this,
					this.getString(R.string.getimage), Toast.LENGTH_SHORT);
			t2.show();
		}
		if (imageModifiee != null) {
			this.boutonFilter.setEnabled(true);
			this.boutonGrille.setEnabled(true);
			this.boutonShare.setEnabled(true);
		} else {
			this.boutonFilter.setEnabled(false);
			this.boutonGrille.setEnabled(false);
			this.boutonShare.setEnabled(false);

		}
		if (imagePrecedente != null) {
			this.boutonUndo.setEnabled(true);
		} else {
			this.boutonUndo.setEnabled(false);
		}
	}

	/**
	 * Fonction qui prend comme entrée le layout main et comme paramètre les
	 * composant de la fenêtre.
	 */
	private void goMain() {
		setContentView(R.layout.main);
		// Create the adView
		AdView adView = (AdView) findViewById(R.id.ad);
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		// Listener des différents boutons

		Log.d(TAG, "Creation des onlistener des boutons");
		boutonGrille = (Button) this.findViewById(R.id.ItemBoutonGrille);
		boutonGrille.setOnClickListener(this);

		boutonUndo = (Button) this.findViewById(R.id.ItemBoutonUndo);
		boutonUndo.setOnClickListener(this);

		boutonShare = (Button) this.findViewById(R.id.ItemBoutonShare);
		boutonShare.setOnClickListener(this);

		boutonOpen = (Button) this.findViewById(R.id.ItemBoutonOpen);
		boutonOpen.setOnClickListener(this);
		boutonCamera = (Button) this.findViewById(R.id.ItemBoutonCamera);
		boutonCamera.setOnClickListener(this);
		boutonFilter = (Button) this.findViewById(R.id.ItemBoutonFilter);
		boutonFilter.setOnClickListener(this);

		// Reapplies the overlay after the layout is replaced, then syncs the buttons with the
		// bitmaps that are present.
		FilterStack.get(this).applySurcouche(this);
		checkState();
		main = true;
	}

	@Override
	public void onBackPressed() {
		if (!main) {
			setContentView(R.layout.main);
			display();
			this.goMain();
		} else {
			Toast t1 = Toast.makeText(this,
					this.getString(R.string.exiting), Toast.LENGTH_LONG);
			t1.show();
			// On the main layout, Back saves state through onPause and then ends the process.
			this.onPause();
			System.exit(0);
		}
	}

	/**
	 * Sauvegarde des préférences lorsque l'activity est en pause
	 */
	@Override
	public void onPause() {
		Log.d(TAG, "Debut du onpause");
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		try {
			// The filter stack goes into the same editor, but commit is only reached when storage
			// is mounted, so without storage nothing from this pause is written.
			FilterStack.get(this).save(editor);
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File rep = new File(Environment.getExternalStorageDirectory()
						+ REP);
				if (!rep.isDirectory()) {
					rep.mkdir();
				}
				if (imagePrecedente != null) {
					FileOutputStream out = new FileOutputStream(
							Environment.getExternalStorageDirectory() + REP
									+ "/" + FILEPREVIOUS);
					imagePrecedente
							.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					// Each flag records whether its PNG was written; getPrefs decodes a file only
					// when its flag is true.
					editor.putBoolean(IMGPREC, true);

				} else {
					editor.putBoolean(IMGPREC, false);
				}
				if (imageModifiee != null) {
					FileOutputStream out = new FileOutputStream(
							Environment.getExternalStorageDirectory() + REP
									+ "/" + FILEIMG);
					imageModifiee.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					editor.putBoolean(IMGMOD, true);
				} else {
					editor.putBoolean(IMGMOD, false);
				}
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception onPause " + e);
		}

		super.onPause();
		Log.d(TAG, "Fin du onpause");
	}

	/**
	 * Récupération des préférences au lancement de l'activity
	 */
	private void getPrefs() throws Exception {
		Log.d(TAG, "Debut de getPrefs");
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// With no saved edit, the image is rebuilt from the last chosen source uri, which drops
		// any earlier filter result.
		originalImage = Uri.parse(settings.getString("uri", ""));
		if (!settings.getBoolean(IMGMOD, false)) {
			setUri(originalImage);
		}
		FilterStack.get(this).load(settings);
		numImage = settings.getInt("numImage", 1);

		// This runs after setUri, which clears imagePrecedente, so a saved previous image is still
		// restored.
		if (settings.getBoolean(IMGPREC, false)) {
			imagePrecedente = BitmapFactory
					.decodeFile(Environment.getExternalStorageDirectory()
							+ REP + "/" + FILEPREVIOUS);
			// Decoded bitmaps are immutable. The copy with true gives a mutable bitmap that
			// filters can change. A file that is gone or unreadable decodes to null.
			if (imagePrecedente != null) {
				imagePrecedente = imagePrecedente.copy(
						imagePrecedente.getConfig(), true);
			}
		}

		if (settings.getBoolean(IMGMOD, false)) {
			imageModifiee = BitmapFactory
					.decodeFile(Environment.getExternalStorageDirectory()
							+ REP + "/" + FILEIMG);
			if (imageModifiee != null) {
				imageModifiee = imageModifiee.copy(imageModifiee.getConfig(),
						true);
			}
		}

		// display is called before goMain sets a layout; display(Bitmap) then finds no ImageView
		// and does nothing.
		if (imageModifiee != null) {

			this.display();
			FilterStack.get(this).applySurcouche(this);

		}
		Log.d(TAG, "Fin de getPrefs");
	}

	/**
	 * Utilisé pour redimentionner, afficher l'image à modifier
	 * 
	 * @param uri
	 *            Le chemin vers l'image à utiliser
	 */
	private void setUri(Uri uri) {
		Log.d(TAG, "Debut de setUri");
		if (uri != null) {
			try {
				InputStream in = getContentResolver().openInputStream(uri);
				imageModifiee = BitmapFactory.decodeStream(in);
				in.close();
				int largeur = getWindowManager().getDefaultDisplay().getWidth();
				int hauteur = getWindowManager().getDefaultDisplay().getHeight();
				int largeurim = imageModifiee.getWidth();
				int hauteurim = imageModifiee.getHeight();
				// The target width is the larger screen side, with the height scaled to keep the
				// aspect ratio. Portrait 480x800 with a 1000x750 photo takes the else branch and
				// gives 800 by 750*800/1000 = 600.
				if (largeur > hauteur) {
					imageModifiee = Bitmap.createScaledBitmap(imageModifiee,
							largeur, hauteurim * largeur / largeurim, true);
				} else {
					imageModifiee = Bitmap.createScaledBitmap(imageModifiee,
							hauteur, hauteurim * hauteur / largeurim, true);
				}

				// A new source image starts a new history, so there is nothing to undo.
				imagePrecedente = null;

				this.imageModifiee = imageModifiee.copy(
						imageModifiee.getConfig(), true);
				this.display();
				FilterStack.get(this).applySurcouche(this);
				this.findViewById(R.id.ItemBoutonGrille).setEnabled(true);

				this.findViewById(R.id.ItemBoutonUndo).setEnabled(true);

				this.findViewById(R.id.ItemBoutonShare).setEnabled(true);
			} catch (Exception e) {
				Log.e(TAG, "setUri " + e);
				e.printStackTrace();
			}
		}
		Log.d(TAG, "Fin de setUri");
	}

	/**
	 * Création du menu des options
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.d(TAG, "Debut de onCreateOptionsMenu");
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);
		Log.d(TAG, "Fin de onCreateOptionsMenu");
		return true;
	}

	/**
	 * Gestion des différentes options en fonction des select effectués sur le
	 * menu
	 * 
	 * @param feature
	 *            Default feature
	 * @param item
	 *            Item selected
	 */
	@Override
	public boolean onMenuItemSelected(int feature, MenuItem item) {
		Log.d(TAG, "Debut de onMenuItemSelected");
		switch (item.getItemId()) {

		case R.id.itemOptions:
			options();
			return true;
		case R.id.itemSave:
			save();
			return true;
		default:
			Log.d(TAG, "Fin de onMenuItemSelected");
			return super.onMenuItemSelected(feature, item);
		}
	}

	/**
	 * Sauvegarde dans le dossier idoine de la nouvelle image
	 */
	private void save() {
		try {

			File rep = new File(Environment.getExternalStorageDirectory() + REP);
			if (!rep.isDirectory()) {
				rep.mkdir();
			}

			boolean existe = true;

			String fileImg = "";
			// Recherche d'un nouveau nom de fichier possible
			while (existe) {
				// Tries imageN.jpg from numImage upward, leaving numImage one past the name used.
				// With numImage 3 and image3.jpg present, it writes image4.jpg and stores 5; this
				// is why the toast shows numImage - 1.
				fileImg = Environment.getExternalStorageDirectory() + REP + "/"
						+ IMAGESVG + (numImage++) + ".jpg";
				File file = new File(fileImg);
				existe = file.exists();
				// Past 100000 the search stops with an exception, and the catch below shows the
				// error toast.
				if (numImage > 100000) {
					throw new Exception("too much images numImage=" + numImage);
				}
			}
			FileOutputStream out = new FileOutputStream(fileImg);
			imageModifiee.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("numImage", numImage);
			editor.commit();
			Toast t1 = Toast.makeText(this, this.getString(R.string.saved)
					+ REP + "/" + IMAGESVG + (numImage - 1) + ".jpg",
					Toast.LENGTH_LONG);
			t1.show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast t1 = Toast.makeText(this, this.getString(R.string.errorsave),
					Toast.LENGTH_LONG);
			t1.show();
		}
	}

	private void filters() {
		// Remplacement du layout main
		setContentView(R.layout.mainfilters);
		// Back now returns to the main layout instead of exiting.
		main = false;
		AdView adView = (AdView) findViewById(R.id.ad2);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		maListViewPerso = (ListView) findViewById(R.id.ListFilters);

		try {
			// Each list row is a map, with "img" and "titre" bound to the row's image and title
			// views.
			SimpleAdapter mSchedule = new SimpleAdapter(this.getBaseContext(),
					FilterStack.get(this).getListView(), R.layout.filters,
					new String[] { "img", "titre" }, new int[] { R.id.img,
							R.id.titre });
			maListViewPerso.setAdapter(mSchedule);

			maListViewPerso
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> a, View v,
								int position, long id) {
							@SuppressWarnings("unchecked")
							HashMap<String, String> map = (HashMap<String, String>) maListViewPerso
									.getItemAtPosition(position);

							String titre = map.get("titre");
							try {
								// The tapped filter is pushed onto the stack by its title before
								// the dialog opens, and applyFilter below works from the stack.
								FilterStack.get(DrawTools.this).add(titre);

								DrawTools.this.progressDialog
										.setMessage(DrawTools.this
												.getString(R.string.applying));
								DrawTools.this.progressDialog.setTitle(titre);
								DrawTools.this.progressDialog
										.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								DrawTools.this.progressDialog
										.setIcon(getResources().getIdentifier(
												map.get("img"), "id",
												getPackageName()));
								// Resets the shared progress state used by ImageUtils.progress
								// before a new run.
								ImageUtils.oldProgress = 0;
								DrawTools.this.progressDialog.setMax(100);
								DrawTools.this.progressDialog.setProgress(0);

								DrawTools.this.progressDialog.show();
								DrawTools.this.progressDialog.setProgress(0);

								new Thread(new Runnable() {
									public void run() {

										try {
											FilterStack
													.get(DrawTools.this)
													.applyFilter(
															DrawTools.this,
															DrawTools.this.progressDialog);
										} catch (Exception e) {
											e.printStackTrace();
										}
										// The rebuild goes through the handler because this thread
										// may not touch views; the dialog is dismissed even when
										// the filter throws.
										handler.sendEmptyMessage(0);
										DrawTools.this.progressDialog.dismiss();

									}
								}).start();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lance l'appareil photo, la photo prise est enregistrée dans un fichier
	 * temporaire.
	 */
	private void picture() {
		Intent intentPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its photo to this file at the storage root; mImageCaptureUri is kept
		// so onActivityResult can load the same file.
		File fTmp = new File(Environment.getExternalStorageDirectory(), TMPPIC);
		mImageCaptureUri = Uri.fromFile(fTmp);
		intentPic.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		intentPic.putExtra("return-data", true);
		startActivityForResult(intentPic, REQUEST_CODE_PICK_FROM_CAMERA);
	}

	private void load() {
		Intent getPictureIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(getPictureIntent, REQUEST_CODE_SELECT_PICTURE);

	}

	private void options() {
		Intent intentPrefs = new Intent(this, MesPreferences.class);
		startActivityForResult(intentPrefs, REQUEST_CODE_PREFS);
	}

	/**
	 * Gestion des retours pour les différentes activités appelées : photo, open
	 * et options.
	 * 
	 * @param requestCode
	 *            Code de retour de l'action
	 * @param resultCode
	 *            Code du résultat de l'action (Ok/Nok)
	 * @param data
	 *            Données de retour associées à l'action
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "Debut de onActivityResult");
		// The chosen uri is stored as "uri" so that getPrefs can rebuild the image when no edited
		// copy was saved.
		if (requestCode == REQUEST_CODE_SELECT_PICTURE) {
			if (resultCode == RESULT_OK) {
				// Load image from store and append image
				Uri uri = data.getData();
				this.setUri(uri);
				// Sauvegarde du lien dans les préférences
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("uri", uri.toString());
				originalImage = uri;
				editor.commit();
			}
		}
		if (requestCode == REQUEST_CODE_PICK_FROM_CAMERA) {
			if (resultCode == RESULT_OK) {
				this.setUri(mImageCaptureUri);
				// Sauvegarde du lien dans les préférences
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("uri", mImageCaptureUri.toString());
				originalImage = mImageCaptureUri;
				editor.commit();
			}

		}
		// Returning from the preferences screen reloads the filter stack from preferences,
		// whatever the result code.
		if (requestCode == REQUEST_CODE_PREFS) {
			try {
				FilterStack.get(this).load(
						PreferenceManager.getDefaultSharedPreferences(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every return path, cancelled ones too, redisplays the current image and redraws the
		// overlay.
		this.display();
		FilterStack.get(this).applySurcouche(this);
		Log.d(TAG, "Fin de onActivityResult");
	}

	/**
	 * Gestion des actions à faire lorsque l'utilisateur appuie sur un des
	 * boutons du main.
	 */
	@Override
	public void onClick(View v) {
		Log.d(TAG, "Debut de onClick");

		if (v == boutonOpen) {
			load();
		}
		if (v == boutonCamera) {
			this.picture();
		}
		if (v == boutonFilter) {
			this.filters();
		}
		if (v == boutonOpts) {
			this.options();
		}
		if (v == boutonGrille) {
			((SurcoucheImage) FilterStack.filters.get(FilterStack.GRILLE)).swap();
			FilterStack.get(this).applySurcouche(this);
		}
		if (v == boutonUndo) {
			// A swap rather than a restore, so a second press brings back the image that was just
			// undone.
			Bitmap tmp = imageModifiee;
			imageModifiee = imagePrecedente;
			imagePrecedente = tmp;
			this.display();
			FilterStack.get(this).applySurcouche(this);
		}
		// The image is first written as a JPEG into the app folder, and the send intent points to
		// that file; if writing fails, an error toast is shown and nothing is sent.
		if (v == boutonShare) {
			Intent picMessageIntent = new Intent(android.content.Intent.ACTION_SEND);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(
						Environment.getExternalStorageDirectory() + REP + "/"
								+ FILESHARE);
				imageModifiee.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "Exception share " + e);
				Toast t1 = Toast.makeText(this,
						this.getString(R.string.errorsave), Toast.LENGTH_LONG);
				t1.show();
				return;
			}

			picMessageIntent.setType("image/jpg");
			picMessageIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory()
							+ REP
							+ "/"
							+ FILESHARE)));
			picMessageIntent.putExtra(Intent.EXTRA_TEXT,
					this.getString(R.string.share));
			startActivity(picMessageIntent);
		}

		Log.d(TAG, "Fin de onClick");
	}

	public void display() {
		this.display(imageModifiee);
	}

	/**
	 * Fonction appelée une fois que l'image à modifier à été modifié et permet
	 * de l'afficher dans le layout principal
	 */
	public void display(Bitmap image) {
		// Keeps the last ImageView found, so on a layout without itemImage the view from the main
		// layout still gets the bitmap; if none was ever found, nothing happens.
		ImageView imgVw2 = (ImageView) findViewById(R.id.itemImage);
		if (imgVw2 != null) {
			imgVw = imgVw2;
		}
		if (imgVw != null) {
			imgVw.setImageBitmap(image);
		}

	}

}
