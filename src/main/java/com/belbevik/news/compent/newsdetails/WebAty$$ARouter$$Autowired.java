/*
 * Fills WebAty's url field from the launching intent's "param" extra when ARouter injects into the
 * activity. The field keeps its current value when there are no extras or the key is absent,
 * because that value is passed as getString's default.
 */
package com.belbevik.news.compent.newsdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebAty substitute = (WebAty)target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("param", substitute.url);
  }
}
