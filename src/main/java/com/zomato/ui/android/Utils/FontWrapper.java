/*
 * Loads typefaces from bundled font assets and caches one per enum value. getTypeface maps the
 * enum to an asset file name, copies that asset to a temporary file through copyToTempFile, and
 * builds the typeface from that file. The result goes into the shared static table. Calls lock the
 * table, so concurrent first requests load a font only once. Any failure yields the system default
 * typeface, which is not cached, so a later call tries again.
 */
package com.zomato.ui.android.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public class FontWrapper {
	public static final Hashtable<Fonts, Typeface> typefaceCache = new Hashtable<Fonts, Typeface>();

	public static String getFontFileName(Fonts font) {
		// Bold and Semibold share one file; a null font matches no branch and falls through to the
		// regular file.
		return font == Fonts.Bold ? "ProximaNova-Semibold.otf" : font == Fonts.Regular ? "ProximaNova-Reg.otf"
				: font == Fonts.Thin ? "Roboto-Thin.ttf"  : font == Fonts.Semibold ? "ProximaNova-Semibold.otf"
				: font == Fonts.Test ? "NotoSansSymbols-Regular-Subsetted.ttf"
				:font== Fonts.IconFont ?"zombatswapregular.ttf": "ProximaNova-Reg.otf";
	}

	public static Typeface getTypeface(Context context, Fonts font) {
		synchronized (typefaceCache) {
			if (!typefaceCache.containsKey(font)) {
				try {
                    File destinationFile=copyToTempFile(context.getAssets().open(getFontFileName(font)));
                    if(destinationFile!=null) {
                        Typeface t = Typeface.createFromFile(destinationFile);
                        typefaceCache.put(font, t);
                    }else{
                        return Typeface.DEFAULT;
                    }
				} catch (Exception e) {
                    e.printStackTrace();
					return Typeface.DEFAULT;
				}
			}

			return typefaceCache.get(font);
		}
	}

	private static File copyToTempFile(InputStream Path){
		File dest=null;
		try {
			dest = File.createTempFile("font", null);
			OutputStream out = new FileOutputStream(dest);
			byte buf[] = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop; a zero-length read would also
			// stop it.
			while((len = Path.read(buf)) > 0)
				out.write(buf, 0, len);
			out.close();
			Path.close();

		} catch (Exception e) {
			e.printStackTrace();
			dest = null;
		}
		return dest;
	}

	public enum Fonts {
		Bold, Semibold, Regular, Thin, IconFont
		,Test
	}
}
