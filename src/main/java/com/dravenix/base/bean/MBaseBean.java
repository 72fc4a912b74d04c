package com.dravenix.base.bean;

import java.io.Serializable;

/**
 * Base of the network beans.
 */
public class MBaseBean implements Serializable {
}
