/*
 * Bundles the PayMethodBean list that PayMethodAdapter shows with a list of BannerAdBean entries,
 * as two public fields with no logic.
 */
package com.torlatro.fffccc.ticket.pay.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.ads.common.bean.BannerAdBean;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class PayMethodListBean extends MBaseBean implements ObfuscationMarker {
  public List<PayMethodBean> payMethodList;
  public List<BannerAdBean> advertisementList;
}
