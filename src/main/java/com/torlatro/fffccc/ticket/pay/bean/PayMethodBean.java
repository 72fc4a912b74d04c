/*
 * Holds one payment method: a numeric type id, a display name and an optional tag.
 * PayMethodAdapter compares payTypeId against the three PAY_TYPE constants to choose an icon.
 */
package com.torlatro.fffccc.ticket.pay.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class PayMethodBean extends MBaseBean implements ObfuscationMarker {
  public static final long PAY_TYPE_ALIPAY = 1012;
  public static final long PAY_TYPE_WECHAT = 1014;
  public static final long PAY_TYPE_UNION = 1060;
  public long payTypeId;
  public String name;
  public String tag;
}
