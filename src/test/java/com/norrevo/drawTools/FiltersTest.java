/*
 * Unit tests that call each filter's apply on small pixel arrays of known values and check chosen
 * pixels against hand-worked results. Each call passes the pixel array, the width and height, the
 * shared progress dialog, and a progress range of 0 to 100. The flat, gray and step helpers build
 * the inputs. The last tests check ImageUtils directly: its layer modes, its contrast curve and
 * its progress reports.
 */
package com.norrevo.drawTools;

import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of each filter and of ImageUtils, on a few known pixels. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

	/**
	 * Never shown; the filters only report progress to it.
	 */
	private final ProgressDialog pd = new ProgressDialog(RuntimeEnvironment.getApplication());

	private static int[] flat(int n, int color) {
		int[] p = new int[n];
		Arrays.fill(p, color);
		return p;
	}

	private static int gray(int v) {
		return Color.rgb(v, v, v);
	}

	/** A gray step: the columns before x0 hold 0, the others v. */
	private static int[] step(int w, int h, int x0, int v) {
		// Row-major: i % w is the column. For example, step(4, 3, 2, 100) gives each row 0, 0,
		// 100, 100.
		int[] p = new int[w * h];
		for (int i = 0; i < p.length; i++)
			p[i] = gray(i % w < x0 ? 0 : v);
		return p;
	}

	@Test
	public void flipsMoveTheFirstColumnAndRowToTheFarSide() {
		int[] p = { 1, 2, 3, 4, 5, 6 };
		assertArrayEquals(new int[] { 3, 2, 1, 6, 5, 4 },
				new HorizontalFlip("", "").apply(p, 3, 2, pd, 0, 100));
		assertArrayEquals(new int[] { 4, 5, 6, 1, 2, 3 },
				new VerticalFlip("", "").apply(p, 3, 2, pd, 0, 100));
		// The input is unchanged after both flips, so each flip returns a new array.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, p);
	}

	@Test
	public void negatifInvertsEachChannelAndDropsAlpha() {
		int[] p = { Color.argb(10, 200, 0, 255) };
		// 255 − 200 = 55, 255 − 0 = 255 and 255 − 255 = 0. The result is opaque even though the
		// input alpha was 10.
		assertEquals(Color.rgb(55, 255, 0), new Negatif("", "").apply(p, 1, 1, pd, 0, 100)[0]);
	}

	@Test
	public void grayAndTintWorkOnEveryPixelOfAWideImage() {
		int[] p = new int[6];
		for (int i = 0; i < 6; i++)
			p[i] = Color.rgb(30 * i, 90, 150);
		int[] g = new NiveauGris("", "").apply(p.clone(), 3, 2, pd, 0, 100);
		int[] t = new ColorFilter("", "", 255, 0, 0).apply(p.clone(), 3, 2, pd, 0, 100);
		for (int i = 0; i < 6; i++) {
			// The gray level is the channel mean; for i = 1 it is (30 + 90 + 150) / 3 = 90. The
			// red tint mixes two parts gray with one of 255, giving (180 + 255) / 3 = 145 for red
			// and 60 for the others.
			int m = (30 * i + 240) / 3;
			assertEquals(gray(m), g[i]);
			assertEquals(Color.rgb((2 * m + 255) / 3, 2 * m / 3, 2 * m / 3), t[i]);
		}
	}

	@Test
	public void pixelizeGivesEachCellItsMean() {
		int[] p = { gray(0), gray(100), gray(7), gray(50), gray(250), gray(9), gray(1), gray(2), gray(3) };
		// Cells of 2 × 2: {0, 100, 50, 250} averages to 100, the right column {7, 9} to 8, the
		// bottom row {1, 2} to 1 (1.5 truncated), and the corner stays 3.
		int[] r = new Pixelize("", "", 2).apply(p, 3, 3, pd, 0, 100);
		assertArrayEquals(new int[] { gray(100), gray(100), gray(8), gray(100), gray(100), gray(8),
				gray(1), gray(1), gray(3) }, r);
	}

	@Test
	public void convolutionKernelsAndTheirZeroBorder() throws Exception {
		int[] p = step(4, 3, 2, 100);
		int[] blur = new Convolution(Convolution.convType.BLUR, "", "").apply(p, 4, 3, pd, 0, 100);
		int[] sharpen = new Convolution(Convolution.convType.CONTRAST, "", "").apply(p, 4, 3, pd, 0, 100);
		int[] edges2 = new Convolution(Convolution.convType.EDGES2, "", "").apply(p, 4, 3, pd, 0, 100);
		// Index 5 is row 1, column 1, whose 3 × 3 window covers columns 0 to 2 (0, 0, 100 in each
		// row): 300 / 9 = 33. Index 6 covers 0, 100, 100: 600 / 9 = 66.
		assertEquals(gray(33), blur[5]);
		assertEquals(gray(66), blur[6]);
		assertEquals(gray(0), sharpen[5]);
		assertEquals(gray(200), sharpen[6]);
		assertEquals(gray(0), edges2[5]);
		assertEquals(gray(100), edges2[6]);
		// These are the first and last columns. The blur leaves them as int 0, which means alpha
		// is 0 as well, not opaque black.
		for (int border : new int[] { 0, 3, 4, 7, 8, 11 })
			assertEquals(0, blur[border]);
		// On a flat area, emboss gives back the input gray.
		int[] emboss = new Convolution(Convolution.convType.EMBOSS, "", "").apply(flat(9, gray(80)), 3, 3, pd, 0, 100);
		assertEquals(gray(80), emboss[4]);
	}

	@Test
	public void gaussianBlurKeepsAFlatAreaAndSmoothsAStep() throws Exception {
		int color = Color.rgb(100, 150, 200);
		int[] r = new GaussianBlur("", "", 10).apply(flat(30 * 30, color), 30, 30, pd, 0, 100);
		// The centre of a flat area keeps its exact colour.
		assertEquals(color, r[15 * 30 + 15]);
		int[] s = new GaussianBlur("", "", 10).apply(step(30, 30, 15, 200), 30, 30, pd, 0, 100);
		int left = Color.red(s[15 * 30 + 14]), right = Color.red(s[15 * 30 + 15]);
		// Across a 0 to 200 step, the blur brings the two pixels beside the edge toward 100 from
		// either side.
		assertTrue(left > 50 && left < 100 && right > 100 && right < 150);
	}

	@Test
	public void contrastPushesChannelsAwayFromTheMiddle() {
		int[] p = { Color.rgb(191, 64, 255), Color.rgb(0, 128, 127) };
		int[] r = new Contrast("", "").apply(p, 2, 1, pd, 0, 100);
		// Channels above the middle rise (191 to 206), those below fall (64 to 49), and 255 stays
		// at 255.
		assertEquals(Color.rgb(206, 49, 255), r[0]);
		// Near the middle the move is small: 128 becomes 130 and 127 becomes 125, and 0 stays 0.
		assertEquals(Color.rgb(0, 130, 125), r[1]);
	}

	@Test
	public void popTintsEachQuadrant() {
		int[] r = new PopFilter("", "", PopFilter.poptype.RGBV).apply(flat(16, gray(90)), 4, 4, pd, 0, 100);
		// gray 90 through the contrast curve gives 66, mixed two parts to one with the colour
		assertEquals(Color.rgb(129, 44, 44), r[0]);
		// On the 4 × 4 image, r[0], r[3], r[12] and r[15] are the corners of the four quadrants,
		// tinted red, green, blue and magenta.
		assertEquals(Color.rgb(44, 129, 44), r[3]);
		assertEquals(Color.rgb(44, 44, 129), r[12]);
		assertEquals(Color.rgb(129, 44, 129), r[15]);
	}

	@Test
	public void teleBlackensOddRows() throws Exception {
		int c = Color.rgb(10, 20, 30);
		int[] r = new Tele("", "").apply(flat(6, c), 2, 3, pd, 0, 100);
		// On 2 × 3, only row 1 (indices 2 and 3) becomes opaque black.
		assertArrayEquals(new int[] { c, c, Color.BLACK, Color.BLACK, c, c }, r);
	}

	@Test
	public void drunkBlendsEachRowWithTheOneTenRowsBelow() throws Exception {
		int[] p = new int[12];
		for (int y = 0; y < 12; y++)
			p[y] = gray(y * 20);
		int[] r = new Drunk("", "").apply(p, 1, 12, pd, 0, 100);
		// With width 1, r[0] averages rows 0 and 10 ((0 + 200) / 2), and r[1] averages rows 1 and
		// 11 ((20 + 220) / 2).
		assertEquals(gray(100), r[0]);
		assertEquals(gray(120), r[1]);
		// Rows 2 and below have no row ten further down, so they are kept.
		assertEquals(p[2], r[2]);
		assertEquals(p[11], r[11]);
	}

	@Test
	public void edgesShowAStepAndPencilDrawsItDark() throws Exception {
		int[] p = step(5, 3, 2, 30);
		int[] edges = new Contours("", "").apply(p, 5, 3, pd, 0, 100);
		int[] pencil = new Dessin("", "").apply(p, 5, 3, pd, 0, 100);
		// Index 6 is row 1, column 1, just left of the step; index 8 is column 3, inside the flat
		// part.
		assertEquals(gray(120), edges[6]);
		assertEquals(gray(0), edges[8]);
		// Here the pencil values are 255 minus the edge values (135 = 255 − 120, 255 = 255 − 0).
		assertEquals(gray(135), pencil[6]);
		assertEquals(gray(255), pencil[8]);
		assertEquals(0, edges[0]);
		assertEquals(0, pencil[0]);
		// A taller step of 100 saturates the edge at 255.
		assertEquals(gray(255), new Contours("", "").apply(step(5, 3, 2, 100), 5, 3, pd, 0, 100)[6]);
	}

	@Test
	public void sketchAndParadiseOnAFlatGray() throws Exception {
		int[] sketch = new DessinGood("", "").apply(flat(30 * 30, gray(100)), 30, 30, pd, 0, 100);
		// dodge of 100 by its blurred negative 155: 100*256/101
		assertEquals(gray(253), sketch[15 * 30 + 15]);
		int[] paradise = new Paradis("", "").apply(flat(30 * 30, gray(100)), 30, 30, pd, 0, 100);
		// dodge of 100 by itself gives 164, laid over the blurred 100
		assertEquals(gray(117), paradise[15 * 30 + 15]);
	}

	@Test
	public void displacementMovesPixelsByTheMapColour() {
		// A real activity is built because the map takes the DrawTools it is given.
		DrawTools dt = Robolectric.buildActivity(DrawTools.class).setup().get();
		int[] p = new int[40 * 30];
		// Each pixel holds its own index, so the output shows which source pixel was taken.
		for (int i = 0; i < p.length; i++)
			p[i] = i;
		// The bubble map is red 200, green 128: x moves by 80*72/256 = 22, y stays.
		int[] r = new DisplacementMap("", "", 80, dt, DisplacementMap.displacementType.BULLE).apply(p, 40, 30, pd, 0, 100);
		assertEquals(22, r[0]);
		// At x = 30, the 22 px shift would reach 52; it is held at the last column, 39.
		assertEquals(5 * 40 + 39, r[5 * 40 + 30]);
	}

	@Test
	public void gridDrawsTwoColouredLinesAtEqualSpacing() {
		Grille grille = new Grille(4, 0, Color.RED, Color.BLUE);
		int[] p = flat(20 * 9, Color.WHITE);
		// Before swap the grid is off: apply returns the same array, untouched.
		assertSame(p, grille.apply(p, 20, 9, pd, 0, 100));
		assertEquals(Color.WHITE, p[0]);
		grille.swap();
		int[] r = grille.apply(p, 20, 9, pd, 0, 100);
		for (int x : new int[] { 0, 5, 10, 15 }) {
			// 20 / 4 = 5 px between vertical lines, at x = 0, 5, 10 and 15. Each line is red, with
			// blue in the next column.
			assertEquals(Color.RED, r[x + 3 * 20]);
			assertEquals(Color.BLUE, r[x + 1 + 3 * 20]);
		}
		assertEquals(Color.RED, r[3 + 5 * 20]);
		assertEquals(Color.BLUE, r[3 + 6 * 20]);
		// Pixel (3, 3) lies on neither a vertical nor a horizontal line.
		assertEquals(Color.WHITE, r[3 + 3 * 20]);
		assertEquals(2, grille.nbLig);
	}

	@Test
	public void layerModesAndTheirClamps() {
		int a = Color.rgb(100, 0, 255), b = Color.rgb(0, 255, 200);
		assertEquals(Color.rgb(0, 0, 255), ImageUtils.layer(a, b, ImageUtils.layerStyle.BURN));
		assertEquals(Color.rgb(100, 0, 255), ImageUtils.layer(a, b, ImageUtils.layerStyle.DODGE));
		assertEquals(Color.rgb(0, 255, 255), ImageUtils.layer(b, a, ImageUtils.layerStyle.DODGE));
		// DELTA is the absolute difference per channel: 100, 255 and |255 − 200| = 55.
		assertEquals(Color.rgb(100, 255, 55), ImageUtils.layer(a, b, ImageUtils.layerStyle.DELTA));
		// MEDIUM is the truncated mean: 50, 255 / 2 = 127, and (255 + 200) / 2 = 227.
		assertEquals(Color.rgb(50, 127, 227), ImageUtils.layer(a, b, ImageUtils.layerStyle.MEDIUM));
		assertEquals(Color.rgb(134, 39, 39), ImageUtils.layer(gray(100), Color.rgb(200, 0, 0),
				ImageUtils.layerStyle.OVERLAY));
	}

	@Test
	public void contrasteCurveAndProgress() {
		assertEquals(159, ImageUtils.contraste(191, 2));
		assertEquals(255, ImageUtils.contraste(255, 2));
		assertEquals(49, ImageUtils.contraste(64, 0.7));
		// The field is static, so it is reset here and earlier reports cannot affect this check.
		ImageUtils.oldProgress = 0;
		ImageUtils.progress(0, 5, 10, 10, pd, 0, 100, 2, 2);
		assertEquals(76, pd.getProgress());
		// The last cell of the image sets the progress to the top of the range.
		ImageUtils.progress(9, 9, 10, 10, pd, 0, 100, 2, 2);
		assertEquals(100, pd.getProgress());
	}
}
