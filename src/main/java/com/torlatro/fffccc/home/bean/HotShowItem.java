/*
 * Holds one movie of the hot-showing list as parsed from the server. The ticket code sets its
 * state: isIncoming is true only for code 2 (not yet released), while codes 1 and 0 give false.
 */
package com.torlatro.fffccc.home.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class HotShowItem implements ObfuscationMarker {
    public long movieId;
    public String coverUrl;
    public String nameCN;
    public String rating;
    public int ticket; // 是否可售票 1,0 2-待上映
    public boolean preferentialFlag;
    public String wantedCount;
    public boolean isFilter;
    public String screenFeature;
    public String[] editionIds;

    public boolean isIncoming() {
        return ticket == 2;
    }
}
