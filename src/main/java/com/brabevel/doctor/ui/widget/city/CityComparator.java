/*
 * Orders city entries for a letter-indexed list: a null city, or one with null or empty sort
 * letters, counts as "#", which sorts after everything else; all other letters compare as plain
 * strings.
 */
package com.brabevel.doctor.ui.widget.city;

import com.brabevel.doctor.bean.CityListEntity;

import java.util.Comparator;

/**
 * Orders cities by their index letter A-Z; cities without a letter, or with "#", come last.
 */
public class CityComparator implements Comparator<CityListEntity> {

    @Override
    public int compare(CityListEntity left, CityListEntity right) {
        String a = letterOf(left);
        String b = letterOf(right);
        if (a.equals(b)) {
            return 0;
        }
        // Equal values were already handled above, so "#" against "B" gives 1 and the "#" city
        // lands after it.
        if (a.equals("#")) {
            return 1;
        }
        if (b.equals("#")) {
            return -1;
        }
        return a.compareTo(b);
    }

    private static String letterOf(CityListEntity city) {
        String letters = city == null ? null : city.getSortLetters();
        return letters == null || letters.length() == 0 ? "#" : letters;
    }
}
