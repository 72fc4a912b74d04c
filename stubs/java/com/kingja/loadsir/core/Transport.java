// Replacement of LoadSir (com.kingja.loadsir, not served): changes a state page's view after it is built.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
