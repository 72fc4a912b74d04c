// Replacement of LoadSir (com.kingja.loadsir, not served): the "success" state, i.e. the registered target
// view itself with no page over it.
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    public boolean getSuccessVisible() {
        return true;
    }
}
