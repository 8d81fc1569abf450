/*
 * Pairs a date string with the current-affairs entries that share it; the list is stored by
 * reference, not copied.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class CurrentAffairsGroupByDate {

    public String date;
    public List<CurrentAffairList> currentAffairListList;

    public CurrentAffairsGroupByDate(String date, List<CurrentAffairList> currentAffairListList) {
        this.date = date;
        this.currentAffairListList = currentAffairListList;
    }
}
