/*
 * Copies the routed "type" argument into IntroFragment.tvColumnType when ARouter injection is run
 * on the fragment.
 */
package com.belbevik.component_tv.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class IntroFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IntroFragment substitute = (IntroFragment)target;
    // The fragment must have arguments, since a null Bundle throws here. A missing "type" leaves
    // the field null, and a value of another type throws ClassCastException.
    substitute.tvColumnType = (TVColumnType) substitute.getArguments().getSerializable("type");
  }
}
