/*
 * Carries a numeric bizCode, a bizMsg text and a formXML string as public fields with no logic.
 */
package com.torlatro.fffccc.ticket.pay.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class ToPayResultBean extends MBaseBean implements ObfuscationMarker {
  public int bizCode;
  public String bizMsg;
  public String formXML;
}
