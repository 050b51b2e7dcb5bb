/*
 * Keeps the catalogue of image filters and the stack of filters the user has chosen, and applies
 * them to the bitmaps held by DrawTools. A single instance is built on first use: it fills the
 * display-order title list, maps each title to a configured filter object, and derives the list
 * rows from both. add pushes a catalogue entry onto the stack. applyFilter runs only the newest
 * entry on the working image, while applyStack replays the whole stack on any bitmap. The grid
 * overlay lives in the same map under a fixed key, and save, load and applySurcouche handle it
 * separately from the stack.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

// Classe gestion des filtres

public class FilterStack
{
	// Tas contenant les filtres à appliquer, et dont le dernier est appliqué
	Vector<ImageFilter> filterStack;
	
	// Liste contenant tous les filtres possibles, indexés par clé (titre)
	static HashMap<String, ImageFilter> filters;
	
	// métdhode get, retournant l'instance de classe
	private static FilterStack _instance;
	/**
	 * Lazy singleton. The DrawTools argument is used only on the first successful call; later
	 * calls return the existing instance and ignore it.
	 */
	public static FilterStack get(DrawTools dt)
	{
		if (_instance == null)
		{
			try
			{
				_instance = new FilterStack(dt);
			}
			catch (Exception e)
			{
				// A constructor failure is only printed, so this call returns null and the next
				// call tries the construction again.
				e.printStackTrace();
			}
		}
		return _instance;
	}
	
	// Liste des titres des filtres dans l'ordre d'affichage
	public Vector<String> listeOrdonnee;
	// Constructeur
	private FilterStack(DrawTools dt) throws Exception
	{
		Log.d(TAG,"Debut de constructeur FilterStack");
		
		// The insertion order here is the order of the rows built by setListView. Every title
		// added must also be put in filters below, because setListView looks each one up.
		listeOrdonnee = new Vector<String>();
		
		//remplissage des titres
		listeOrdonnee.add(dt.getString(R.string.hflip));
		listeOrdonnee.add(dt.getString(R.string.vflip));
		listeOrdonnee.add(dt.getString(R.string.gris));
		listeOrdonnee.add(dt.getString(R.string.blue));
		listeOrdonnee.add(dt.getString(R.string.red));
		listeOrdonnee.add(dt.getString(R.string.green));
		listeOrdonnee.add(dt.getString(R.string.sepia));
		listeOrdonnee.add(dt.getString(R.string.negatif));
		listeOrdonnee.add(dt.getString(R.string.pop));
		listeOrdonnee.add(dt.getString(R.string.chocolate));	
		listeOrdonnee.add(dt.getString(R.string.dessin2));	
		listeOrdonnee.add(dt.getString(R.string.drunk));	
		listeOrdonnee.add(dt.getString(R.string.paradis));	
		listeOrdonnee.add(dt.getString(R.string.bulle));	
		listeOrdonnee.add(dt.getString(R.string.pincer));	
		listeOrdonnee.add(dt.getString(R.string.wave));	
		listeOrdonnee.add(dt.getString(R.string.tele));	
		listeOrdonnee.add(dt.getString(R.string.pixelize));	
		listeOrdonnee.add(dt.getString(R.string.blur));	
		listeOrdonnee.add(dt.getString(R.string.sharpen));	
		listeOrdonnee.add(dt.getString(R.string.gaussianblur));	
		listeOrdonnee.add(dt.getString(R.string.emboss));	
		listeOrdonnee.add(dt.getString(R.string.contrast));	
		listeOrdonnee.add(dt.getString(R.string.dessin));
		listeOrdonnee.add(dt.getString(R.string.edges));
		listeOrdonnee.add(dt.getString(R.string.edges2));
		
		
		// Remplissage des filtres
		filters = new HashMap<String, ImageFilter>();
		// The grid is stored under the fixed key GRILLE and not under a localized title. It is
		// absent from listeOrdonnee, so it never shows as a row and is never pushed by add through
		// the list.
		filters.put(GRILLE, new Grille(dt.nbCol, dt.nbLig, dt.gridColor, dt.gridColor2));
		// Each filter is keyed by the same localized string that was added to listeOrdonnee, and
		// its icon is the decimal string of its drawable resource id.
		filters.put(dt.getString(R.string.dessin), new Dessin(dt.getString(R.string.dessin), String.valueOf(R.drawable.dessin)));
        filters.put(dt.getString(R.string.dessin2), new DessinGood(dt.getString(R.string.dessin2), String.valueOf(R.drawable.dessin2)));
        filters.put(dt.getString(R.string.drunk), new Drunk(dt.getString(R.string.drunk), String.valueOf(R.drawable.drunk)));
        filters.put(dt.getString(R.string.paradis), new Paradis(dt.getString(R.string.paradis), String.valueOf(R.drawable.paradise)));
        filters.put(dt.getString(R.string.bulle), new DisplacementMap(dt.getString(R.string.bulle), String.valueOf(R.drawable.dbulle), 80, dt, DisplacementMap.displacementType.BULLE));
        filters.put(dt.getString(R.string.pincer), new DisplacementMap(dt.getString(R.string.pincer), String.valueOf(R.drawable.dpincer), 80, dt, DisplacementMap.displacementType.PINCER));
        filters.put(dt.getString(R.string.wave), new DisplacementMap(dt.getString(R.string.wave), String.valueOf(R.drawable.dwave), 20, dt, DisplacementMap.displacementType.WAVE));
        filters.put(dt.getString(R.string.tele), new Tele(dt.getString(R.string.tele), String.valueOf(R.drawable.television)));
        filters.put(dt.getString(R.string.pixelize), new Pixelize(dt.getString(R.string.pixelize), String.valueOf(R.drawable.pixelize), 16));
        filters.put(dt.getString(R.string.hflip), new HorizontalFlip(dt.getString(R.string.hflip), String.valueOf(R.drawable.horizontalflip)));
        filters.put(dt.getString(R.string.vflip), new VerticalFlip(dt.getString(R.string.vflip), String.valueOf(R.drawable.verticalflip)));
       	filters.put(dt.getString(R.string.blur), new Convolution(Convolution.convType.BLUR, dt.getString(R.string.blur), String.valueOf(R.drawable.blur)));
        filters.put(dt.getString(R.string.gaussianblur), new GaussianBlur(dt.getString(R.string.gaussianblur), String.valueOf(R.drawable.gblur), 10));
        filters.put(dt.getString(R.string.gris), new NiveauGris(dt.getString(R.string.gris), String.valueOf(R.drawable.gris)));
        filters.put(dt.getString(R.string.blue), new ColorFilter(dt.getString(R.string.blue), String.valueOf(R.drawable.blue), 0, 0, 255));
        filters.put(dt.getString(R.string.red), new ColorFilter(dt.getString(R.string.red), String.valueOf(R.drawable.red), 255, 0, 0));
        filters.put(dt.getString(R.string.green), new ColorFilter(dt.getString(R.string.green), String.valueOf(R.drawable.vert), 0, 255, 0));
        filters.put(dt.getString(R.string.sepia), new ColorFilter(dt.getString(R.string.sepia), String.valueOf(R.drawable.sepia), 112, 44, 20));
        filters.put(dt.getString(R.string.negatif), new Negatif(dt.getString(R.string.negatif), String.valueOf(R.drawable.negatif)));
        filters.put(dt.getString(R.string.pop), new PopFilter(dt.getString(R.string.pop), String.valueOf(R.drawable.pop), PopFilter.poptype.RGBV));
        filters.put(dt.getString(R.string.chocolate), new PopFilter(dt.getString(R.string.chocolate), String.valueOf(R.drawable.chocolate), PopFilter.poptype.CHOCOLATE));
        filters.put(dt.getString(R.string.sharpen), new Convolution(Convolution.convType.CONTRAST, dt.getString(R.string.sharpen), String.valueOf(R.drawable.sharpen)));
        filters.put(dt.getString(R.string.emboss), new Convolution(Convolution.convType.EMBOSS, dt.getString(R.string.emboss), String.valueOf(R.drawable.emboss)));
        filters.put(dt.getString(R.string.contrast), new Contrast(dt.getString(R.string.contrast), String.valueOf(R.drawable.contraste)));
		filters.put(dt.getString(R.string.edges), new Contours(dt.getString(R.string.edges), String.valueOf(R.drawable.edges)));
       	filters.put(dt.getString(R.string.edges2), new Convolution(Convolution.convType.EDGES2, dt.getString(R.string.edges2), String.valueOf(R.drawable.edges2)));
	   
		// setListView reads both listeOrdonnee and filters, so it must run after both are filled.
		filterStack = new Vector<ImageFilter>();
		setListView();
		Log.d(TAG,"Fin constructeur FilterStack");
	}
	
	public static final String GRILLE = "grille";
	
	// sauvegarde du filtre grille
	public void save(SharedPreferences.Editor editor)
	{
		Log.d(TAG,"Debut de save");
		// Only the grid's on/off flag is written here; load reads nbCol and lStyle as string
		// preferences that are not written in this method.
		editor.putBoolean("filtergrille", ((SurcoucheImage) filters.get(GRILLE)).getState());
		Log.d(TAG,"Fin de save");
	}
	
	// chargement details du filtre grille
	public void load(SharedPreferences settings)
	{
		Log.d(TAG,"Debut de load");
		((SurcoucheImage) filters.get(GRILLE)).setState(settings.getBoolean("filtergrille", false));
		((Grille) filters.get(GRILLE)).nbCol = Integer.parseInt(settings.getString("nbCol", "10"));
		
		// Both preferences are stored as strings, so a non-numeric value throws
		// NumberFormatException out of load.
		int style = Integer.parseInt(settings.getString("lStyle", "1"));

		// Styles 1 to 6 select a pair of line colours, the main colour and the one drawn beside
		// it. Any other value leaves the colours as they were.
		switch (style)
		{
			case 1:
				((Grille) filters.get(GRILLE)).gridColor = Color.BLACK;
				((Grille) filters.get(GRILLE)).gridColor2 = Color.WHITE;
				break;
			case 2:
				((Grille) filters.get(GRILLE)).gridColor = Color.BLACK;
				((Grille) filters.get(GRILLE)).gridColor2 = Color.GRAY;
				break;
			case 3:
				((Grille) filters.get(GRILLE)).gridColor = Color.RED;
				((Grille) filters.get(GRILLE)).gridColor2 = Color.WHITE;
				break;
			case 4:
				((Grille) filters.get(GRILLE)).gridColor = Color.RED;
				((Grille) filters.get(GRILLE)).gridColor2 = Color.BLUE;
				break;
			case 5:
				((Grille) filters.get(GRILLE)).gridColor = Color.RED;
				((Grille) filters.get(GRILLE)).gridColor2 = Color.GREEN;
				break;
			case 6:
				((Grille) filters.get(GRILLE)).gridColor = Color.BLUE;
				((Grille) filters.get(GRILLE)).gridColor2 = Color.GREEN;
				break;
		}	
		Log.d(TAG,"Fin de load");
	}
	
	// application d'une surcouche
	public void applySurcouche(DrawTools dt)
	{
		Log.d(TAG, "Debut de applySurcouche");
		try
		{
			// When the grid is on, it is drawn on a mutable copy that is only displayed, so
			// imageModifiee itself never contains grid lines.
			if (((SurcoucheImage) filters.get(GRILLE)).getState()) //création d'une surcouche si activee
			{
				int w = dt.imageModifiee.getWidth();
				int h = dt.imageModifiee.getHeight();
				int[] pix = new int[w * h];
				dt.imageModifiee.getPixels(pix, 0, w, 0, 0, w, h);
				pix = ((SurcoucheImage) filters.get(GRILLE)).apply(pix, w, h, null, 0, 100);
				Bitmap img2 = dt.imageModifiee.copy(dt.imageModifiee.getConfig(), true);
				img2.setPixels(pix, 0, w, 0, 0, w, h);
				dt.display(img2);
			}
			else if (dt.imageModifiee != null)
			{
				// With the grid off, the plain working image is shown, which removes a grid drawn
				// by an earlier call.
				dt.display();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Log.d(TAG,"Fin de applySurcouche");
	}
	
	// methode pour appliquer les filtres
	public void applyFilter(DrawTools dt, ProgressDialog pd)
	{
		Log.d(TAG,"Debut de applyFilters");
		
		dt.display();
		// The copy of the unfiltered image is taken before any pixel changes, so imagePrecedente
		// holds the state from before this filter.
		dt.imagePrecedente = dt.imageModifiee.copy(dt.imageModifiee.getConfig(), true);
		int w = dt.imageModifiee.getWidth();
		int h = dt.imageModifiee.getHeight();
				
		int[] pix = new int[w * h];
		dt.imageModifiee.getPixels(pix, 0, w, 0, 0, w, h);
		
		// Only the newest filter on the stack runs, because earlier ones are already baked into
		// imageModifiee. An empty stack makes lastElement throw NoSuchElementException, so add
		// must be called first.
		pix = filterStack.lastElement().apply(pix, w, h, pd, 0, 100);
		
		try
		{
			dt.imageModifiee.setPixels(pix, 0, w, 0, 0, w, h);
		}
		catch (IllegalStateException exception)
		{
			// setPixels throws IllegalStateException on an immutable bitmap. In that case the
			// image is replaced by a mutable copy and the write is retried.
			dt.imageModifiee = dt.imageModifiee.copy(dt.imageModifiee.getConfig(), true);
			dt.imageModifiee.setPixels(pix, 0, w, 0, 0, w, h);
		}
		dt.display();
		
		// The grid is redrawn after the filter so the overlay sits on top of the new pixels.
		applySurcouche(dt);
		
		Log.d(TAG,"Fin de applyFilters");
	}
	
	public void add(String text)
	{
		// The text must be a key of filters. An unknown title pushes null, which fails later when
		// the stack is applied.
		filterStack.add(filters.get(text));
	}
	
	ArrayList<HashMap<String, String>> listItem;	
	private void setListView()
	{
		listItem = new ArrayList<HashMap<String, String>>();
		if (filters != null)
		{
			for (String titre : listeOrdonnee)
			{
				if (titre != GRILLE)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					// Each row map holds the filter's name under "titre" and its icon id string
					// under "img", in listeOrdonnee order.
					map.put("titre", filters.get(titre).getName());
					map.put("img", filters.get(titre).getIcon());
					listItem.add(map);
				}
			}
		}
	}
	
	public ArrayList<HashMap<String, String>> getListView()
	{
		return listItem;
	}
	
	
	
	/**
	 * Replays every stacked filter in insertion order, each taking the previous output, and writes
	 * the result back into img, so img must be mutable. Each filter gets the full 0–100 progress
	 * range, so the dialog restarts for every filter.
	 */
	public void applyStack(DrawTools dt, ProgressDialog pd, Bitmap img)
	{
		int w = img.getWidth();
		int h = img.getHeight();
		int[] pix = new int[w * h];
		img.getPixels(pix, 0, w, 0, 0, w, h);
		Iterator<ImageFilter> iter = filterStack.iterator();
		ImageFilter flt = null;
		while (iter.hasNext())
		{
			flt = iter.next();
			pix = flt.apply(pix, w, h, pd, 0, 100);
		}
		img.setPixels(pix, 0, w, 0, 0, w, h);
	}
	
	private static final String TAG = "DrawTools";
	
}
