/*
 * Package-visible colour data for one swatch: RGB, population, text colours, a list of HSL
 * samples, and hue, saturation and lightness fields. Only population, RGB and the two text colours
 * have public getters; population starts at 0 and index at -1.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class Swatch {
    @ColorInt
    int color;
    @ColorInt
    int[] colors = null;
    int population = 0;
    int rgb;
    int bodyTextColor = 0;
    int titleTextColor;
    final List<HslValues> samples = new ArrayList<>();
    int index = -1;
    int saturation;
    int lightness;
    int hue;
    HslValues hsl;
    boolean valid;
    public int getPopulation() {
        return this.population;
    }
    public int getRgb() {
        return this.rgb;
    }
    public int getTitleTextColor() {
        return this.titleTextColor;
    }
    public int getBodyTextColor() {
        return this.bodyTextColor;
    }
}
