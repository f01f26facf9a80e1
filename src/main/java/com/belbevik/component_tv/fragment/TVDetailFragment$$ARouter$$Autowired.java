/*
 * Copies a TVDetailFragment's arguments into its fields: "catid" and "id" go as strings into catid
 * and videoId, and "type" goes as a serialized TVColumnType into tvColumnType.
 */
package com.belbevik.component_tv.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TVDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TVDetailFragment substitute = (TVDetailFragment)target;
    // getArguments() must not be null here, so a fragment created without a Bundle fails on this
    // first read.
    substitute.catid = substitute.getArguments().getString("catid");
    substitute.videoId = substitute.getArguments().getString("id");
    substitute.tvColumnType = (TVColumnType) substitute.getArguments().getSerializable("type");
  }
}
