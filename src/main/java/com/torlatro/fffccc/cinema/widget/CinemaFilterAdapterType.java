package com.torlatro.fffccc.cinema.widget;

/**
 * 筛选栏中各个列表的类型：行政区、商圈、地铁线路、地铁站、特色
 */
public enum CinemaFilterAdapterType {
    DISTRICT, BUSINESS, SUBWAY, STATION, FEATURE
}
