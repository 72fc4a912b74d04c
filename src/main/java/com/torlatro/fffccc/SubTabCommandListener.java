/*
 * Declares a command callback that takes a Bundle, plus a sub-tab-change command name and an index
 * bundle key.
 */
package com.torlatro.fffccc;

import android.os.Bundle;

public interface SubTabCommandListener {
    String COMMAND_SUB_TAB_CHANGE = "command_film_sub_tab_change";
    String BUNDLE_KEY_SUB_TAB_INDEX = "bundle_key_sub_tab_index";

    void onSubTabCommand(String command, Bundle bundle);
}
