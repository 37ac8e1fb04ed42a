// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal): the picker's colours.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    /**
     * Holds no colours here, unlike the library's dark preset.
     */
    public static final ThemeConfig DARK = new ThemeConfig();
}
