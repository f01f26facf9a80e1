/*
 * Copies the launching intent's "param" extra into VerticalLiveAty.param when ARouter injects the
 * activity; the field keeps its old value when the intent has no extras or no such key.
 */
package com.belbevik.component_live.vertical_live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerticalLiveAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerticalLiveAty substitute = (VerticalLiveAty)target;
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
