package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 正在热映列表. hotMovie stays null when the answer has none.
 */
public class HotShowingBean extends MBaseBean implements ObfuscationMarker {
    /**
     * There is no setter, so nothing in this class assigns the list.
     */
    private List<HotMovieBean> hotMovie;

    public List<HotMovieBean> getHotMovie() {
        return hotMovie;
    }
}
