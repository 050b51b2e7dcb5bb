/*
 * Combines each even row with black and each odd row with itself using the DELTA style of
 * ImageUtils.layer, in place. Progress always spans 0 to 100, ignoring debut and fin.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;

public class Tele extends ImageFilter {

public Tele(String name, String icone) throws Exception {
	super(name, icone);
}

@Override
public int[] apply(int[] pixels, int width, int height,
		ProgressDialog progressDialog, int debut, int fin) {
	int pixel;
	for (int y=0 ; y<height ; y++) {
		for (int x=0 ; x<width ; x++) {
			if (y%2==0) pixel=Color.BLACK;
			else
			{
				pixel=pixels[y*width+x];
			}
			ImageUtils.progress(x,y,width,height,progressDialog, 0, 100, 1, 1);
			
			pixels[y*width+x] = ImageUtils.layer(pixels[y*width+x],pixel,ImageUtils.layerStyle.DELTA);
		}
	}
	return pixels;
}

}
