/*
 * Holds one immutable debug-panel row: a title, an int mode and a selected flag, all set once in
 * the constructor and only read afterwards.
 */
package com.torlatro.fffccc.mine.bean;

/**
 * 调试面板的一行：环境（mode）或调试工具
 */
public class DebugEnvBean {

    private String title;
    private int mode;
    private boolean selected;

    public DebugEnvBean(String title, int mode, boolean selected) {
        this.title = title;
        this.mode = mode;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSelected() {
        return selected;
    }
}
