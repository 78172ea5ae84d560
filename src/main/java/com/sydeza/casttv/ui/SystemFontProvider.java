/*
 * Builds Typefaces with the android.graphics.fonts Font and FontFamily builders.
 * createFromFontInfo and createFromFontInfoList open each font through the ContentResolver as a
 * read-only file descriptor, createFromResult loads fonts from resources, and createFromResourceId
 * wraps a single resource font. The multi-font paths build a FontFamily and use findBestFont and
 * styleDistance to pick the font closest to the requested style bits. They then pass that font's
 * style to Typeface.CustomFallbackBuilder. The create methods return null when an exception
 * occurs.
 */
package com.sydeza.casttv.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.List;

public class SystemFontProvider extends FontProviderBase {
    @Override
    protected oz0.b findBestInfo(oz0.b[] fontInfoArr, int i) {
        // Style matching happens on a built FontFamily in findBestFont, so this array-based hook
        // always throws.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    private Font findBestFont(FontFamily fontFamily, int i) {
        // Bit 1 of i asks for bold (weight 700, else 400) and bit 2 for italic (slant 1, else
        // upright 0). So i = 3 asks for weight 700, italic.
        FontStyle fontStyle = new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0);
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(fontStyle, fontFamily.getFont(0).getStyle());
        for (int i2 = 1; i2 < fontFamily.getSize(); i2++) {
            Font font2 = fontFamily.getFont(i2);
            int styleDistance2 = styleDistance(fontStyle, font2.getStyle());
            // Only a strictly smaller distance replaces the pick, so on a tie the earlier font
            // wins, starting with font 0.
            if (styleDistance2 < styleDistance) {
                font = font2;
                styleDistance = styleDistance2;
            }
        }
        return font;
    }

    private static int styleDistance(FontStyle fontStyle, FontStyle fontStyle2) {
        // A slant mismatch costs 2, and each whole 100 of weight difference costs 1 after integer
        // division. Wanting 700 upright, a 400 italic font scores 2 + 3 = 5, a 600 upright font
        // scores 1, and a 650 upright font scores 0.
        return (fontStyle.getSlant() == fontStyle2.getSlant() ? 0 : 2) + (Math.abs(fontStyle.getWeight() - fontStyle2.getWeight()) / 100);
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, oz0.b[] fontInfoArr, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily createFamily = createFamily(cancellationSignal, fontInfoArr, contentResolver);
            // Null here means no font in the array could be opened.
            if (createFamily == null) {
                return null;
            }
            return new Typeface.CustomFallbackBuilder(createFamily).setStyle(findBestFont(createFamily, i).getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfoList(Context context, CancellationSignal cancellationSignal, List list, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // The first list entry is the primary family and supplies the style. An empty list
            // throws inside the try and yields null.
            FontFamily createFamily = createFamily(cancellationSignal, (oz0.b[]) list.get(0), contentResolver);
            if (createFamily == null) {
                return null;
            }
            Typeface.CustomFallbackBuilder customFallbackBuilder = new Typeface.CustomFallbackBuilder(createFamily);
            for (int i2 = 1; i2 < list.size(); i2++) {
                FontFamily createFamily2 = createFamily(cancellationSignal, (oz0.b[]) list.get(i2), contentResolver);
                // Later families that yield no font are skipped instead of aborting the whole
                // Typeface.
                if (createFamily2 != null) {
                    customFallbackBuilder.addCustomFallback(createFamily2);
                }
            }
            return customFallbackBuilder.setStyle(findBestFont(createFamily, i).getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }

    private static FontFamily createFamily(CancellationSignal cancellationSignal, oz0.b[] fontInfoArr, ContentResolver contentResolver) {
        FontFamily.Builder builder = null;
        for (oz0.b fontInfo : fontInfoArr) {
            try {
                // A descriptor that fails to open with IOException is skipped by the outer catch,
                // and a null descriptor adds nothing.
                ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.d(), "r", cancellationSignal);
                if (openFileDescriptor != null) {
                    try {
                        Font build = new Font.Builder(openFileDescriptor).setWeight(fontInfo.e()).setSlant(fontInfo.f() ? 1 : 0).setTtcIndex(fontInfo.c()).build();
                        // The first usable font seeds the FontFamily.Builder, which needs one font
                        // to be constructed; later fonts are added to it.
                        if (builder == null) {
                            builder = new FontFamily.Builder(build);
                        } else {
                            builder.addFont(build);
                        }
                    } catch (Throwable th) {
                        // On a build failure the descriptor is closed before rethrowing, and any
                        // close error is attached as suppressed.
                        try {
                            openFileDescriptor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                }
                if (openFileDescriptor != null) {
                    openFileDescriptor.close();
                }
            } catch (IOException unused) {
            }
        }
        if (builder == null) {
            return null;
        }
        return builder.build();
    }

    @Override
    public Typeface createFromResourceId(Context context, Resources resources, int i, String str, int i2) {
        try {
            Font build = new Font.Builder(resources, i).build();
            FontFamily build2 = new FontFamily.Builder(build).build();
            // No style bits are applied here; the Typeface takes the loaded font's own style.
            return new Typeface.CustomFallbackBuilder(build2).setStyle(build.getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public Typeface createFromResult(Context context, mz0.c family, Resources resources, int i) {
        try {
            mz0.d[] fonts = family.a();
            FontFamily.Builder builder = null;
            for (mz0.d fontFile : fonts) {
                // Entries that fail with IOException are skipped, so a partly loadable family
                // still yields a Typeface.
                try {
                    Font build = new Font.Builder(resources, fontFile.b()).setWeight(fontFile.e()).setSlant(fontFile.f() ? 1 : 0).setTtcIndex(fontFile.c()).setFontVariationSettings(fontFile.d()).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            return new Typeface.CustomFallbackBuilder(build2).setStyle(findBestFont(build2, i).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }
}
