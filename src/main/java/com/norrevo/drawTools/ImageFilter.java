package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;

// Classe mère de tous les filtres

public abstract class ImageFilter {
	private String name;
	
	private String icon;
		
	
	// recuperation d'une couleur
	public int couleur(int x, int y, int[] pix, int w, int coul)
	{
		int r=0;
		// Pixels are row-major, with w pixels per row.
		int rang = x + y*w;
		switch (coul)
		{
		case 0 : r = Color.red(pix[rang]);
				break;
		case 1 : r = Color.green(pix[rang]);
				break;
		case 2 : r = Color.blue(pix[rang]);
				break;
		}
		return r;
	}
	
	// Constructeur
	public ImageFilter(String nam, String ico) {
		this.name  = nam;
		this.icon = ico;
	}
	
	// Methode d'application du filtre (abstraite)
	public abstract int[] apply(int[] pix, int w, int h, ProgressDialog pd, int debut, int fin);
    	
	// Accesseur au nom
    public String getName() {
        return name;
    }
    
    // Accesseur a l'icone
    public String getIcon() {
    	return icon;
    }
}
