/*
 * Pixelizes the image into a new array by averaging each size-by-size block into a grid of
 * metapixels, then painting each output pixel with its block's average.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;

public class Pixelize extends ImageFilter {

private int size=10;

public Pixelize(String name, String icone, int taille) {
	super(name, icone);
	size=taille;
}

@Override
public int[] apply(int[] pixels, int width, int height,
		ProgressDialog progressDialog, int debut, int fin) {
	int[] pixels2=new int[width*height];
	// The extra column and row hold partial blocks: width 25 with size 10 gives 3 columns,
	// covering x 0-9, 10-19 and 20-24.
	int metaWidth=width/size+1, metaHeight=height/size+1;
	int[] metaPixels=new int[metaWidth*metaHeight];
	int red,green,blue,nbpix;
	
	// Détermination des couleurs moyennes de chaque metapixel
	for (int i=0 ; i<metaWidth ; i++) {
		for (int j=0 ; j<metaHeight ; j++) {
			
			red=0;
			green=0;
			blue=0;
			nbpix=0;
			for (int x=i*size ; x<Math.min(width, (i+1)*size) ; x++) {
				for (int y=j*size ; y<Math.min(height,(j+1)*size) ; y++) {
					red+=Color.red(pixels[y*width+x]);
					green+=Color.green(pixels[y*width+x]);
					blue+=Color.blue(pixels[y*width+x]);
					nbpix++;
				}
			}
			// An empty block, such as the extra column when width is a multiple of size, would
			// divide by zero here; instead it stays black.
			if (nbpix==0) nbpix=1;
			metaPixels[j*metaWidth+i]=Color.rgb(red/nbpix,green/nbpix,blue/nbpix);
		}
	}
	
	int a=0;
	// Transfert des couleurs moyennes sur chaque Pixel
	for (int y=0 ; y<height ; y++) {
		for (int x=0 ; x<width ; x++) {
			ImageUtils.progress(x,y,width,height,progressDialog, debut, fin, 1, 1);
			if (x/size+(y/size)*metaWidth>=(metaWidth)*(metaHeight)) {
				a++;
				a--;
				}
			pixels2[y*width+x]=metaPixels[x/size+(y/size)*metaWidth]; 
		}
	}
	return pixels2;
}
}
