/*
 * Fills AudioDetailActivity's srcPath and duration from its launch Intent extras when ARouter's
 * inject is called on the activity.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioDetailActivity substitute = (AudioDetailActivity)target;
    substitute.srcPath = substitute.getIntent().getStringExtra("srcPath");
    // The fallback is the field's current value, so a missing extra leaves duration unchanged. A
    // missing srcPath extra gives null.
    substitute.duration = substitute.getIntent().getIntExtra("duration", substitute.duration);
  }
}
