package com.norrevo.drawTools;

import android.app.ProgressDialog;

public class Paradis extends ImageFilter {

GaussianBlur gb=new GaussianBlur("","",10);

public Paradis(String name, String icone) throws Exception {
	super(name, icone);
}
@Override
public int[] apply(int[] pixels, int width, int height,ProgressDialog progressDialog, int debut, int fin) {
	// Copy taken before the blur so the dodge and overlay passes start from the unblurred image.
	int[] pixels2=pixels.clone();

	// Progress ranges are fixed at 0-90, 90-95 and 95-100, whatever debut and fin are.
	int[] pixels3=gb.apply(pixels, width, height, progressDialog, 0,90);
	
	// calque DODGE
	for (int y=0 ; y<height ; y++) {
		for (int x=0 ; x<width ; x++) {
			ImageUtils.progress(x,y,width,height,progressDialog, 90, 95, 1, 1);
			
			// combinaison entre les différents calques... Ordre pour les calques : BASE / OVERLAY
			pixels2[y*width+x] = ImageUtils.layer(pixels2[y*width+x],pixels2[y*width+x],ImageUtils.layerStyle.DODGE);
			}
		}
	// calque OVERLAY
	for (int y=0 ; y<height ; y++) {
		for (int x=0 ; x<width ; x++) {
			ImageUtils.progress(x,y,width,height,progressDialog, 95, 100, 1, 1);
			
			// combinaison entre les différents calques... Ordre pour les calques : BASE / OVERLAY
			pixels2[y*width+x] = ImageUtils.layer(pixels3[y*width+x],pixels2[y*width+x],ImageUtils.layerStyle.OVERLAY);
			}
		}
	return pixels2;
	}
}
