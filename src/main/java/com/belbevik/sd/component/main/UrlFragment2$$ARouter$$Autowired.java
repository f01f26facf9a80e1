/*
 * Copies two navigation arguments into a UrlFragment2 when ARouter injects it: "param" goes to
 * params and "ifHashParentTitle" to the boolean flag, read from the arguments Bundle, which must
 * exist.
 */
package com.belbevik.sd.component.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UrlFragment2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UrlFragment2 substitute = (UrlFragment2)target;
    substitute.params = substitute.getArguments().getString("param");
    substitute.ifHashParentTitle = substitute.getArguments().getBoolean("ifHashParentTitle");
  }
}
