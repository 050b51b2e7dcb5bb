/*
 * Mirrors each row left to right into a new array and leaves the input array unchanged.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.util.Log;

// Classe d'inversion horizontale

public class HorizontalFlip extends ImageFilter 
{
    
    public HorizontalFlip(String name, String icone)
    {
    	super(name, icone);
    }
    
    @Override
    // Fonction d'upplication du filtre inversion horizontale sur une image
    public int[] apply(int[] pix, int w, int h, ProgressDialog pd, int debut, int fin)
    {
    	Log.d(TAG,"Debut du realApply VerticalFlip");
        int[] res = new int[w*h];
        
       for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
            	ImageUtils.progress(x, y, w, h, pd, debut, fin, 1, 1);
                // Pixel x of each row takes the pixel at w-1-x, so with w = 4, columns 0,1,2,3
                // read from 3,2,1,0.
                res[x+y*w] = pix[w-1-x + y*w];
            }
        }
        
    	Log.d(TAG,"Fin du realApply VerticalFilp");
        return res;
    }
    
    private static final String TAG = "DrawTools";
}
